package app.service;

import app.api.ImageLoader;

/**
 * Holds the image loaders by id; the app registers them as they come in.
 */
public class ImageLoaderProvider {
    private static final java.util.Map<Integer, ImageLoader> loaders = new java.util.HashMap<>();

    public static void register(int id, ImageLoader loader) {
        loaders.put(id, loader);
    }

    public static ImageLoader getImageLoader(int id) {
        return loaders.get(id);
    }

    public static ImageLoader getDefaultImageLoader() {
        return loaders.get(-1);
    }
}

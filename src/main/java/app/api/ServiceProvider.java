/*
 * Gives static access to an ImageLoader and an ActivityNavigator by delegating directly to
 * ImageLoaderProvider and NavigatorProvider, holding no state itself.
 */
package app.api;

import app.service.ImageLoaderProvider;
import app.service.NavigatorProvider;

public class ServiceProvider {
    /**
     * The id is passed straight to ImageLoaderProvider, while getUserService asks for its default
     * loader.
     */
    public static ImageLoader getUserServiceById(int id) {
        return ImageLoaderProvider.getImageLoader(id);
    }

    /**
     * getAppConfigService and getInstance make the identical NavigatorProvider call.
     */
    public static ActivityNavigator getAppConfigService() {
        return NavigatorProvider.getActivityNavigator();
    }

    public static ImageLoader getUserService() {
        return ImageLoaderProvider.getDefaultImageLoader();
    }

    public static ActivityNavigator getInstance() {
        return NavigatorProvider.getActivityNavigator();
    }
}

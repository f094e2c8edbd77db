package app.support;

/**
 * The marker of TimestampedUserForm's constructor with defaults (the mask's arguments): it has
 * no instances and only tells that constructor apart.
 */
public final class ImageLoader {
    private ImageLoader() {
    }
}

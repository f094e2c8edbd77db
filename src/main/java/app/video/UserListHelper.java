/*
 * Accepts a VideoCategoryView together with either a UserListP or a raw List.
 */
package app.video;

import com.app.model.protocol.UserListP;

import java.util.List;

/**
 * Static no-op hooks for {@link VideoCategoryView}.
 */
public final class UserListHelper {
    public static void bindUsers(VideoCategoryView view, UserListP data) {
    }

    public static void bindList(VideoCategoryView view, List list) {
    }
}

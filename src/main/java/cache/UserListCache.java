package cache;

import app.api.ServiceProvider;

/**
 * Keeps a loaded user list for the page that shows it next; the pages read it from the app's
 * temporary data under the same key.
 */
public class UserListCache {
    private static final UserListCache instance = new UserListCache();

    public static UserListCache getInstance() {
        return instance;
    }

    public void cacheUserList(String key, Object userList) {
        ServiceProvider.getAppConfigService().put(key, userList);
    }
}

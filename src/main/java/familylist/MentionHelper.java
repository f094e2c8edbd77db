package familylist;

import app.api.ServiceLocator;

/**
 * The family list page's widget copy, told to show the family list again: the router opens it.
 */
public class MentionHelper {

    public static void handle(ListPageView view) {
        ServiceLocator.serviceRegistry().showFamilyList();
    }
}

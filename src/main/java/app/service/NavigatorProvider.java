/*
 * Returns the app controller singleton as the activity navigator for callers.
 */
package app.service;

import app.api.ActivityNavigator;

import com.app.controller.AppController;

public class NavigatorProvider {

    public static ActivityNavigator getActivityNavigator() {
        return AppController.getInstance();
    }
}

package com.normezo.watch.companion.di.utils;

import com.normezo.watch.companion.di.builders.HasUserComponentBuilder;
import com.normezo.watch.companion.di.component.UserApplication;
import com.normezo.watch.companion.di.component.UserComponent;

/**
 * Builds the signed-in user's component and injects the application with it.
 */
public class UserInjection {

    private static UserComponent userComponent;

    public static void inject(HasUserComponentBuilder app) {
        // Each call builds a new component and replaces the last one; get() is null before the
        // first call.
        userComponent = app.userComponentBuilder().build();
        if (app instanceof UserApplication) {
            userComponent.inject((UserApplication) app);
        }
    }

    public static UserComponent get() {
        return userComponent;
    }
}

package com.normezo.watch.companion.di.component;

/**
 * The component of a signed-in user, made by the builder CompanionApplication holds.
 */
public interface UserComponent {

    /**
     * Called by UserInjection only when the application implements UserApplication.
     */
    void inject(UserApplication app);

    interface Builder {
        UserComponent build();
    }
}

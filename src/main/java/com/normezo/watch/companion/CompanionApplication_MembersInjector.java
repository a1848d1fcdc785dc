package com.normezo.watch.companion;

import com.normezo.watch.companion.di.component.UserComponent;

/**
 * Sets CompanionApplication's injected members, for DaggerAppComponent.
 */
public final class CompanionApplication_MembersInjector {

    private CompanionApplication_MembersInjector() {
    }

    /**
     * Writes the field directly, so userComponentBuilder must stay visible within this package.
     */
    public static void injectUserComponentBuilder(CompanionApplication instance, UserComponent.Builder builder) {
        instance.userComponentBuilder = builder;
    }
}

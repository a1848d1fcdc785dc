package com.normezo.watch.companion.di.builders;

import com.normezo.watch.companion.di.component.UserComponent;

/**
 * Gives the builder of the signed-in user's component.
 */
public interface HasUserComponentBuilder {
    /**
     * UserInjection calls build() on this at every inject().
     */
    UserComponent.Builder userComponentBuilder();
}

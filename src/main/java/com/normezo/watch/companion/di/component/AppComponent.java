package com.normezo.watch.companion.di.component;

import android.app.Application;
import android.content.Context;

import com.normezo.watch.companion.CompanionApplication;

import dagger.android.AndroidInjector;

/**
 * The app-wide component: injects CompanionApplication, built from the app's context and itself.
 */
public interface AppComponent extends AndroidInjector<CompanionApplication> {

    /**
     * Takes the context and the application; build() then makes the component.
     */
    interface Builder {
        Builder context(Context context);

        Builder application(Application application);

        AppComponent build();
    }
}

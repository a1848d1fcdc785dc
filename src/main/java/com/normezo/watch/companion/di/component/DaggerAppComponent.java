/*
 * Builds the application-level dependency graph from a builder that takes a Context and an
 * Application. The builder checks that both were set, and the component wraps each value in a
 * provider. Injecting a CompanionApplication fills its Android injector fields with dispatching
 * injectors built from empty maps and runs the set-injected step. It then hands the application a
 * fresh user-component builder, whose component keeps no state.
 */
package com.normezo.watch.companion.di.component;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.CompanionApplication_MembersInjector;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Wraps the Context from the builder; it is assigned once in initialize and no method here
     * reads it.
     */
    private Provider<Context> contextProvider;

    /**
     * Wraps the Application from the builder in the same way as contextProvider, and no method
     * here reads it either.
     */
    private Provider<Application> applicationProvider;

    /**
     * Only reachable through AppComponentBuilder.build, which has already checked that both values
     * are set.
     */
    private DaggerAppComponent(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Callers must call context and application before build, or build throws.
     */
    public static AppComponent.Builder builder() {
        return new AppComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {
        // InstanceFactory.create wraps the value so every get returns that same object; the raw
        // cast drops the generic type.
        this.contextProvider = (Provider) InstanceFactory.create(AppComponentBuilder.contextOf(builder));
        this.applicationProvider = (Provider) InstanceFactory.create(AppComponentBuilder.applicationOf(builder));
    }

    @Override
    public void inject(CompanionApplication application) {
        injectCompanionApplication(application);
    }

    /**
     * Each call builds new dispatching injectors, so no injector instance is shared between calls;
     * the user builder is also new per call.
     */
    private CompanionApplication injectCompanionApplication(CompanionApplication instance) {
        DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
        DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
        CompanionApplication_MembersInjector.injectUserComponentBuilder(instance, new UserComponentBuilder());
        return instance;
    }

    /**
     * This method and the five below differ only in their type parameter; each returns a new
     * injector whose factory map is empty, so it has no factory registered for any class.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
    }

    /**
     * Mutable builder: the setters reject null at once, and build checks that both setters were
     * called before it creates the component.
     */
    private static final class AppComponentBuilder implements AppComponent.Builder {

        private Context context;

        private Application application;

        @Override
        public AppComponentBuilder context(Context ctx) {
            // checkNotNull throws NullPointerException here, so a null never reaches build.
            this.context = Preconditions.checkNotNull(ctx);
            return this;
        }

        @Override
        public AppComponentBuilder application(Application app) {
            this.application = Preconditions.checkNotNull(app);
            return this;
        }

        @Override
        public AppComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class when that
            // field was never set.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(application, Application.class);
            return new DaggerAppComponent(this);
        }

        /**
         * Lets the outer class read the builder's private fields during initialize.
         */
        static Context contextOf(AppComponentBuilder builder) {
            return builder.context;
        }

        static Application applicationOf(AppComponentBuilder builder) {
            return builder.application;
        }
    }

    /**
     * Inner class, so each instance is tied to the DaggerAppComponent that created it; each build
     * returns a new component.
     */
    private final class UserComponentBuilder implements UserComponent.Builder {
        @Override
        public UserComponent build() {
            return new UserComponentImpl(this);
        }
    }

    /**
     * Keeps no state: the builder argument is not stored, and inject leaves the passed object
     * unchanged.
     */
    private final class UserComponentImpl implements UserComponent {
        UserComponentImpl(UserComponentBuilder builder) {
        }

        @Override
        public void inject(UserApplication app) {

        }
    }
}

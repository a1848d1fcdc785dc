/*
 * Stand-in for dagger.android.DispatchingAndroidInjector of dagger-android (served only as an
 * AAR): injects an instance through the factory bound to its class; an unbound class is an error.
 */
package dagger.android;

import java.util.Map;

import javax.inject.Provider;

public final class DispatchingAndroidInjector<T> implements AndroidInjector<T> {
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories;

    DispatchingAndroidInjector(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories) {
        this.injectorFactories = injectorFactories;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void inject(T instance) {
        // A factory of the wrong type fails below with ClassCastException in this stub;
        // dagger-android throws InvalidInjectorBindingException instead.
        Provider<AndroidInjector.Factory<?>> provider = injectorFactories.get(instance.getClass());
        if (provider == null) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass().getName());
        }
        ((AndroidInjector.Factory<T>) provider.get()).create(instance).inject(instance);
    }
}

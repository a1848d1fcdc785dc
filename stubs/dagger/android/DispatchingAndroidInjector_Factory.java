/* Stand-in for dagger.android.DispatchingAndroidInjector_Factory of dagger-android (served only as an AAR). */
package dagger.android;

import java.util.Map;

import javax.inject.Provider;

public final class DispatchingAndroidInjector_Factory {
    private DispatchingAndroidInjector_Factory() {
    }

    public static <T> DispatchingAndroidInjector<T> newDispatchingAndroidInjector(
            Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories) {
        return new DispatchingAndroidInjector<>(injectorFactories);
    }
}

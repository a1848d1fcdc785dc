/* Stand-in for dagger.android.support.DaggerApplication_MembersInjector of dagger-android-support (served only as an AAR). */
package dagger.android.support;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class DaggerApplication_MembersInjector {
    private DaggerApplication_MembersInjector() {
    }

    public static void injectSupportFragmentInjector(DaggerApplication instance, DispatchingAndroidInjector<Fragment> injector) {
        instance.supportFragmentInjector = injector;
    }
}

/*
 * Stand-in for dagger.android.support.DaggerApplication of dagger-android-support (served only as
 * an AAR): adds the support-fragment injector.
 */
package dagger.android.support;

import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

public abstract class DaggerApplication extends dagger.android.DaggerApplication {
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    @Override
    protected abstract AndroidInjector<? extends DaggerApplication> applicationInjector();

    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }
}

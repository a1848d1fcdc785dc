/* Stand-in for dagger.android.DaggerApplication_MembersInjector of dagger-android (served only as an AAR). */
package dagger.android;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

public final class DaggerApplication_MembersInjector {
    private DaggerApplication_MembersInjector() {
    }

    public static void injectActivityInjector(DaggerApplication instance, DispatchingAndroidInjector<Activity> injector) {
        instance.activityInjector = injector;
    }

    public static void injectBroadcastReceiverInjector(DaggerApplication instance, DispatchingAndroidInjector<BroadcastReceiver> injector) {
        instance.broadcastReceiverInjector = injector;
    }

    public static void injectFragmentInjector(DaggerApplication instance, DispatchingAndroidInjector<Fragment> injector) {
        instance.fragmentInjector = injector;
    }

    public static void injectServiceInjector(DaggerApplication instance, DispatchingAndroidInjector<Service> injector) {
        instance.serviceInjector = injector;
    }

    public static void injectContentProviderInjector(DaggerApplication instance, DispatchingAndroidInjector<ContentProvider> injector) {
        instance.contentProviderInjector = injector;
    }

    public static void injectSetInjected(DaggerApplication instance) {
        instance.needToInject = false;
    }
}

/*
 * Stand-in for dagger.android.DaggerApplication of dagger-android (served only as an AAR): an
 * Application that runs its component's injector on itself once, in onCreate.
 */
package dagger.android;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

public abstract class DaggerApplication extends Application {
    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector;
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    DispatchingAndroidInjector<Service> serviceInjector;
    DispatchingAndroidInjector<ContentProvider> contentProviderInjector;
    volatile boolean needToInject = true;

    protected abstract AndroidInjector<? extends DaggerApplication> applicationInjector();

    @Override
    public void onCreate() {
        super.onCreate();
        injectIfNecessary();
    }

    @SuppressWarnings("unchecked")
    private void injectIfNecessary() {
        if (needToInject) {
            synchronized (this) {
                if (needToInject) {
                    ((AndroidInjector<DaggerApplication>) applicationInjector()).inject(this);
                    if (needToInject) {
                        throw new IllegalStateException("The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }
}

/* Stand-in for dagger.android.AndroidInjector of dagger-android (served only as an AAR): injects the members of one instance. */
package dagger.android;

public interface AndroidInjector<T> {
    void inject(T instance);

    interface Factory<T> {
        AndroidInjector<T> create(T instance);
    }
}

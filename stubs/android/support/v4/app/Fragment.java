// Stand-in for android.support.v4.app.Fragment (support library, not served as a jar): the platform
// Fragment, hosted by the FragmentActivity stand-in's framework fragment manager.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}

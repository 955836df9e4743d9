// Stand-in for support-v4's Fragment: a framework fragment, so the framework fragment manager
// attaches it, creates its view in the container and runs its lifecycle.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}

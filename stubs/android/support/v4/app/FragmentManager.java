// Stand-in for support-v4's FragmentManager, on the activity's framework FragmentManager; it
// sees only support fragments, as the real one does.
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return support(manager.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return support(manager.findFragmentByTag(tag));
    }

    private static Fragment support(android.app.Fragment fragment) {
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}

// Stand-in for appcompat-v7's ActionMode under its shortened name android.support.v7.view.b;
// android.support.v7.view.ActionMode extends it, so one object serves both names.
package android.support.v7.view;

public abstract class b {

    /** setTitle */
    public abstract void b(CharSequence title);

    /** finish */
    public abstract void c();

    /** invalidate */
    public abstract void d();
}

// Stand-in for appcompat-v7's ActionMode.Callback under its shortened name
// android.support.v7.view.c; android.support.v7.view.ActionMode.Callback extends it.
package android.support.v7.view;

public interface c {
}

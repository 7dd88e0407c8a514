// Stand-in for the support library's Fragment (android.support.v4.app), under the obfuscated member
// names the app calls. FragmentActivity drives its lifecycle.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Bundle arguments;
    String tag;
    FragmentActivity activity;
    boolean activityCreated;

    /** Sets the arguments. */
    public final void e(Bundle args) {
        arguments = args;
    }

    /** The hosting activity. */
    public final FragmentActivity k() {
        return activity;
    }

    /** The host's string resource. */
    public final String a(int resId) {
        return activity.getString(resId);
    }

    /** Called when the fragment is created. */
    public void a(Bundle savedInstanceState) {
    }

    /** Makes the fragment's view; null for none. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Called when the host has finished creating (from its onStart). */
    public void c(Bundle savedInstanceState) {
    }

    /** Called when the host stops. */
    public void n() {
    }

    /** Called when the host is destroyed. */
    public void o() {
    }
}

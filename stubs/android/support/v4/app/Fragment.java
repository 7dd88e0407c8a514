// Stand-in for the support library's Fragment (android.support.v4.app), with the members the app
// calls. FragmentActivity drives its lifecycle.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Bundle arguments;
    String tag;
    int containerId;
    FragmentActivity activity;
    boolean activityCreated;

    /** Sets the arguments. */
    public final void setArguments(Bundle args) {
        arguments = args;
    }

    /** The hosting activity. */
    public final FragmentActivity getActivity() {
        return activity;
    }

    /** The host's string resource. */
    public final String getString(int resId) {
        return activity.getString(resId);
    }

    /** Called when the fragment is created. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Makes the fragment's view; null for none. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called when the host has finished creating (from its onStart). */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    /** Called when the host stops. */
    public void onStop() {
    }

    /** Called when the host is destroyed. */
    public void onDestroy() {
    }
}

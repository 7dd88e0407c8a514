// Stand-in for the support library's FragmentActivity (android.support.v4.app), with the members the
// app calls: getSupportFragmentManager(), whose findFragmentByTag(tag) finds a fragment and
// beginTransaction() begins a transaction; add(containerViewId, fragment, tag) adds and commit()
// commits. An added fragment's view is added to the view with containerViewId.
package android.support.v4.app;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final FragmentManager fragmentManager = new FragmentManager();

    /** The fragment manager. */
    public final FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Fragment fragment : fragments) {
            if (!fragment.activityCreated) {
                fragment.activityCreated = true;
                fragment.onActivityCreated(null);
            }
        }
    }

    @Override
    protected void onStop() {
        for (Fragment fragment : fragments) {
            fragment.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (Fragment fragment : fragments) {
            fragment.onDestroy();
        }
        fragments.clear();
        super.onDestroy();
    }

    public final class FragmentManager {
        /** The added fragment with this tag, or null. */
        public Fragment findFragmentByTag(String tag) {
            for (Fragment fragment : fragments) {
                if (TextUtils.equals(tag, fragment.tag)) {
                    return fragment;
                }
            }
            return null;
        }

        /** Begins a transaction. */
        public FragmentTransaction beginTransaction() {
            return new FragmentTransaction();
        }
    }

    public final class FragmentTransaction {
        private final ArrayList<Fragment> added = new ArrayList<>();

        /** Adds the fragment under the tag, its view into the view with containerViewId, when committed. */
        public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
            fragment.containerId = containerViewId;
            fragment.tag = tag;
            added.add(fragment);
            return this;
        }

        /** Commits: creates each added fragment and adds its view to its container. */
        public int commit() {
            for (Fragment fragment : added) {
                fragment.activity = FragmentActivity.this;
                fragments.add(fragment);
                fragment.onCreate(null);
                ViewGroup container = (ViewGroup) findViewById(fragment.containerId);
                View view = fragment.onCreateView(getLayoutInflater(), container, null);
                if (view != null) {
                    container.addView(view);
                }
            }
            return 0;
        }
    }
}

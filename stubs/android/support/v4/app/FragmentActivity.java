// Stand-in for the support library's FragmentActivity (android.support.v4.app), under the obfuscated
// member names the app calls: e() is the fragment manager, whose a(tag) finds a fragment and a()
// begins a transaction; b(fragment, tag) adds and b() commits. An added fragment's view becomes the
// activity's content.
package android.support.v4.app;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentActivity extends Activity {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final Manager manager = new Manager();

    /** The fragment manager. */
    public final Manager e() {
        return manager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (Fragment fragment : fragments) {
            if (!fragment.activityCreated) {
                fragment.activityCreated = true;
                fragment.c(null);
            }
        }
    }

    @Override
    protected void onStop() {
        for (Fragment fragment : fragments) {
            fragment.n();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (Fragment fragment : fragments) {
            fragment.o();
        }
        fragments.clear();
        super.onDestroy();
    }

    public final class Manager {
        /** The added fragment with this tag, or null. */
        public Fragment a(String tag) {
            for (Fragment fragment : fragments) {
                if (TextUtils.equals(tag, fragment.tag)) {
                    return fragment;
                }
            }
            return null;
        }

        /** Begins a transaction. */
        public Transaction a() {
            return new Transaction();
        }
    }

    public final class Transaction {
        private final ArrayList<Fragment> added = new ArrayList<>();

        /** Adds the fragment under the tag when committed. */
        public Transaction b(Fragment fragment, String tag) {
            fragment.tag = tag;
            added.add(fragment);
            return this;
        }

        /** Commits: creates each added fragment and shows its view as the activity's content. */
        public int b() {
            for (Fragment fragment : added) {
                fragment.activity = FragmentActivity.this;
                fragments.add(fragment);
                fragment.a((android.os.Bundle) null);
                ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                View view = fragment.a(getLayoutInflater(), content);
                if (view != null) {
                    setContentView(view);
                }
            }
            return 0;
        }
    }
}

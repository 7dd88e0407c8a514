// Stand-in for the support library's AppCompatActivity: a plain Activity (the app calls nothing of its own).
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}

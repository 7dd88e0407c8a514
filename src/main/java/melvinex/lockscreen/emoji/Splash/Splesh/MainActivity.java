/*
 * Runs the app's main menu screen: on creation it asks for storage, write-settings and overlay
 * permissions, loads an interstitial ad, and fills a three-column grid of other apps from a JSON
 * list. checkSplashTime chooses between the cached JSON and a fresh download. Cached data under
 * six hours old, or any cache when offline, is parsed by loadSplashData. Otherwise fetchSplashData
 * requests it on a background thread, stores it with a timestamp and runs checkSplashTime again.
 * The splashShown flag, set on the first server response, stops loadSplashData from fetching
 * again, so an empty or failed answer ends the cycle.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdListenerAdapter;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.AppNameTask;
import unnamed.AppStoreAdapter;
import unnamed.HttpHelper;
import unnamed.InterstitialManager;
import unnamed.PermissionHelper;
import unnamed.PermissionRequester;
import unnamed.PrefsManager;

import melvinex.lockscreen.emoji.R;

public class MainActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Parallel lists: index i of iconUrls, appNames and appLinks describes the same app, because
     * loadSplashData appends to all three once per JSON entry and passes them together to the grid
     * adapter.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    public static ArrayList<String> moreApps = new ArrayList<>();
    static SharedPreferences.Editor editor;
    int initState = 0;
    ImageView rateUsButton, showMoreButton;
    private PrefsManager storage;
    public ImageView startButton;
    public RecyclerView moreAppsGrid;
    private SharedPreferences prefs;
    /**
     * Holds the stored "gm" preference: empty before first seeding, "0" until AppNameTask has been
     * started while online, "1" afterwards.
     */
    private String gmStatus;
    private InterstitialManager interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The listener below reloads the ad after each close, so the Start button can show one
        // again later.
        interstitialAd = new InterstitialManager(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

            @Override
            public void onAdOpened() {

            }
        });

        loadInterstitialAd();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both storage permissions are requested together if either one is missing.
            if ((PermissionHelper.checkPermission(this.getApplicationContext()
                    , Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    || (PermissionHelper.checkPermission(this.getApplicationContext()
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    ) {
                PermissionRequester.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }


        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Write-settings access opens the system screen with startActivity, so no result comes
            // back here, unlike the overlay request that follows.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }

            requestOverlayPermission();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startButton = (ImageView) findViewById(R.id.llStart);
        startButton.setOnClickListener(this);

        rateUsButton = (ImageView) findViewById(R.id.ll_rateus);
        rateUsButton.setOnClickListener(this);

        showMoreButton = (ImageView) findViewById(R.id.ll_showmore);
        showMoreButton.setOnClickListener(this);

        moreAppsGrid = (RecyclerView) findViewById(R.id.grid_More_Apps);
        // Three columns; rows are added vertically as the adapter supplies apps.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(3, LinearLayout.VERTICAL);

        moreAppsGrid.setLayoutManager(gridLayoutManager);
        moreApps.clear();
        storage = PrefsManager.getInstance(this);
        String app = getResources().getString(R.string.app_name);
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as the empty string, which the block below replaces with "0".
        gmStatus = prefs.getString("gm", "");

        if (initState == 0) {
            if (gmStatus.equals("")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("gm", "0");
                editor.commit();
                gmStatus = prefs.getString("gm", "");
            }
        }

        // AppNameTask starts only when online and "gm" is "0"; committing "1" right after keeps it
        // from starting on later launches. Any exception is swallowed so the screen still finishes
        // loading.
        if (isNetworkAvailable()) {
            try {

                if (gmStatus.equals("0")) {
                    new AppNameTask(getApplicationContext()).execute(new String[]{app});
                    editor = prefs.edit();
                    editor.putString("gm", "1");
                    editor.commit();
                }
            } catch (Exception e) {
            }
        }

        checkSplashTime();

    }

    /**
     * Opens the overlay settings screen with request code 501 when the app may not draw over other
     * apps; onActivityResult looks for that code.
     */
    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 501);
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    // REQUEST FOR DRAWING PERMISSION IN ACTIVITY RESULT
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        // Reopens the overlay screen each time the user returns without granting, so the prompt
        // repeats until access is given.
        if (requestCode == 501) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {

                    requestOverlayPermission();

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    // this method check the splash data need update or not
    private void checkSplashTime() {
        // The current time is formatted and parsed back so both dates have the same second
        // precision.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String current = dateFormat.format(cal.getTime());
        // If the stored time is absent or unparseable, parse throws and hoursSinceSplash falls to
        // 0, which sends control to the cache.
        String old = PrefsManager.getString("time_of_get_app_splash");
        try {
            Date date2 = dateFormat.parse(current);
            Date date1 = dateFormat.parse(old);
            timeDiff = date2.getTime() - date1.getTime();
            // Integer division truncates: a gap of 5 h 59 min gives 5 and keeps the cache; a gap
            // of exactly 7 h gives 25,200,000 / 3,600,000 = 7 and fetches when online.
            hoursSinceSplash = (int) (timeDiff / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceSplash = 0;
        }

        // A negative value, as when the stored time lies in the future, also leads to
        // fetchSplashData if a network is up.
        if ((hoursSinceSplash >= 0 && hoursSinceSplash < 6) || (!isNetworkAvailable())) {

            // load old json from shared preferences
            loadSplashData();
        } else {
            // fetch new json from server
            fetchSplashData();
        }
    }

    /**
     * State shared by checkSplashTime, loadSplashData and the fetch callback; splashShown turns
     * true on the first server response.
     */
    private long timeDiff = 0;
    private int hoursSinceSplash;
    private boolean hasSplashData = false;
    private boolean splashShown = false;

    private void loadSplashData() {

        // Empty or absent cached JSON triggers a fetch, unless a response has already arrived.
        String data = PrefsManager.getString("splash1_json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optString returns an empty string for a missing key, so the AppConfig links are
                // replaced only by non-empty values.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    AppConfig.developerUrl = jsonObject.optString("ac_link");
                }
                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    AppConfig.blogUrl = jsonObject.optString("privacy_link");
                }
                // A missing "data" array throws JSONException, which is caught below without
                // fetching, so the grid is not filled on this call.
                JSONArray resArray = jsonObject.getJSONArray("data");
                if (resArray.length() != 0) {
                    hasSplashData = true;

                    // Cleared only after a non-empty array is seen, so an empty array keeps the
                    // previous entries.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < resArray.length(); i++) {
                        // A missing name, link or icon key throws and ends the loop, and the
                        // adapter is then not set.
                        JSONObject obj = resArray.getJSONObject(i);
                        String appName = obj.getString("application_name");
                        String appLink = obj.getString("application_link");
                        String appIcon = obj.getString("icon");
                        String iconBaseUrl = "http://app-icons.example/images/";

                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);

                        // Each icon URL is the fixed base followed by the entry's "icon" value.
                        String iconUrl = iconBaseUrl + appIcon;

                        iconUrls.add(iconUrl);
                        appNames.add(appName);
                        appLinks.add(appLink);
                    }

                    final AppStoreAdapter appStoreAdapter = new AppStoreAdapter(MainActivity.this,
                            appLinks, iconUrls, appNames);

                    // Setting the adapter is posted to the UI thread because loadSplashData is
                    // also reached from the fetch callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreAppsGrid.setAdapter(appStoreAdapter);
                        }
                    });
                } else {
                    // fetch data from server
                    if (!splashShown) {
                        fetchSplashData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!splashShown) {
            // fetch data from server; after a response, an empty answer is not fetched again
            fetchSplashData();
        }
    }

    // this method fetch data from server
    private void fetchSplashData() {
        // The request runs on a new thread so the network call stays off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request path is built from the build id.
                HttpHelper.get("splash_40/" + AppConfig.buildId, new HttpHelper.Callback() {
                    @Override
                    public void onResponse(int responseCode, String response) {
                        // Set first, so that any loadSplashData call reached from this response
                        // never starts another fetch.
                        splashShown = true;
                        System.out.println("Response-" + response);
                        System.out.println("Code-" + responseCode);
                        // An error status keeps the stored copy and its time, and shows that copy.
                        if (responseCode < 200 || responseCode >= 300) {
                            loadSplashData();
                            return;
                        }
                        // A 2xx body is stored as it is and stamped with the current time, so the
                        // following checkSplashTime sees a gap of 0 h and parses it through
                        // loadSplashData.
                        storage.putString("splash1_json", response);
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        storage.putString("time_of_get_app_splash",
                                simpleDateFormat.format(calendar.getTime()));
                        checkSplashTime();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        Uri uri;
        Intent intent;
        switch (v.getId()) {

            // The next screen is started and this one finished before the ad shows; the ad appears
            // only if one has already loaded.
            case R.id.llStart:
                intent = new Intent(this, StartBtnActivity.class);
                startActivity(intent);
                finish();
                if (interstitialAd != null && interstitialAd.interstitial.isLoaded()) {
                    interstitialAd.interstitial.show();
                }
                break;

            case R.id.ll_rateus:
                // Opens this package's Play Store page; if no app handles market: URIs,
                // startActivity throws and a toast is shown.
                uri = Uri.parse("market://details?id=" + getPackageName());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                try { //Check for if Google Play app exists
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this,
                            "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_showmore:
                if (isNetworkAvailable()) {
                    // developerUrl may have been replaced by the "ac_link" value from the splash
                    // JSON.
                    uri = Uri.parse(AppConfig.developerUrl);
                    intent = new Intent(Intent.ACTION_VIEW, uri);

                    try { //Check for if Google Play app exists
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this,
                                "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this,
                            "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }


            // The show-more case has no break and continues into this default, which only breaks.
            default:
                break;

        }

    }

    /*Check the Network connection*/
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline; a network that is still connecting counts as available.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Used both on creation and after each ad close.
     */
    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

}

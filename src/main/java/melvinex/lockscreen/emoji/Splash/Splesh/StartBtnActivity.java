/*
 * Runs the start screen. It shows a native ad when online or the banner layout when offline, and
 * reloads the interstitial after each close. It fills a horizontal grid of other apps from a
 * splash JSON kept in preferences with its fetch time. chooseSplashSource decides whether that
 * stored copy is fresh enough to use; if not, fetchSplash downloads a new one on a background
 * thread, stores it and calls chooseSplashSource again. Buttons open the next screen, the
 * developer page, the store rating page, a share sheet and the privacy page. Back shows a rate
 * dialog until the user rates or picks later.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdListenerAdapter;
import unnamed.AdRequest;
import unnamed.AppConfig;
import unnamed.HorizontalAppStoreAdapter;
import unnamed.HttpHelper;
import unnamed.InterstitialManager;
import unnamed.PrefsManager;

import melvinex.lockscreen.emoji.R;
import melvinex.lockscreen.emoji.main.MainActivityV1;

public class StartBtnActivity extends AppCompatActivity {
    public static ArrayList<String> pendingItems = new ArrayList<>();
    /**
     * Parallel lists filled by loadCachedSplash: index i of iconUrls, appNames and appLinks
     * describes the same app. Each call clears all three and refills them.
     */
    public static ArrayList<String> iconUrls = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> appLinks = new ArrayList<>();
    public static boolean startPressed = false;

    private long splashTimeDiffMs = 0;
    private boolean splashLoaded = false;
    /**
     * Set by the first HTTP response, whether it succeeded or failed. Once it is set,
     * loadCachedSplash never starts another fetch, so an empty stored answer cannot cause a fetch
     * loop.
     */
    private boolean splashFetched = false;
    private PrefsManager prefsHelper;
    private InterstitialManager interstitialAd;
    NativeAd nativeAd;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Read once in onCreate, so a change to "emailset" made while this screen is open does not
     * change where the start button leads.
     */
    Boolean emailSet;
    LinearLayout nativeAdContainer, bannerLayout;
    public ImageView startButton, moreButton, rateButton, shareButton, privacyButton;
    public RecyclerView moreAppsList;

    // Shared preference keys
    private static final String KEY_SPLASH_JSON = "splash1_json";
    /**
     * The value is written by fetchSplash in the "dd-MM-yyyy HH:mm:ss" pattern. chooseSplashSource
     * parses it with the same pattern, so the two patterns must match.
     */
    private static final String TIME_SPLASH = "time_of_get_app_splash";

    /**
     * Static and not loaded from preferences here, so it starts at 0 in each process. It is raised
     * only by RateNowClickListener.
     */
    static int dialogCount;
    /**
     * Whole hours since the stored splash was fetched. It is 0 when the stored time is missing or
     * cannot be parsed.
     */
    private int hoursSinceFetch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_btn);
        prefs = getSharedPreferences("fropass", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        emailSet = prefs.getBoolean("emailset", false);

        // Load interstitial ad
        interstitialAd = new InterstitialManager(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // After each close a fresh ad is requested, so the next show has an ad loading.
        // loadInterstitial is also called once below for the first ad.
        interstitialAd.setAdListener(new AdListenerAdapter() {

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        loadInterstitial();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pendingItems.clear();
        prefsHelper = PrefsManager.getInstance(this);

        nativeAdContainer = findViewById(R.id.native_ad_container);
        bannerLayout = findViewById(R.id.banner_layout);
        // Connectivity is checked only once, here at create time. If it is offline, no native ad
        // is requested and the banner layout shows instead.
        if (isOnline()) {
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    nativeAdContainer = findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(StartBtnActivity.this);
                    // The ad layout is inflated without attaching it, then added once. The
                    // AdChoices view goes at index 0 of its own container.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    nativeAdContainer.addView(adView);
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesview = new AdChoicesView(StartBtnActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesview, 0);
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE, so the layout keeps the button's space when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                    // Only the title and the call-to-action button are passed as click targets to
                    // registerViewForInteraction. Media and icon views go in their own arguments.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
        moreAppsList = (RecyclerView) findViewById(R.id.grid_More_Apps);
        // Two spans with a horizontal orientation give two rows that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayout.HORIZONTAL, false);
        moreAppsList.setLayoutManager(gridLayoutManager);
        // This must come after moreAppsList gets its layout manager, because loadCachedSplash may
        // set the adapter on it.
        chooseSplashSource();
        startButton = (ImageView) findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startPressed = true;
                // With the email flag set, MainActivityV1 opens on top of this screen. Without it,
                // Email_activity opens and this screen finishes, so back does not return here.
                if (emailSet.booleanValue()) {
                    startActivity(new Intent(StartBtnActivity.this, MainActivityV1.class));
                } else {
                    startActivity(new Intent(StartBtnActivity.this, Email_activity.class));
                    finish();
                }
            }
        });

        LinearLayout exit = (LinearLayout) findViewById(R.id.exit);
        // Like the ad choice above, this uses connectivity at create time.
        if (isOnline()) {
            exit.setVisibility(View.VISIBLE);
        } else {
            exit.setVisibility(View.GONE);
        }
        moreButton = (ImageView) findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isOnline()) {
                    // developerUrl may have been replaced by the splash JSON's ac_link in
                    // loadCachedSplash.
                    Uri uri = Uri.parse(AppConfig.developerUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(StartBtnActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(StartBtnActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rateButton = (ImageView) findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rateApp();
            }
        });
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On API 23+ without the storage permission, this requests it (code 100) and
                // returns without sharing. Before API 29 inserting the image needs write access.
                String permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_EXTERNAL_STORAGE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{permission}, 100);
                        return;
                    }
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, StartBtnActivity.this.getResources().getString(R.string.app_name1) + " Created By :" + AppConfig.playStoreUrl);
                // Decodes the banner drawable, inserts it into MediaStore images and shares the
                // returned content URI together with the text.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(StartBtnActivity.this.getContentResolver(), BitmapFactory.decodeResource(StartBtnActivity.this.getResources(), R.drawable.banner), null, null)));
                StartBtnActivity.this.startActivity(Intent.createChooser(intent, "share Image using"));
            }
        });
        privacyButton = (ImageView) findViewById(R.id.privacy);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isOnline()) {
                    // WebActivity loads AppConfig.blogUrl, which the splash JSON's privacy_link
                    // may have replaced.
                    startActivity(new Intent(getApplicationContext(), WebActivity.class));
                } else {
                    Toast.makeText(StartBtnActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final boolean isOnline() {
        // No active network gives null and counts as offline. A network that is still connecting
        // counts as online.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void chooseSplashSource() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Now is formatted and parsed back with the same pattern, so both times have second
        // precision before they are subtracted.
        String currentDateandTime = curFormater.format(calendar.getTime());
        String timeFromPrefs = PrefsManager.getString(TIME_SPLASH);
        try {
            Date currDate = curFormater.parse(currentDateandTime);
            // Throws when no time is stored or the text does not match the pattern. The catch then
            // treats the cache as fresh.
            Date cachedDate = curFormater.parse(timeFromPrefs);
            splashTimeDiffMs = currDate.getTime() - cachedDate.getTime();
            // Integer division truncates: 21,540,000 ms (5 h 59 min) gives 5, and 25,200,000 ms
            // gives 7.
            hoursSinceFetch = (int) (splashTimeDiffMs / (60 * 60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceFetch = 0;
        }
        // Cached when the age is 0 to 5 whole hours, or always when offline. A negative age, such
        // as a stored time later than the clock, also leads to a fetch when online.
        if (hoursSinceFetch >= 0 && hoursSinceFetch < 6 || !isOnline()) {
            loadCachedSplash();
        } else {
            fetchSplash();
        }
    }

    private void loadCachedSplash() {
        String listSplash = PrefsManager.getString(KEY_SPLASH_JSON);
        // With nothing stored and no response yet, this goes to the fetch branch below.
        if (!TextUtils.isEmpty(listSplash)) {
            try {
                JSONObject jObj = new JSONObject(listSplash);
                // Non-empty ac_link and privacy_link values replace the static URLs used by the
                // more and privacy buttons. Empty or absent values keep the current ones.
                if (jObj.optString("ac_link") != null && !TextUtils.isEmpty(jObj.optString("ac_link"))) {
                    AppConfig.developerUrl = jObj.optString("ac_link");
                }
                if (jObj.optString("privacy_link") != null && !TextUtils.isEmpty(jObj.optString("privacy_link"))) {
                    AppConfig.blogUrl = jObj.optString("privacy_link");
                }
                // A missing "data" array throws here. The catch then only prints, so nothing is
                // shown and no fetch starts.
                JSONArray mArray = jObj.getJSONArray("data");
                if (mArray.length() != 0) {
                    splashLoaded = true;
                    // Cleared only once data is known to be non-empty, so an empty answer keeps
                    // the lists from an earlier load.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();

                    for (int i = 0; i < mArray.length(); i++) {
                        // Each entry needs application_name, application_link and icon. A missing
                        // key throws mid-loop, leaving the lists partly filled and no new adapter
                        // set.
                        JSONObject app = mArray.getJSONObject(i);
                        String appName = app.getString("application_name");
                        String appLink = app.getString("application_link");
                        String appIcon = app.getString("icon");
                        System.out.println("photo_name -" + appName);
                        System.out.println("photo_link -" + appLink);
                        System.out.println("photo_icon -" + appIcon);
                        // The icon value is a file name appended to a fixed image base URL.
                        iconUrls.add("http://images.example/apps/images/" + appIcon);
                        appNames.add(appName);
                        appLinks.add(appLink);
                    }

                    final HorizontalAppStoreAdapter adapter = new HorizontalAppStoreAdapter(this,appLinks, iconUrls, appNames);
                    // Posted to the UI thread because this method can run from fetchSplash's
                    // response callback instead of the UI thread.
                    runOnUiThread(() -> moreAppsList.setAdapter(adapter));
                } else {
                    if (!splashFetched) {
                        fetchSplash();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!splashFetched) {
            // After a response, an empty answer is not fetched again by this instance.
            fetchSplash();
        }
    }

    /**
     * Stores a successful body together with the current time, then re-runs chooseSplashSource,
     * which now sees age 0 and parses the stored copy. An error status keeps the stored copy and
     * its time, and shows that copy.
     */
    private void fetchSplash() {
        // The request starts on a new thread so onCreate does not wait on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The endpoint path is "splash_40/" followed by AppConfig.buildId.
                HttpHelper.get("splash_40/" + AppConfig.buildId, new HttpHelper.Callback() {
                    @Override
                    public void onResponse(int code, String bodyResponse) {
                        // Set before either branch below, so the loadCachedSplash reached through
                        // them cannot start a second fetch.
                        splashFetched = true;
                        System.out.println("Response-" + bodyResponse);
                        System.out.println("Code-" + code);
                        // Any status outside 200 to 299 counts as an error.
                        if (code < 200 || code >= 300) {
                            loadCachedSplash();
                            return;
                        }
                        prefsHelper.putString(KEY_SPLASH_JSON, bodyResponse);
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        String currentDateandTime = curFormater.format(calendar.getTime());
                        prefsHelper.putString(TIME_SPLASH, currentDateandTime);
                        // The stored time equals now, so the age is 0 and the fresh body is parsed
                        // from preferences.
                        chooseSplashSource();
                    }
                });
            }
        }).start();
    }

    public void onBackPressed() {
        // Shows the dialog while rating prompts are enabled and the user has not rated. Rate later
        // clears the first flag and rate now sets the second.
        if (AppConfig.enabled && !AppConfig.getBooleanPref(this, "isRated")) {
            showRateDialog();
            return;
        }
        // super finishes this activity, and then BackActivity is started.
        super.onBackPressed();
        startActivity(new Intent(StartBtnActivity.this, BackActivity.class));
    }

    private void showRateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        RateNowClickListener now = new RateNowClickListener();
        RateLaterClickListener later = new RateLaterClickListener();
        RateDismissClickListener dismiss = new RateDismissClickListener();
        // All three listeners share the same dialog and activity. These fields must be set before
        // the dialog is shown, because onClick uses them.
        now.dialog = later.dialog = dismiss.dialog = dialog;
        now.activity = later.activity = dismiss.activity = this;
        dialog.findViewById(R.id.rate_now).setOnClickListener(now);
        dialog.findViewById(R.id.rate_later).setOnClickListener(later);
        dialog.findViewById(R.id.rate_dismiss).setOnClickListener(dismiss);
        dialog.show();
    }

    public final void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK with CLEAR_TASK opens the store page in a fresh task.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        goToMarket.setFlags(flags);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(StartBtnActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads Ad
     */
    final void loadInterstitial() {
        // Called from onCreate and again after each interstitial close.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

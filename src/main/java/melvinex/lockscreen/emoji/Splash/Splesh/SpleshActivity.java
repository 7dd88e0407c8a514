/*
 * Shows a full-screen splash while an interstitial ad loads, then moves to MainActivity. A single
 * delayed check shows the ad if it has loaded, and onAdClosed then opens MainActivity; if no ad is
 * ready, MainActivity opens straight away. Either way this screen finishes, and onDestroy drops
 * the check if it is still pending.
 */
package melvinex.lockscreen.emoji.Splash.Splesh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.facebook.ads.AdSettings;

import unnamed.AdListenerAdapter;
import unnamed.AdRequest;
import unnamed.InterstitialManager;

import melvinex.lockscreen.emoji.R;

public class SpleshActivity extends AppCompatActivity {
    private InterstitialManager interstitialAd;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);

        // Registers the device id from resources as a test device in the Facebook ad settings.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));
        interstitialAd = new InterstitialManager(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // After the ad closes, a new one is requested and the user moves on to
                // MainActivity.
                loadInterstitialAd();
                startActivity(new Intent(SpleshActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onAdOpened() {

            }
        });
        loadInterstitialAd();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Checked once after 6000 ms, unless this screen is destroyed first. An ad that loads later
        // is not shown by this screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.interstitial.isLoaded()) {
                    if (interstitialAd != null && interstitialAd.interstitial.isLoaded()) {
                        interstitialAd.interstitial.show();
                    }
                } else {
                    startActivity(new Intent(SpleshActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 6000);
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks keeps the delayed check from starting MainActivity after this
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    final void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}

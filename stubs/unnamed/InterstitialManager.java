// Stand-in for the ad network's interstitial ad (not rebuilt; there is no ad network here): no ad
// ever loads, so interstitial.isLoaded() stays false and the listener is never called.
package unnamed;

import android.content.Context;

public class InterstitialManager {
    public final Interstitial interstitial = new Interstitial();

    public InterstitialManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListenerAdapter adListener) {
    }

    /** Asks for an ad; none comes. */
    public void loadAd(AdRequest request) {
    }

    public static class Interstitial {
        public boolean isLoaded() {
            return false;
        }

        /** Shows nothing: no ad is loaded. */
        public void show() {
        }
    }
}

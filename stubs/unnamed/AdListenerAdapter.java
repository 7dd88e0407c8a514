// Stand-in for the ad network's interstitial ad listener (see InterstitialManager).
package unnamed;

public abstract class AdListenerAdapter {
    public abstract void onAdLoaded();

    public abstract void onAdClosed();

    public abstract void onAdOpened();
}

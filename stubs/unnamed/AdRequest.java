// Stand-in for the ad network's ad request and its builder (see InterstitialManager).
package unnamed;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

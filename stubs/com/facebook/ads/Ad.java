// Stand-in for Facebook Audience Network's Ad: any ad (here only NativeAd).
package com.facebook.ads;

public interface Ad {
}

// Stand-in for Facebook Audience Network's Ad: what every ad of that network is.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}

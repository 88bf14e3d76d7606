// Stand-in for AdMob's LoadAdError: why an ad could not be loaded (the ad stand-ins always load).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

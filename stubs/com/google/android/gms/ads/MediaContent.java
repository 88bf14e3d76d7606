// Stand-in for AdMob's MediaContent (the native ad stand-ins carry no media).
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();
}

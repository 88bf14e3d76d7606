// Part of the AdMob stand-in (rewarded, rewarded interstitial and app-open ads): loads arrive on the
// main looper; showing runs shown, impression, the reward (if any) and dismissed on the main looper.
// An ad shows once; a second show fails as with AdMob.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    protected static <T extends FullScreenAd> void deliver(T ad, AdLoadCallback<T> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback events = callback != null ? callback : new FullScreenContentCallback() {};
            if (shown) {
                events.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
                return;
            }
            shown = true;
            events.onAdShowedFullScreenContent();
            events.onAdImpression();
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {});
            // Dismissed comes at once here; AdMob sends it only when the user closes the ad.
            events.onAdDismissedFullScreenContent();
        });
    }
}

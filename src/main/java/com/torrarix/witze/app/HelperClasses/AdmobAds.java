/*
 * Runs the app's Google Mobile Ads flow: consent through the User Messaging Platform, SDK
 * start-up, then loading and showing native, rewarded, rewarded interstitial and app-open ads.
 * Control usually goes consentRequestForm, optionally loadForm, then initializeAds, whose
 * initialization callback builds the native loader and calls prepareAds to start every load. Each
 * ad kind keeps a cached ad field and a loading flag; a load is skipped while its flag is set or
 * an ad is cached, and show paths clear the cached ad and reload. Stored preferences such as
 * "starts", "currentUser", "prm", "counter" and saved timestamps decide which ads may load or
 * appear.
 */
package com.torrarix.witze.app.HelperClasses;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torrarix.witze.app.APIS.APIS;
import com.torrarix.witze.app.APIS.ReturnInterfaces;
import com.torrarix.witze.app.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdmobAds {

    /**
     * Cached rewarded ad, or null when none is ready; it is dropped after a failed show or one
     * second after a reward in playVideoAd.
     */
    public RewardedAd videoAd;
    private RewardedInterstitialAd interstitialAd;
    private ConsentInformation consentInformation;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object; it is used only to delay reloads by 1000 ms.
     */
    final Handler handler = new Handler();
    /**
     * Set true only after prepareNativeAds has built the native loader builder, so prepareAds can
     * rely on adLoader being non-null; cleared again when a native load reports no fill.
     */
    public boolean finishedInitializingAds = false;
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String LOG_TAG = "AppOpenAdManager";
    private AppOpenAd appOpenAd = null;
    /**
     * Loading and showing flags for the app-open ad; isShowingAd stops a second show while one is
     * on screen.
     */
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    /**
     * Grows as native ads arrive; prepareAds starts another native load only while this list is
     * empty.
     */
    public List<NativeAd> nativeAds = new ArrayList<>();
    AdLoader.Builder adLoader;
    boolean isLoadingNativeAd = false;
    boolean isLoadingIntAd = false;
    boolean isLoadingRewardAd = false;
    /**
     * Set in the SDK initialization callback and never cleared; the rewarded, interstitial and
     * app-open loaders return early until it is true.
     */
    boolean hasSuccessfullyInitializedAds = false;

    /**
     * Starts the SDK only when stored consent allows ad requests or forcedDisplay is true; every
     * consent path in this class passes true. Loading flags are cleared in the callback so loads
     * cut off before a re-initialization can start again, and prepareNativeAds runs before
     * finishedInitializingAds is set so prepareAds finds a built loader.
     */
    public void initializeAds(Activity activity, Boolean forcedDisplay) {
        if (activity == null || APIS.STRINGS.isTesting) { return; }
        if ((consentInformation != null && consentInformation.canRequestAds()) || forcedDisplay) {
            activity.runOnUiThread(() -> {
                try {
                    MobileAds.initialize(activity, initializationStatus -> {
                        isLoadingNativeAd = false;
                        isLoadingIntAd = false;
                        isLoadingRewardAd = false;
                        hasSuccessfullyInitializedAds = true;
                        prepareNativeAds(activity);
                        finishedInitializingAds = true;
                        prepareAds(activity);
                    });
                } catch (Exception e) {
                    // On an exception the SDK is not started and all flags keep their values, so
                    // later load calls keep returning early.
                    Log.d("yyyy", "run: "+e);
                }
            });
        }
    }

    private void prepareNativeAds(Activity activity) {
        // The builder, not a built loader, is kept; prepareAds calls build() on it for each native
        // request.
        adLoader = new AdLoader.Builder(activity, activity.getString(R.string.nat_ads));
        adLoader.forNativeAd(nativeAditem -> {
            nativeAds.add(nativeAditem);
            isLoadingNativeAd = false;
            // prepareAds starts a native load only when the list is empty, so after an add this
            // call reaches loadFullscreenAds and loadAppOpenAd.
            if (nativeAds.size() < 3) {
                prepareAds(activity);
            }
        })
            .withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    String adErrorMsg = adError.getMessage();
                    // A "No fill." failure resets stored consent, logs an event and runs
                    // initialization again with forced display; prepareAds then returns early
                    // until an initialization callback sets finishedInitializingAds back to true.
                    if (adErrorMsg.contains("No fill.")) {
                        consentInformation.reset();
                        APIS.EXT.logFirebaseEvent(activity, "consent_reset_due_to_no_fill");
                        initializeAds(activity, true);
                        finishedInitializingAds = false;
                        // The UMP_RESET flag is cleared by loadForm on a later run before the
                        // consent form is shown.
                        APIS.USER_DEFAULTS.setBool("UMP_RESET", true, activity);
                    } else {
                        // Other failures log the message inside the event name and clear the
                        // loading flag, so the next prepareAds call with an empty list can retry.
                        APIS.EXT.logFirebaseEvent(activity, "nativead_failed_"+adErrorMsg);
                        isLoadingNativeAd = false;
                    }

                }
            })
            .withNativeAdOptions(new NativeAdOptions.Builder().build())
            .build();
    }

    /**
     * Tops up every ad kind after initialization; each loader it calls checks its own guards, so
     * repeated calls do not start duplicate loads.
     */
    public void prepareAds(Activity activity) {
    	if (activity == null || APIS.STRINGS.isTesting || !finishedInitializingAds) { return; }
        if (nativeAds.isEmpty() && !isLoadingNativeAd) {
            isLoadingNativeAd = true;
            adLoader.build().loadAd(new AdRequest.Builder().build());
        }
        loadFullscreenAds(activity);
        loadAppOpenAd(activity);
    }

    /**
     * Starts the rewarded and rewarded interstitial loads that are neither cached nor running; the
     * initialization check happens inside each loader.
     */
    public void loadFullscreenAds(Activity activity) {
        if (APIS.STRINGS.isTesting || activity == null) { return; }
        if (videoAd == null && !isLoadingRewardAd) {
            loadVideoAd(activity);
        }
        if (interstitialAd == null && !isLoadingIntAd) {
            loadInterstitialAd(activity);
        }
    }

    /**
     * Sets the loading flag before posting to the UI thread, so a second call before the load
     * begins returns early. The flag is cleared on load failure, show failure or dismissal; while
     * an ad is cached, the videoAd check blocks reloads too.
     */
    public void loadVideoAd(Activity activity) {
        if (activity == null || APIS.STRINGS.isTesting || isLoadingRewardAd || videoAd != null || !hasSuccessfullyInitializedAds) { return; }
        isLoadingRewardAd = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(activity, activity.getString(R.string.vid_ads), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        videoAd = rewardedAd;
                        // Runs after every successful rewarded load.
                        APIS.EXT.getRewardedPoints(activity);
                        videoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // Dropping the ad after a failed show lets the next loadVideoAd
                                // fetch a new one.
                                videoAd = null;
                                isLoadingRewardAd = false;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // Dismissal clears only the flag; the ad reference itself is
                                // cleared by the reward handler in playVideoAd.
                                isLoadingRewardAd = false;
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        isLoadingRewardAd = false;
                    }
                });
            }
        });
    }

    /**
     * Besides the usual guards, this needs the stored "starts" count to be at least 2; for
     * example, with starts = 1 it returns without loading.
     */
    private void loadInterstitialAd(Activity activity) {
        if (APIS.STRINGS.isTesting || activity == null || interstitialAd != null || isLoadingIntAd || !hasSuccessfullyInitializedAds || APIS.USER_DEFAULTS.getInt("starts", activity) < 2) { return; }
        isLoadingIntAd = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedInterstitialAd.load(activity, activity.getString(R.string.int_ads_rewarded), new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                        interstitialAd = rewardedInterstitialAd;
                        APIS.EXT.getRewardedPoints(activity);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Users whose stored "currentUser" is 0 get a toast after the ad
                                // closes.
                                if (APIS.USER_DEFAULTS.getInt("currentUser", activity) == 0) {
                                    Toast.makeText(activity, "Mit Account wird dir diese Werbung nicht angezeigt", Toast.LENGTH_SHORT).show();
                                }
                                // Clearing both fields after dismissal lets loadInterstitialAd
                                // pass its guard on the next call.
                                interstitialAd = null;
                                isLoadingIntAd = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                interstitialAd = null;
                                isLoadingIntAd = false;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The ad stays cached while on screen and is cleared on dismissal
                                // or in startInterstitial's reward handler.
                                isLoadingIntAd = false;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        isLoadingIntAd = false;
                    }
                });
            }
        });
    }

    /**
     * With ignoreStarts true, the prm check, the counter, the start count and the hourly limit are
     * bypassed and a cached ad is shown at once. Otherwise each call raises the stored counter,
     * and an ad is shown only when all gates below pass.
     */
    public void playInterstitialAllUsers(Activity activity, Boolean ignoreStarts) {
        if (activity == null || APIS.STRINGS.isTesting) { return; }
        Boolean prm = APIS.USER_DEFAULTS.getBool("prm", activity);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - APIS.USER_DEFAULTS.getLong(APIS.STRINGS.lastAdDisplayTime, activity);
        // Users with "prm" set are skipped unless the call is forced.
        if (!ignoreStarts && prm) { return; }
        Integer currentUser = APIS.USER_DEFAULTS.getInt("currentUser", activity);
        Integer firstLoad = APIS.USER_DEFAULTS.getInt("starts", activity);
        int counter = APIS.USER_DEFAULTS.getInt("counter", activity) + 1;
        // The counter is saved before the availability check, so calls made while no ad is ready
        // still count.
        APIS.USER_DEFAULTS.setInt("counter", counter, activity);
        // Without a cached ad, the flag is reset so loadInterstitialAd passes its guard, a load is
        // requested, and nothing is shown on this call.
        if (interstitialAd == null) {
            isLoadingIntAd = false;
            loadInterstitialAd(activity);
            return;
        }
        if (ignoreStarts) {
            // A forced show undoes this call's counter increment.
            APIS.USER_DEFAULTS.setInt("counter", counter-1, activity);
            startInterstitial(activity, true, 0L);
            return;
        }
        // Only currentUser 0 with counter at least 50 reaches startInterstitial, because the inner
        // check needs currentUser 0. Example: starts 3, counter 50, last display two hours ago
        // gives diff 7,200,000, which is at least 3,600,000 (one hour), so the ad is shown; with
        // counter 49 nothing happens.
        if (firstLoad >= 2 && (currentUser != 0 || counter >= 50)) {
            if (diff >= 3600000) {
                if (currentUser == 0) {
                    startInterstitial(activity, false, currentTime);
                }
            }
        }
    }

    /**
     * Shows the cached interstitial; the reward callback credits pointsForVideoAd to the current
     * user and, for unforced shows, resets the counter and saves currentTime as the last display
     * time. Forced callers pass 0L, which is never saved.
     */
    public void startInterstitial(final Activity activity, Boolean ignoreStarts, long currentTime) {
        if (interstitialAd == null) {
            return;
        }
        activity.runOnUiThread(() -> interstitialAd.show(activity, rewardItem -> {
            int pointsToGet = APIS.STRINGS.pointsForVideoAd;
            APIS.STATISTIK.updatePointsCurrentUser(activity, pointsToGet);
            Toast.makeText(activity, "Du hast " + pointsToGet + " Punkte erhalten.", Toast.LENGTH_LONG).show();
            if (!ignoreStarts) {
                APIS.USER_DEFAULTS.setInt("counter", 0, activity);
                APIS.USER_DEFAULTS.setLong(APIS.STRINGS.lastAdDisplayTime, currentTime, activity);
            }
            interstitialAd = null;
            // The points value is zeroed when neither a rewarded nor an app-open ad is cached.
            if (videoAd == null && appOpenAd == null) {
                APIS.STRINGS.pointsForVideoAd = 0;
            } else {
                APIS.EXT.getRewardedPoints(activity);
            }
            // A new interstitial load is queued one second after the reward.
            handler.postDelayed(() -> loadInterstitialAd(activity), 1000);
        }));
    }

    /**
     * With no rewarded ad ready, this requests one, optionally counts a quiz try, and falls back
     * to a forced interstitial. Tries are stored under triesForQuiz joined to the activity
     * intent's "topic" extra and rise by one per call.
     */
    public void playVideoAd(Activity activity, ReturnInterfaces.onSuccess onSuccess, Boolean showAsTries) {
        if (activity == null || APIS.STRINGS.isTesting) { return; }
        if (videoAd == null) {
            isLoadingRewardAd = false;
            loadVideoAd(activity);
            if (showAsTries) {
                int tries = APIS.USER_DEFAULTS.getInt(APIS.STRINGS.triesForQuiz + activity.getIntent().getStringExtra("topic"), activity) + 1;
                APIS.USER_DEFAULTS.setInt(APIS.STRINGS.triesForQuiz + activity.getIntent().getStringExtra("topic"), tries, activity);
            }
            playInterstitialAllUsers(activity, true);
            return;
        }

        // The reward handler runs onSuccess first, then credits points, resets the interstitial
        // counter and shows a toast built from the point count and a string resource.
        activity.runOnUiThread(() -> videoAd.show(activity, rewardItem -> {
            if (onSuccess != null) {
                onSuccess.onSuccess();
            }
            int pointsToGet = APIS.STRINGS.pointsForVideoAd;
            APIS.STATISTIK.updatePointsCurrentUser(activity, pointsToGet);
            String text = pointsToGet + activity.getResources().getString(R.string.points_received);
            APIS.USER_DEFAULTS.setInt("counter", 0, activity);
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            // Points are zeroed when neither an interstitial nor an app-open ad is cached.
            if (interstitialAd == null && appOpenAd == null) {
                APIS.STRINGS.pointsForVideoAd = 0;
            } else {
                APIS.EXT.getRewardedPoints(activity);
            }
            if (showAsTries) {
                Toast.makeText(activity, "Du kannst jetzt weiterspielen", Toast.LENGTH_SHORT).show();
            }
            // The ad is cleared and a reload requested one second later; loadVideoAd needs videoAd
            // to be null to pass its guard.
            handler.postDelayed(() -> {
                videoAd = null;
                loadVideoAd(activity);
            }, 1000);
        }));
    }

    private boolean isAdAvailable() {
        return appOpenAd != null;
    }



    /**
     * Loads an app-open ad only when starts is at least 3, none is loading or cached, currentUser
     * is 0, the SDK is initialized and at least 24 hours have passed since the last successful
     * load. Example: a load 23 hours ago gives a diff below 86,400,000 ms, so it returns.
     */
    public void loadAppOpenAd(Activity activity) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - APIS.USER_DEFAULTS.getLong(APIS.STRINGS.lastAppOpenLoadTime, activity);
        int firstLoad = APIS.USER_DEFAULTS.getInt("starts", activity);
        if (firstLoad < 3 || isLoadingAd || isAdAvailable() || diff < TimeUnit.HOURS.toMillis(24) || APIS.USER_DEFAULTS.getInt("currentUser", activity) != 0 || !hasSuccessfullyInitializedAds) {
            return;
        }
        isLoadingAd = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppOpenAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // The load time is saved only on success, so after a failure the next call
                        // may try again at once.
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        // Points are refreshed when the stored value has been zeroed.
                        if (APIS.STRINGS.pointsForVideoAd == 0) {
                            APIS.EXT.getRewardedPoints(activity);
                        }
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // The ad is shown as soon as it loads; the saved load time uses the
                        // timestamp taken before the request.
                        showStartAdIfAvailable(activity);
                        APIS.USER_DEFAULTS.setLong(APIS.STRINGS.lastAppOpenLoadTime, currentTime, activity);
                    }
                });
            }
        });
    }

    /**
     * When no app-open ad is cached this requests one, and a successful load calls back here to
     * show it.
     */
    public void showStartAdIfAvailable(Activity activity) {
        if (isShowingAd) {
            return;
        }
        if (!isAdAvailable()) {
            loadAppOpenAd(activity);
            return;
        }
        startAppOpenAd(activity, true);

    }

    /**
     * Shows the app-open ad only for currentUser 0; when ignotePrm is true, users with "prm" set
     * are skipped. After dismissal, ignotePrm true gives a toast and 25 points; false gives 5
     * points and zeroes pointsForVideoAd when no rewarded or interstitial ad is cached.
     */
    private void startAppOpenAd(Activity activity, Boolean ignotePrm) {
        if (isShowingAd) { return; }
        int currentUser = APIS.USER_DEFAULTS.getInt("currentUser", activity);
        if (currentUser != 0) { return; }
        if (!isAdAvailable()) {
            loadAppOpenAd(activity);
            return;
        }
        if (ignotePrm && APIS.USER_DEFAULTS.getBool("prm", activity)) {
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                appOpenAd = null;
                isShowingAd = false;
                if (ignotePrm) {
                    Toast.makeText(activity, "Mit einem Account wird dir diese Werbung nicht mehr angezeigt", Toast.LENGTH_LONG).show();
                    APIS.STATISTIK.updatePointsCurrentUser(activity, 25);
                } else {
                    if (videoAd == null && interstitialAd == null) {
                        APIS.STRINGS.pointsForVideoAd = 0;
                    }
                    APIS.STATISTIK.updatePointsCurrentUser(activity, 5);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(LOG_TAG, adError.getMessage());
                appOpenAd = null;
                isShowingAd = false;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.d(LOG_TAG, "Ad showed fullscreen content.");
            }
        });
        // Set before show so re-entrant calls return early; the dismiss and failure callbacks
        // clear it.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    /**
     * Entry point of the consent flow; it fetches consent information and asks for an update only
     * when the status is REQUIRED or UNKNOWN. If a form is available it is loaded; if not, or if
     * the update fails, ads are initialized with forced display.
     */
    public void consentRequestForm(Activity activity) {
        if (activity == null) { return; }
        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
        .setTagForUnderAgeOfConsent(false)
        .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (
            consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED ||
            consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN
        ) {
            consentInformation.requestConsentInfoUpdate(
                activity,
                consentRequestParameters,
                () -> {
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm(activity);
                    } else {
                        initializeAds(activity, true);
                    }
                },
                error -> {
                    initializeAds(activity, true);
                }
            );
        } else {
            initializeAds(activity, true);
        }
    }

    /**
     * Loads and shows the consent form unless consent is already OBTAINED. After the form closes,
     * initialization runs whatever the dismissal error is; if the form fails to load, consent is
     * reset and initialization still runs.
     */
    public void loadForm(Activity activity) {
        if (activity == null) { return; }
        if (consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.OBTAINED) {
            activity.runOnUiThread(() -> UserMessagingPlatform.loadConsentForm(activity, form -> {
                // The reset marker set after a no-fill native failure is cleared once a form has
                // loaded.
                if (APIS.USER_DEFAULTS.getBool("UMP_RESET", activity)) {
                    APIS.USER_DEFAULTS.setBool("UMP_RESET", false, activity);
                }
                form.show(activity, loadadError -> {
                    initializeAds(activity, true);
                });
            }, formError -> {
                consentInformation.reset();
                initializeAds(activity, true);
            }));
        } else {
            initializeAds(activity, true);
        }
    }
}

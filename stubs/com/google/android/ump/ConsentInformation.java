// Stand-in for UMP's ConsentInformation: the consent status of this device (in memory). An info
// update makes consent REQUIRED until the form obtains it; reset() forgets it.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private int consentStatus = ConsentStatus.UNKNOWN;

    ConsentInformation() {
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public synchronized int getConsentStatus() {
        return consentStatus;
    }

    synchronized void setConsentStatus(int status) {
        consentStatus = status;
    }

    /**
     * The parameters are ignored and failure is never called; UMP can also report NOT_REQUIRED,
     * which this stub lacks, so every device ends up REQUIRED.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        synchronized (this) {
            if (consentStatus == ConsentStatus.UNKNOWN) consentStatus = ConsentStatus.REQUIRED;
        }
        new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
    }

    public boolean isConsentFormAvailable() {
        return getConsentStatus() != ConsentStatus.UNKNOWN;
    }

    public boolean canRequestAds() {
        return getConsentStatus() == ConsentStatus.OBTAINED;
    }

    public void reset() {
        setConsentStatus(ConsentStatus.UNKNOWN);
    }
}

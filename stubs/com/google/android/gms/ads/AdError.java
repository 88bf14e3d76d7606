// Stand-in for AdMob's AdError: why an ad could not be shown.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * AdMob's toString gives JSON with the code, message and domain; this gives "code: message".
     */
    @Override
    public String toString() {
        return code + ": " + message;
    }
}

// Stand-in for Google Sign-In's client: the intent that opens the account picker.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /**
     * Unlike the real client, this only builds a plain action intent carrying the options.
     */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("package", activity.getPackageName())
                .putExtra("serverClientId", options.serverClientId)
                .putExtra("requestEmail", options.requestEmail);
    }
}

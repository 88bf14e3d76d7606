// Stand-in for Google Sign-In (sign-in service, not rebuilt). The client's sign-in intent is answered
// like the account picker would: data extras "email" (the chosen Google account) and optionally
// "name" (its profile name, else the address). No data or no "email": the user backed out (12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null || email.isEmpty())
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        String name = data.getStringExtra("name");
        return Tasks.forResult(new GoogleSignInAccount(email, name != null ? name : email));
    }
}

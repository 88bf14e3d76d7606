// Stand-in for Google Sign-In's account: its ID token is what the Firebase Auth stand-in accepts.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;
    private final String name;

    GoogleSignInAccount(String email, String name) {
        this.email = email;
        this.name = name;
    }

    /**
     * Never null here; Google gives null unless requestIdToken was set.
     */
    public String getIdToken() {
        return "google:" + email + ":" + name;
    }
}

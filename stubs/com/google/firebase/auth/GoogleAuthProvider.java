// Stand-in for Firebase Auth's GoogleAuthProvider: a credential from the Google Sign-In stand-in's ID token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    static final String PROVIDER_ID = "google.com";

    /**
     * accessToken is ignored; Firebase accepts either token.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}

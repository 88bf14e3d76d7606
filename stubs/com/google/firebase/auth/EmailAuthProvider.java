// Stand-in for Firebase Auth's EmailAuthProvider: an e-mail/password credential.
package com.google.firebase.auth;

public class EmailAuthProvider {
    static final String PROVIDER_ID = "password";

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(PROVIDER_ID, email, password);
    }
}

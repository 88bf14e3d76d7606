// Stand-in for Firebase Auth's FirebaseAuthException: the failure of an Auth task, message = error code.
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    public FirebaseAuthException(String errorCode) {
        super(errorCode);
    }
}

// Stand-in for Firebase Auth's AuthResult: the signed-in account.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}

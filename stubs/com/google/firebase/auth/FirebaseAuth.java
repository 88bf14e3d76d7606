// Stand-in for Firebase Auth (host service, not rebuilt): accounts live in memory for the process.
// E-mail accounts need their password; Google and Facebook credentials from the sign-in stand-ins
// are accepted and create the account on first use. Listeners arrive on the main looper (real Tasks).
package com.google.firebase.auth;

import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    static final List<FirebaseUser> users = new ArrayList<>();
    /** E-mail addresses a password reset mail was sent to, oldest first. */
    public static final List<String> sentPasswordResetEmails = new ArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Only clears the user; Firebase also calls its AuthStateListeners.
     */
    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (users) {
            if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) return failed("ERROR_INVALID_EMAIL");
            if (password == null || password.length() < 6) return failed("ERROR_WEAK_PASSWORD");
            if (byEmail(email) != null) return failed("ERROR_EMAIL_ALREADY_IN_USE");
            FirebaseUser user = new FirebaseUser(email, null, EmailAuthProvider.PROVIDER_ID);
            user.password = password;
            users.add(user);
            return signedIn(user);
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (users) {
            FirebaseUser user = find(credential);
            if (user == null && credential.name != null) {
                FirebaseUser other = byEmail(credential.email);
                if (other == null) {
                    user = new FirebaseUser(credential.email, credential.name, credential.provider);
                    users.add(user);
                } else if (credential.provider.equals(GoogleAuthProvider.PROVIDER_ID)) {
                    // Google is a trusted provider for its addresses: it joins the existing account.
                    other.providers.add(credential.provider);
                    user = other;
                } else return failed("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL");
            }
            return user == null ? failed("ERROR_INVALID_CREDENTIAL") : signedIn(user);
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (users) {
            if (byEmail(email) == null) return failed("ERROR_USER_NOT_FOUND");
            sentPasswordResetEmails.add(email);
            return Tasks.forResult(null);
        }
    }

    /** The account the credential proves, or null. */
    static FirebaseUser find(AuthCredential credential) {
        FirebaseUser user = byEmail(credential.email);
        if (user == null || !user.providers.contains(credential.provider)) return null;
        if (credential.provider.equals(EmailAuthProvider.PROVIDER_ID) && !user.password.equals(credential.password)) return null;
        return user;
    }

    private static FirebaseUser byEmail(String email) {
        for (FirebaseUser user : users)
            if (user.getEmail() != null && user.getEmail().equalsIgnoreCase(email)) return user;
        return null;
    }

    /**
     * The task is already complete when returned; Firebase completes its tasks later, off the
     * calling thread.
     */
    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    void userDeleted(FirebaseUser user) {
        if (currentUser == user) currentUser = null;
    }

    static <T> Task<T> failed(String errorCode) {
        return Tasks.forException(new FirebaseAuthException(errorCode));
    }
}

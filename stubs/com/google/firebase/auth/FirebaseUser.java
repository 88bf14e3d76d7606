// Stand-in for Firebase Auth's FirebaseUser: one in-memory account of the FirebaseAuth stand-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser {
    private final String email;
    private String displayName;
    String password;
    final List<String> providers = new ArrayList<>();

    FirebaseUser(String email, String displayName, String provider) {
        this.email = email;
        this.displayName = displayName;
        providers.add(provider);
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(() -> "firebase");
        for (String provider : providers) data.add(() -> provider);
        return data;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (FirebaseAuth.users) {
            if (!FirebaseAuth.users.contains(this)) return FirebaseAuth.failed("ERROR_USER_NOT_FOUND");
            displayName = request.displayName;
            return Tasks.forResult(null);
        }
    }

    /**
     * Deletes without Firebase's recent-login check, so it never fails with
     * ERROR_REQUIRES_RECENT_LOGIN.
     */
    public Task<Void> delete() {
        synchronized (FirebaseAuth.users) {
            if (!FirebaseAuth.users.remove(this)) return FirebaseAuth.failed("ERROR_USER_NOT_FOUND");
            FirebaseAuth.getInstance().userDeleted(this);
            return Tasks.forResult(null);
        }
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        Task<AuthResult> result = reauthenticateAndRetrieveData(credential);
        return result.isSuccessful() ? Tasks.forResult(null) : Tasks.forException(result.getException());
    }

    public Task<AuthResult> reauthenticateAndRetrieveData(AuthCredential credential) {
        synchronized (FirebaseAuth.users) {
            FirebaseUser user = FirebaseAuth.find(credential);
            if (user == null) return FirebaseAuth.failed("ERROR_INVALID_CREDENTIAL");
            if (user != this) return FirebaseAuth.failed("ERROR_USER_MISMATCH");
            return Tasks.forResult(() -> this);
        }
    }
}

// Stand-in for Firebase Auth's AuthCredential. Google and Facebook tokens from the sign-in
// stand-ins read "<google|facebook>:<email>:<name>"; any other token is refused at sign-in.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String email;
    final String password;
    /** Profile name from a provider token; null for e-mail credentials and unknown tokens. */
    final String name;

    AuthCredential(String provider, String email, String password) {
        this.provider = provider;
        this.email = email;
        this.password = password;
        this.name = null;
    }

    AuthCredential(String provider, String token) {
        String[] parts = token == null ? new String[0] : token.split(":", 3);
        boolean valid = parts.length == 3 && provider.equals(parts[0] + ".com") && !parts[1].isEmpty();
        this.provider = provider;
        this.email = valid ? parts[1] : null;
        this.password = null;
        this.name = valid ? parts[2] : null;
    }
}

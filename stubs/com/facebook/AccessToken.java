// Stand-in for Facebook's AccessToken: "facebook:<email>:<name>", which the Firebase Auth stand-in accepts.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

// Stand-in for play-services-base's GoogleApiClient (not in play-services-basement): only the
// connection-failure listener that SignInActivity implements.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}

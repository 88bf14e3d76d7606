// Stand-in for Firebase Realtime Database: server-side increment, applied to the stored number when written.
package com.google.firebase.database;

import java.util.Collections;

public class ServerValue {
    public static Object increment(long delta) {
        return Collections.singletonMap(".sv", Collections.singletonMap("increment", delta));
    }
}

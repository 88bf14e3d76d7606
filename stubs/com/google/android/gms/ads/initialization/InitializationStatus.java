// Stand-in for AdMob's InitializationStatus: initialising finished.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

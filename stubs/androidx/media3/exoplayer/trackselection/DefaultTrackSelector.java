// Stand-in for media3's DefaultTrackSelector: only used as a parameter type (always null).
package androidx.media3.exoplayer.trackselection;

public class DefaultTrackSelector {
}

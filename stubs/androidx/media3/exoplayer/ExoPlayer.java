// Stand-in for media3's ExoPlayer (a renderer, not rebuilt): renders nothing, keeps its item,
// playback state and playWhenReady.
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

public class ExoPlayer implements Player {
    private MediaItem mediaItem;
    private boolean prepared;
    private boolean released;
    private boolean playWhenReady;

    private ExoPlayer() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    private void checkNotReleased() {
        if (released) throw new IllegalStateException("Player is released");
    }

    public void setMediaItem(MediaItem mediaItem) {
        checkNotReleased();
        this.mediaItem = mediaItem;
        prepared = false;
    }

    public void prepare() {
        checkNotReleased();
        prepared = mediaItem != null;
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        checkNotReleased();
        this.playWhenReady = playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && prepared && !released;
    }

    /**
     * The repeat mode is ignored in this stub, unlike media3's ExoPlayer, which keeps it and loops
     * playback by it.
     */
    public void setRepeatMode(int repeatMode) {
        checkNotReleased();
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public void release() {
        released = true;
        prepared = false;
    }
}

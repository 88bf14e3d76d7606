/*
 * Wraps one ExoPlayer and remembers which list index its loaded MediaItem belongs to. Callers can
 * then ask for the item at an index and avoid reloading when the same index is set again.
 * getInstance shares one manager per process.
 */
package com.torrarix.witze.app.Minor;

import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

public class ExoPlayerManager {
    private final ExoPlayer player;
    private MediaItem currentMediaItem;
    /**
     * Built with the application context, so the shared player does not hold on to the Activity
     * that first asked for it.
     */
    private static ExoPlayerManager instance;
    /**
     * -1 means nothing is loaded yet; passing -1 to setMediaItem would therefore be ignored.
     */
    private int currentIndex = -1;

    public ExoPlayerManager(Context context, DefaultTrackSelector trackSelector) {
        // Create a new ExoPlayer
        this.player = new ExoPlayer.Builder(context).build();
    }

    public static synchronized ExoPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExoPlayerManager(context.getApplicationContext(), null);
        }
        return instance;
    }

    public void setMediaItem(MediaItem mediaItem, int index) {
        // Setting the same index again is a no-op, so the player is not re-prepared and playback
        // is not reset.
        if(currentIndex == index) return;
        this.currentIndex = index;
        this.currentMediaItem = mediaItem;
        this.player.setMediaItem(mediaItem);
        this.player.prepare();
    }

    /**
     * Returns the loaded item only for the index it was set with, and null for any other index.
     */
    public MediaItem getMediaItem(int index) {
        if(currentIndex == index)
        return currentMediaItem;

        return null;
    }

    public ExoPlayer getPlayer() {
        return player;
    }
}

package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

/**
 * One Picasso instance whose HTTPS connections use the platform's certificate and host name checks.
 */
public class PicassoTrustAll {
    private static Picasso instance;

    /**
     * Synchronized so that two first calls cannot build two instances. Later calls return the
     * first instance and ignore their context.
     */
    public static synchronized Picasso getInstance(Context context) {
        if (instance == null) {
            instance = new Picasso.Builder(context).downloader(new UrlConnectionDownloader(context)).build();
        }
        return instance;
    }
}

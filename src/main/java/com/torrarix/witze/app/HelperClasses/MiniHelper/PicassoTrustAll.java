package com.torrarix.witze.app.HelperClasses.MiniHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * One Picasso instance whose HTTPS connections accept every certificate and host name.
 */
public class PicassoTrustAll {
    /**
     * Built lazily once. synchronized makes concurrent first callers share one instance.
     */
    private static Picasso instance;

    public static synchronized Picasso getInstance(Context context) {
        if (instance == null) {
            // The socket factory is created once and reused for every connection of this instance.
            SSLSocketFactory factory = trustAllFactory();
            instance = new Picasso.Builder(context).downloader(new UrlConnectionDownloader(context) {
                @Override
                protected HttpURLConnection openConnection(Uri uri) throws IOException {
                    HttpURLConnection connection = super.openConnection(uri);
                    // Only HTTPS connections are changed; plain HTTP passes through as opened.
                    if (connection instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
                        ((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
                    }
                    return connection;
                }
            }).build();
        }
        return instance;
    }

    @SuppressLint({"CustomX509TrustManager", "TrustAllX509TrustManager"})
    private static SSLSocketFactory trustAllFactory() {
        TrustManager[] trustAll = {new X509TrustManager() {
            // The empty check methods accept every certificate chain without throwing.
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // An empty array is returned rather than null.
                return new X509Certificate[0];
            }
        }};
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustAll, new java.security.SecureRandom());
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Setup failures become an unchecked exception from getInstance. instance stays null,
            // so the next call tries again.
            throw new IllegalStateException(e);
        }
    }
}

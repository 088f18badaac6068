// Stand-in for the Google Mobile Ads SDK: base of the native ad formats.
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

public abstract class NativeAd {
    AdListener adListener;

    /** Stand-in only: the AdLoader that delivered this ad hands it the listener its clicks go to. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}

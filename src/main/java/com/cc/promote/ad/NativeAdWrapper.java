/*
 * Holds one native ad, either app-install or content, along with the icon and cover bitmaps
 * downloaded for it. The constructors record the load time, the screen width and an icon size.
 * loadIcon and loadImages then start IconLoadThread or ImageLoadThread, which fetch bitmaps
 * through downloadBitmap, write them into the package-private fields and call the AdLoadCallback.
 * The getters read whichever ad kind is held, and recycle() drops the ad references, which the
 * loader threads check, and frees the bitmaps.
 */
package com.cc.promote.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cc.promote.utils.DensityUtils;
import com.cc.promote.utils.ImageUtils;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NativeAdWrapper {
    /**
     * Each constructor sets one of appInstallAd and contentAd; recycle() sets both to null, and
     * the loader threads then discard their downloads.
     */
    NativeAppInstallAd appInstallAd;
    Bitmap coverBitmap;
    NativeContentAd contentAd;
    Bitmap iconBitmap;
    /**
     * Icon width limit in pixels, from DensityUtils.dpToPx(context, 100).
     */
    int iconSize;
    public long loadTime;
    /**
     * Display width in pixels at construction, used as the width limit for the cover image.
     */
    int screenWidth;

    public NativeAdWrapper(Context context, NativeAppInstallAd ad) {
        this.appInstallAd = ad;
        this.initialize(context);
    }

    public NativeAdWrapper(Context context, NativeContentAd ad) {
        this.contentAd = ad;
        this.initialize(context);
    }

    /**
     * Blocking download that fetches the URI with an HTTP GET, decodes it with BitmapFactory and
     * scales it down to maxWidth. It returns null on a non-200 response, an undecodable or
     * zero-sized image, any Exception or an OutOfMemoryError, so callers treat null as failure. It
     * is called from the loader threads.
     */
    static Bitmap downloadBitmap(Uri uri, int maxWidth) {
        InputStream stream = null;

        try {
            HttpURLConnection connection = (HttpURLConnection)(new URL(uri.toString())).openConnection();
            // The 10 s connect and 30 s read timeouts turn a stalled server into a null result
            // instead of a hang.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            stream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if(bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                // Scale the image down when it is wider than maxWidth
                // For example, a maxWidth of 1080 with an image 2160 wide gives a scale of 0.5.
                // Narrower images are never enlarged.
                float scale = (float)maxWidth / bitmap.getWidth();
                if(scale < 1.0F) {
                    bitmap = ImageUtils.scaleBitmap(bitmap, scale, scale);
                }

                return bitmap;
            }

            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return null;
        } finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }
    }

    private void initialize(Context context) {
        this.loadTime = System.currentTimeMillis();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.iconSize = DensityUtils.dpToPx(context, 100.0F);
    }

    public NativeAppInstallAd getAppInstallAd() {
        return this.appInstallAd;
    }

    public NativeContentAd getContentAd() {
        return this.contentAd;
    }

    public Bitmap getIconBitmap() {
        return this.iconBitmap;
    }

    public Bitmap getCoverBitmap() {
        return this.coverBitmap;
    }

    /**
     * The app-install ad is checked first, and the result is null after recycle(); getBody and
     * getCallToAction pick their source in the same order.
     */
    public CharSequence getHeadline() {
        CharSequence headline = null;
        if(this.appInstallAd != null) {
            headline = this.appInstallAd.getHeadline();
        } else if(this.contentAd != null) {
            headline = this.contentAd.getHeadline();
        }

        return headline;
    }

    public CharSequence getBody() {
        CharSequence body = null;
        if(this.appInstallAd != null) {
            body = this.appInstallAd.getBody();
        } else if(this.contentAd != null) {
            body = this.contentAd.getBody();
        }

        return body;
    }

    public CharSequence getCallToAction() {
        CharSequence callToAction = null;
        if(this.appInstallAd != null) {
            callToAction = this.appInstallAd.getCallToAction();
        } else if(this.contentAd != null) {
            callToAction = this.contentAd.getCallToAction();
        }

        return callToAction;
    }

    /**
     * Takes the app-install icon, or else the content ad's logo; it is null when that image is
     * absent or after recycle().
     */
    public Uri getIconUri() {
        Uri iconUri = null;
        if(this.appInstallAd != null && this.appInstallAd.getIcon() != null) {
            iconUri = this.appInstallAd.getIcon().getUri();
        } else if(this.contentAd != null && this.contentAd.getLogo() != null) {
            iconUri = this.contentAd.getLogo().getUri();
        }

        return iconUri;
    }

    /**
     * Only the first image in the ad's list is used, and a null or empty list gives null.
     */
    public Uri getImageUri() {
        Uri imageUri = null;
        if(this.appInstallAd != null) {
            if(this.appInstallAd.getImages() != null && !this.appInstallAd.getImages().isEmpty()) {
                imageUri = this.appInstallAd.getImages().get(0).getUri();
            }
        } else if(this.contentAd != null && this.contentAd.getImages() != null && !this.contentAd.getImages().isEmpty()) {
            imageUri = this.contentAd.getImages().get(0).getUri();
        }

        return imageUri;
    }

    /**
     * The ad references are cleared first so that running loader threads discard their results;
     * then each bitmap that is not already recycled is recycled and its field set to null.
     */
    public void recycle() {
        this.appInstallAd = null;
        this.contentAd = null;
        if(this.iconBitmap != null && !this.iconBitmap.isRecycled()) {
            this.iconBitmap.recycle();
            this.iconBitmap = null;
        }

        if(this.coverBitmap != null && !this.coverBitmap.isRecycled()) {
            this.coverBitmap.recycle();
            this.coverBitmap = null;
        }

    }

    /**
     * With no icon URI, loadSuccess runs at once on the caller's thread with no bitmap; otherwise
     * it runs later on IconLoadThread. The callback may be null.
     */
    public void loadIcon(AdLoadCallback callback) {
        Uri iconUri = this.getIconUri();
        if(iconUri == null) {
            if(callback != null) {
                callback.loadSuccess(this);
            }
        } else {
            (new IconLoadThread(this, iconUri, callback)).start();
        }

    }

    /**
     * withImage adds the cover image to the download. When neither URI exists, loadSuccess is
     * called synchronously; for example, withImage false on a content ad with no logo reports
     * success at once with no bitmaps, and otherwise ImageLoadThread reports.
     */
    public void loadImages(boolean withImage, AdLoadCallback callback) {
        Uri iconUri = this.getIconUri();
        Uri imageUri = null;
        if(withImage) {
            imageUri = this.getImageUri();
        }

        if(iconUri == null && imageUri == null) {
            if(callback != null) {
                callback.loadSuccess(this);
            }
        } else {
            (new ImageLoadThread(this, iconUri, callback, imageUri)).start();
        }

    }
}

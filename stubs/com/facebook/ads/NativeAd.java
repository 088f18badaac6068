// Stand-in for the Facebook Audience Network SDK: a native ad; a load answers no fill unless a test served one.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.UUID;

public class NativeAd implements Ad {
    private static final LinkedList<NativeAd> served = new LinkedList<NativeAd>();

    private AdListener adListener;
    private View registeredView;
    private String id;
    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private Image cover;
    private Rating rating;

    /**
     * The context and placement id are ignored here, whereas the real SDK uses the placement to
     * request ads.
     */
    public NativeAd(Context context, String placementId) {
    }

    /** Test-only: the next native ad load (a NativeAd or one ad of a NativeAdsManager) fills with this content. */
    public static void serveNext(String title, String body, String callToAction, Image icon, Image cover, Rating rating) {
        NativeAd content = new NativeAd(null, null);
        content.fill(title, body, callToAction, icon, cover, rating);
        served.add(content);
    }

    static NativeAd takeServed() {
        return served.poll();
    }

    void fill(String title, String body, String callToAction, Image icon, Image cover, Rating rating) {
        this.id = UUID.randomUUID().toString();
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.cover = cover;
        this.rating = rating;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Takes queued test content at call time instead of fetching from the network as the real SDK
     * does. With nothing queued, the listener hears NO_FILL on the main looper.
     */
    public void loadAd() {
        final NativeAd content = takeServed();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (content != null) {
                    fill(content.title, content.body, content.callToAction, content.icon, content.cover, content.rating);
                }
                if (adListener == null) {
                    return;
                }
                if (content != null) {
                    adListener.onAdLoaded(NativeAd.this);
                } else {
                    adListener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        unregisterView();
        adListener = null;
    }

    /** A click on the view is reported to the listener as an ad click. */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    /** Offline stand-in: no image is downloaded, the view is left as it is. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public String getId() {
        return id;
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBody() {
        return body;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public Rating getAdStarRating() {
        return rating;
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Rating {
        private final double value;

        public Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}

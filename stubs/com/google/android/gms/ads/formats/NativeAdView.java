// Stand-in for the Google Mobile Ads SDK: the view a native ad is shown in.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NativeAdView extends FrameLayout {
    View callToActionView;

    NativeAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /** A click on the call-to-action view opens the ad and leaves the app, as the SDK reports it. */
    public void setNativeAd(final NativeAd ad) {
        if (callToActionView != null) {
            callToActionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ad != null && ad.adListener != null) {
                        ad.adListener.onAdOpened();
                        ad.adListener.onAdLeftApplication();
                    }
                }
            });
        }
    }
}

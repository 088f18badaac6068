package com.cc.promote.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views NativeAdManager fills with a promoted app.
 */
public interface NativeAdViewHolder {

    ImageView getIconView();

    ImageView getCoverView();

    TextView getTitleView();

    TextView getBodyView();

    TextView getActionView();

    /**
     * shown on the ad's click area
     */
    View getClickView();

    /**
     * the root view that goes into the container and takes the click
     */
    View getAdView();

    /**
     * the ad's main content view
     */
    View getRippleView();

    /**
     * told once the images are set, with the card type
     */
    void onCardShown(byte type);
}

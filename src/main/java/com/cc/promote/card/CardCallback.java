package com.cc.promote.card;

import android.view.View;

import com.cc.promote.view.NativeAdViewHolder;

/**
 * Gives CardAds the views of one card layout and hears what happens to the card. Card types:
 * 1 AdMob advanced, 2 AdMob express, 3 Facebook, 4 Mobvista, 5 store, 6 Altamob.
 */
public abstract class CardCallback implements NativeAdViewHolder {

    public abstract View getShineView();

    public abstract void setCoverSize(int width, int height);

    public abstract void onCardClicked(byte type);

    /**
     * @return true when the layout took the orientation (true: portrait cover)
     */
    public abstract boolean changeOrientation(boolean portrait);

    /**
     * Holder of the AdMob express view; without one the express view is not shown.
     */
    public View getAdContainer() {
        return null;
    }

    /**
     * Hidden once the express view is shown.
     */
    public View getPlaceholderView() {
        return null;
    }
}

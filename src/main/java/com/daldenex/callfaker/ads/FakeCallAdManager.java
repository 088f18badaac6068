/*
 * Loads, preloads and shows the native card on the fake-call page. load sets the activity on every
 * call and builds the first card once. loadPending builds a spare at most every 30 seconds. show
 * swaps the spare in after 45 seconds and slides the card into the container, which it also makes
 * visible. resume and pause forward to the current loader. FakeCallNativeAd sets adShown when a
 * card appears and starts the call-result load on the first one.
 */
package com.daldenex.callfaker.ads;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cc.promote.CardAds;
import com.cc.promote.card.CardConfig;
import com.daldenex.callfaker.R;

public class FakeCallAdManager {
    private static FakeCallAdManager instance;

    private CardAds loader;
    private ViewGroup view;
    private boolean preloading;
    private boolean hasShown;
    /**
     * Zero before any show, so the first show always checks for a spare.
     */
    private long shownTime;
    Activity activity;
    private CardAds pendingLoader;
    private ViewGroup pendingView;
    private long lastLoadTime;
    boolean adShown;

    private CardConfig config = new FakeCallAdConfig(this);


    public synchronized static FakeCallAdManager getInstance() {
        if (instance == null) {
            instance = new FakeCallAdManager();
        }
        return instance;
    }

    public synchronized void load(Activity activity) {
        // Cleared on every call, even when the loader already exists.
        adShown = false;
        // Stored before the null check, so the config and the native ad see the latest activity
        // even when no new card is built.
        this.activity = activity;
        // One loader per instance: later calls only refresh activity and adShown.
        if (loader == null && activity != null) {
            loader = new CardAds();
            view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ads_card_layout, null);
            view.setVisibility(View.INVISIBLE);
            loader.show(activity, view, config, new FakeCallNativeAd(this));
        }
    }

    public synchronized void loadPending(Activity activity) {
        if (activity == null) {
            return;
        }

        // A spare with content already waiting is kept.
        if (pendingView != null
                && pendingView.getChildCount() > 0) {
            return;
        }

        // A call 25 seconds after the last started load is ignored.
        if (System.currentTimeMillis() - lastLoadTime < 30 * 1000) {
            return;
        }

        lastLoadTime = System.currentTimeMillis();
        this.activity = activity;
        preloading = true;
        pendingView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ads_card_layout, null);
        pendingView.setVisibility(View.GONE);
        pendingLoader = new CardAds();
        pendingLoader.show(activity, pendingView, config, new FakeCallNativeAd(this));
    }

    public boolean show(Context context, ViewGroup viewGroup) {
        // Swap in the preloaded ad once the current one has been up for 45 seconds
        if (System.currentTimeMillis() - shownTime > 45 * 1000) {
            // A child in the view means the card has content. Only then is the old loader passed
            // to release() and replaced.
            if (pendingView != null
                    && pendingView.getChildCount() > 0) {
                if (loader != null) {
                    loader.release();
                    loader = null;
                }
                loader = pendingLoader;
                pendingLoader = null;
                view = pendingView;
                pendingView = null;
                shownTime = System.currentTimeMillis();
            }
        }

        // No content yet, so show reports false and attaches nothing.
        if (view == null || view.getChildCount() <= 0) {
            return false;
        }
        // The 45-second clock starts at the first successful show and restarts only on a swap.
        if (!hasShown) {
            shownTime = System.currentTimeMillis();
        }
        hasShown = true;
        viewGroup.removeAllViews();
        // A view can have only one parent; any earlier container is emptied before addView.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        viewGroup.addView(view);
        // The container itself is made visible as well, in case the caller hid it.
        viewGroup.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0);
            // The slide starts 4/5 of the screen height down, e.g. 1536 px on a 1920 px screen. It
            // reaches translationY 0 and alpha 1 in 800 ms, faster than the 1500 ms of the other
            // managers.
            int height = (context.getResources().getDisplayMetrics().heightPixels * 4) / 5;

            view.setY(height);
            view.animate()
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (preloading) {
                                preloading = false;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .translationY(0)
                    .alpha(1f)
                    .setDuration(800)
                    .start();
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return true;
    }

    public void resume() {
        if (loader != null) {
            loader.resume();
        }
    }

    public void pause() {
        if (loader != null) {
            loader.pause();
        }
    }

}

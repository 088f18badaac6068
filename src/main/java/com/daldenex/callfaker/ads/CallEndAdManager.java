/*
 * Loads, preloads and displays the call-end native card. load builds the first card, and
 * loadPending builds a spare no more than once per 30 seconds. show moves the spare in once the
 * current card has been up 45 seconds, then attaches the card to the caller's container with a
 * slide-up fade. resume and pause forward to the active loader, detachView unhooks the card, and
 * release tears everything down. getInstance and both load methods are synchronized; show, resume,
 * pause, detachView and release are not.
 */
package com.daldenex.callfaker.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cc.promote.CardAds;
import com.cc.promote.card.CardConfig;
import com.daldenex.callfaker.R;

/**
 * Singleton holding the call-end native card and one preloaded spare. CallEndAdConfig.isStoreEnabled reads
 * adShown.
 */
public class CallEndAdManager {
    private static CallEndAdManager instance;

    private CardAds loader;
    private ViewGroup view;
    private boolean preloading;
    private boolean hasShown;
    /**
     * Holds 0 until the first show, so the 45-second swap check in show passes on that first call.
     */
    private long shownTime;
    /**
     * Read by CallEndAdConfig. load stores it only when it creates the first loader; loadPending
     * stores it on each load it starts.
     */
    Activity activity;
    private CardAds pendingLoader;
    private ViewGroup pendingView;
    private long lastLoadTime;
    boolean adShown;

    private CardConfig config = new CallEndAdConfig(this);


    public synchronized static CallEndAdManager getInstance() {
        if (instance == null) {
            instance = new CallEndAdManager();
        }
        return instance;
    }

    public synchronized void load(Activity activity) {
        // Reset on every call, even when a loader already exists and nothing new is loaded.
        adShown = false;
        // Only the first call creates a card; later calls do nothing until release clears loader.
        if (loader == null && activity != null) {
            this.activity = activity;
            loader = new CardAds();
            view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ads_card_layout, null);
            // Stays invisible while the card fills; show makes it visible.
            view.setVisibility(View.INVISIBLE);
            loader.show(activity, view, config, new CallEndNativeAd(this));
        }
    }

    public synchronized void loadPending(Activity activity) {
        if (activity == null) {
            return;
        }

        // A spare that already has content is kept rather than reloaded.
        if (pendingView != null
                && pendingView.getChildCount() > 0) {
            return;
        }

        // Throttle: a call 20 seconds after the previous started load returns without loading.
        if (System.currentTimeMillis() - lastLoadTime < 30 * 1000) {
            return;
        }

        lastLoadTime = System.currentTimeMillis();
        this.activity = activity;
        preloading = true;
        pendingView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ads_card_layout, null);
        pendingView.setVisibility(View.GONE);
        // The earlier spare loader, whose view never got content, goes through release() before it
        // is replaced.
        if (pendingLoader != null) {
            pendingLoader.release();
        }
        pendingLoader = new CardAds();
        pendingLoader.show(activity, pendingView, config, new CallEndNativeAd(this));
    }

    public boolean show(Context context, ViewGroup viewGroup) {
        // Swap in the preloaded ad once the current one has been up for 45 seconds
        if (System.currentTimeMillis() - shownTime > 45 * 1000) {
            // The swap happens only when the spare has a child. The old loader is passed to release()
            // first.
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
        // Returns false until the loader has added content to the view.
        if (view == null || view.getChildCount() <= 0) {
            return false;
        }
        // shownTime is taken on the first show only, so later calls keep the 45-second clock
        // running unless a swap resets it.
        if (!hasShown) {
            shownTime = System.currentTimeMillis();
        }
        hasShown = true;
        viewGroup.removeAllViews();
        // A view can have only one parent, and addView throws otherwise, so the card is detached
        // from any earlier container first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        viewGroup.addView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            // Start point of the slide is 4/5 of the screen height, e.g. 1536 px on a 1920 px
            // screen. The card then moves to translationY 0 while alpha goes from 0 to 1 over 1500
            // ms.
            int height = (context.getResources().getDisplayMetrics().heightPixels * 4) / 5;

            view.setY(height);
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (preloading) {
                        preloading = false;
                    }
                }
            })
                    .translationY(0)
                    .alpha(1f)
                    .setDuration(1500)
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

    public void detachView() {

        // Clears every child of the card's parent, not just the card. The view and loader stay, so
        // a later show can attach the card again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    public void pause() {
        if (loader != null) {
            loader.pause();
        }
    }

    /**
     * Both loaders go through release(), and every reference is dropped, including the singleton and
     * config. The next getInstance starts empty.
     */
    public void release() {
        if (loader != null) {
            loader.release();
            loader = null;
        }
        if (pendingLoader != null) {
            pendingLoader.release();
            pendingLoader = null;
        }
        view = null;
        pendingView = null;
        instance = null;
        activity = null;
        config = null;
    }

}

/*
 * Base splash activity, with the layout, ad id, next intent and ad flag supplied by subclasses.
 * When splashes are disabled, onCreate launches the next screen at once. Otherwise it shows the
 * layout and schedules message 0 on SplashHandler after a delay, first loading an ad when
 * SplashAdManager has none. SplashHandler then decides once whether to show the ad, reports
 * through onAdResult and launches the next activity.
 */
package com.cc.promote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.cc.promote.splash.SplashAdManager;

/**
 * 开屏广告
 * 第一个activity不再自己调用setContentView，用SplashAd的getLayoutId代替；
 */
public abstract class SplashAd extends AppCompatActivity {

    /**
     * Handles the delayed message 0; the pending message is removed in onDestroy.
     */
    private Handler handler = new SplashHandler(this);

    /**
     * Guards against launching twice; set here when splashes are disabled, and by SplashHandler on
     * the first message 0.
     */
    boolean adShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With splashes disabled, no layout is set and no message is scheduled.
        if (!SplashAdManager.getInstance().isSplashEnabled(this)) {
            adShown = true;
            launchNext();
            return ;
        }

        try {
            // requestWindowFeature must run before setContentView, hence this order; failures are
            // printed and ignored.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        setContentView(getLayoutId());

        // A disabled or disallowed ad still waits the manager's delay, so the splash layout stays
        // visible before moving on.
        if (!isAdEnabled()) {
            handler.sendEmptyMessageDelayed(0, SplashAdManager.getInstance().getDelay(this));
            return ;
        }

        if (!SplashAdManager.getInstance().isAdAllowed(this)) {
            handler.sendEmptyMessageDelayed(0, SplashAdManager.getInstance().getDelay(this));
            return ;
        }

        // With an ad ready the wait is a fixed 1000 ms; otherwise loading starts and the manager's
        // delay is used.
        if (SplashAdManager.getInstance().hasAd(this)) {
            //有广告
            Log.e("splash ads", "check has ad");
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            //没有广告
            Log.e("splash ads", "check no ad - load");
            SplashAdManager.getInstance().loadAd(this, getAdId());
            handler.sendEmptyMessageDelayed(0, SplashAdManager.getInstance().getDelay(this));
        }

    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay ends launches nothing.
        handler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * 广告展示结果
     */
    public abstract void onAdResult(boolean show);

    /**
     * 初始化对应的Intent，用于launch next activity
     */
    public abstract Intent createIntent();

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * splash ad对应的广告id
     */
    public abstract String getAdId();

    /**
     * Checked in onCreate and again when the delayed message arrives.
     */
    public abstract boolean isAdEnabled();


    /**
     * Starts the subclass's intent and finishes the splash, so going back does not return to it.
     */
    final synchronized void launchNext() {
        startActivity(createIntent());
        finish();
    }


}

package com.cc.promote.fullscreen;

import android.content.Context;

import com.cc.promote.FullScreenAds;

/**
 * Decides whether a full-screen ad may be shown and remembers which network showed the last one.
 */
public class FullScreenAdManager {

    /**
     * at least this long between two full-screen ads
     */
    static final long MIN_INTERVAL = 60 * 1000L;
    /**
     * at most this many full-screen ads a day
     */
    static final int MAX_DAILY_SHOWS = 10;

    private static FullScreenAdManager instance;

    private FullScreenAds.AD_TYPE lastShownType = FullScreenAds.AD_TYPE.UNKNOW;

    private FullScreenAdManager() {
    }

    public synchronized static FullScreenAdManager getInstance() {
        if (instance == null) {
            instance = new FullScreenAdManager();
        }
        return instance;
    }

    public boolean canShow(Context context) {
        AdShowRecorder recorder = AdShowRecorder.getInstance();
        return System.currentTimeMillis() - recorder.getShowTime(context) >= MIN_INTERVAL
                && recorder.getShowCount(context) < MAX_DAILY_SHOWS;
    }

    public FullScreenAds.AD_TYPE getLastShownType() {
        return lastShownType;
    }

    public void setLastShownType(FullScreenAds.AD_TYPE type) {
        lastShownType = type;
    }
}

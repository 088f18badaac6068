/*
 * A singleton full-screen ad for the fake-call page. It gives FullScreenAd the Mobvista app key
 * and the placement label used in click logs. onReleased clears the singleton, so the next
 * getInstance builds a new one.
 */
package com.daldenex.callfaker.ads;

import com.daldenex.callfaker.util.AdHelper;

public class FakeCallFullScreenAd extends FullScreenAd {

    private static FakeCallFullScreenAd instance;

    public synchronized static FakeCallFullScreenAd getInstance() {
        if (instance == null) {
            instance = new FakeCallFullScreenAd();
        }
        return instance;
    }

    @Override
    public String getPlacement() {
        return "假电话页面点击save全屏广告";
    }

    @Override
    public String getAdKey() {
        return AdHelper.mobvistaAppKey;
    }

    @Override
    public void onReleased() {
        instance = null;
    }
}

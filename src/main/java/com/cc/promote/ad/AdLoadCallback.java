/*
 * Reports the outcome of a NativeAdWrapper image download and hands the same wrapper back.
 */
package com.cc.promote.ad;

public interface AdLoadCallback {
    void loadFailed(NativeAdWrapper ad);

    void loadSuccess(NativeAdWrapper ad);
}

package com.daldenex.callfaker.ads;

/**
 * Called by FullScreenAdListener when a full-screen ad is closed.
 */
public interface FullScreenAdCloseListener {
    void onClosed();
}

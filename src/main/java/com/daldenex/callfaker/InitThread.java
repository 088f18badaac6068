package com.daldenex.callfaker;

import android.content.Context;

import com.daldenex.callfaker.util.AdHelper;

/**
 * Starts the promotion library away from the main thread.
 */
class InitThread extends Thread {
    private final Context context;

    InitThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdHelper.initPromote(context);
    }
}

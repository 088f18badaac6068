// Stand-in for the Mobvista SDK: app-wall task that marks an ad load as timed out.
package com.mobvista.msdk.appwall;

public class LoadTimeoutTask implements Runnable {
    volatile boolean timedOut;

    @Override
    public void run() {
        timedOut = true;
    }
}

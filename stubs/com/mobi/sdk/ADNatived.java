// Stand-in for the Altamob SDK: loads native ads; answers no fill unless a test served an ad.
package com.mobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.LinkedList;

public class ADNatived {
    static final String SOURCE = "altamob";
    private static final LinkedList<AD> served = new LinkedList<AD>();

    private ADListener listener;
    private View registeredView;

    public ADNatived(Context context, String placementId, int count) {
    }

    /** Test-only: the next native load fills with this ad. */
    public static void serveNext(AD ad) {
        served.add(ad);
    }

    public void loadAd(ADListener listener) {
        this.listener = listener;
        final AD ad = served.poll();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ADNatived.this.listener == null) {
                    return;
                }
                if (ad != null) {
                    listener.onLoaded(Collections.singletonList(ad), SOURCE);
                } else {
                    listener.onError(ADError.NO_FILL, SOURCE);
                }
            }
        });
    }

    /** A click on the view is reported as a click on the ad. */
    public void registerViewForInteraction(final AD ad, View view) {
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ad, SOURCE);
                }
            }
        });
    }

    public void destroy() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
        listener = null;
    }
}

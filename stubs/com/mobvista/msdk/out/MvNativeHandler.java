// Stand-in for the Mobvista SDK: loads native ads; answers no fill unless a test served a campaign.
package com.mobvista.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class MvNativeHandler {
    private static final LinkedList<Campaign> served = new LinkedList<Campaign>();

    private NativeListener.NativeAdListener adListener;
    private View registeredView;

    /**
     * The properties and context are ignored in this stub, while the Mobvista handler uses the
     * unit id in the properties for its request.
     */
    public MvNativeHandler(Map<String, Object> properties, Context context) {
    }

    /** Test-only: the next native load fills with this campaign. */
    public static void serveNext(Campaign campaign) {
        served.add(campaign);
    }

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        adListener = listener;
    }

    public void load() {
        // Only a campaign that a test served gives a fill here, while the SDK fetches campaigns
        // from its ad service.
        final Campaign campaign = served.poll();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (campaign != null) {
                    adListener.onAdLoaded(Collections.singletonList(campaign), 0);
                } else {
                    adListener.onAdLoadError("no fill");
                }
            }
        });
    }

    /** A click on the view is reported as a click on the campaign. */
    public void registerView(View view, final Campaign campaign) {
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClick(campaign);
                }
            }
        });
    }

    public void release() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
        adListener = null;
    }
}

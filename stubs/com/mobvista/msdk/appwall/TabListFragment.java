// Stand-in for the Mobvista SDK: the app-wall tab that loads and shows ads (the parts AdLoadListener uses).
package com.mobvista.msdk.appwall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobvista.msdk.appwall.view.MVNativeAdScrollView;
import com.mobvista.msdk.base.entity.CampaignEx;

import java.util.Map;
import java.util.Queue;

public class TabListFragment extends Fragment {
    static final long LOAD_TIMEOUT_MS = 10000;

    final Handler handler = new Handler(Looper.getMainLooper());
    Context context;
    LinearLayout adContainer;
    View adView;
    MVNativeAdScrollView nativeAdScrollView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /** Makes adView a new view showing the campaign, which it carries as its tag. */
    void bindAdView(CampaignEx campaign, boolean inScrollView) {
        TextView view = new TextView(context);
        view.setText(campaign.getAppName());
        view.setTag(campaign);
        adView = view;
    }

    /**
     * Asks ad source {@code id} for ads under a new timeout. Offline, every source answers no fill
     * through the listener's onError on the main looper.
     */
    void loadNextAd(Queue<Integer> pendingIds, int id, String tag, Map<String, Object> extras) {
        LoadTimeoutTask timeoutTask = new LoadTimeoutTask();
        handler.postDelayed(timeoutTask, LOAD_TIMEOUT_MS);
        final AdLoadListener listener = new AdLoadListener(this, pendingIds, tag, extras, timeoutTask);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError("no fill");
            }
        });
    }
}

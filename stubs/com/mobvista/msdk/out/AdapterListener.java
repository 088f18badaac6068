// Stand-in for the Mobvista SDK: callbacks of an ad source adapter.
package com.mobvista.msdk.out;

import java.util.List;

public interface AdapterListener {
    void onError(String message);

    void onAdLoaded(List<Campaign> campaigns);

    void onAdClicked(Campaign campaign);

    void onFrameAdLoaded(List<Frame> frames);
}

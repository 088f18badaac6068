// Stand-in for the Altamob SDK: native ad callbacks.
package com.mobi.sdk;

import java.util.List;

public interface ADListener {
    void onLoaded(List<AD> ads, String adSource);

    void onError(ADError error, String adSource);

    void onClick(AD ad, String adSource);

    void onShowed(AD ad, String adSource);
}

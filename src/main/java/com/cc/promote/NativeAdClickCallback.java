/*
 * Callback that receives the promoted app whose native ad view was clicked.
 */
package com.cc.promote;

import com.cc.promote.model.PromoteApp;

public interface NativeAdClickCallback {

    void onNativeClicked(PromoteApp adItem);
}

/*
 * Receives the outcome of a native ad load, plus its click and display events.
 */
package com.cc.promote.nativead;

public interface NativeAdCallback {
	void loadFailed();//加载无回复数据或资源失败时的回调
	void onClicked();//广告被点击之后的回调
	void onShowed();//广告被展示之后的回调
	void update(NativeAdData data);
}

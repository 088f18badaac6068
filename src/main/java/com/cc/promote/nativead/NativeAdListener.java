/*
 * Listens to the SDK for one native ad request. On success it wraps the first returned ad in a
 * NativeAdData and passes it to the loader's icon download. Errors report failure through the
 * loader. Both outcomes are recorded with AnalyticsTracker, while clicks and displays go straight
 * to the caller's callback.
 */
package com.cc.promote.nativead;

import android.content.Context;
import android.util.Log;

import com.cc.promote.utils.AnalyticsTracker;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADError;
import com.mobi.sdk.ADListener;
import com.mobi.sdk.ADNatived;

import java.util.List;

class NativeAdListener implements ADListener{

	final NativeAdLoader owner;
	final long startTime;
	final ADNatived nativeAd;
	final Context context;
	final NativeAdCallback callback;
	
	NativeAdListener(NativeAdLoader owner,long startTime,ADNatived nativeAd,final Context context,NativeAdCallback callback){
		this.owner = owner;
		this.startTime = startTime;
		this.nativeAd = nativeAd;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onLoaded(List<AD> ads, String adSource) {
		// Only the first ad is used; an empty list, or a null first entry, counts as a failure and
		// records no analytics event.
		if (ads == null || ads.isEmpty() || ads.get(0) == null) {
			owner.notifyFailed();
			return;
		}

		long endTime = System.currentTimeMillis();
		// Milliseconds since load() captured startTime; this value is only logged.
		long elapse = endTime - startTime;
		Log.e("altamob", "load end:"+endTime);
		Log.e("altamob", "load elapse:"+elapse);

		AD nativeAdResult = ads.get(0);
		Log.e("altamob", "onAdLoaded:" + "AD.size=" + ads.size() + ","
				+ "app_info_id=" + nativeAdResult.getApp_info_id() + ","
				+ "title=" + nativeAdResult.getTitle() + ","
				+ "icon_url=" + nativeAdResult.getIcon_url() + ","
				+ "cover_url=" + nativeAdResult.getCover_url() + ","
				+ "desc=" + nativeAdResult.getDesc() + ","
				+ "category=" + nativeAdResult.getCategory() + ","
				+ "favors=" + nativeAdResult.getFavors() + ","
				+ "package_name=" + nativeAdResult.getPackage_name() + ","
				+ "rating=" + nativeAdResult.getRating());

		NativeAdData data = new NativeAdData();
		data.nativeAd = nativeAd;
		data.ad = ads.get(0);
		// Success is not reported here; the icon thread decides whether to report success, fail,
		// or go on to the cover.
		owner.loadIcon(context,data);
		AnalyticsTracker.getInstance().trackAdLoadSuccess(context, "Altamob Native");
	}

	@Override
	public void onError(ADError error, String adSource) {
		// Only adds a log hint for key or config errors; failure is still reported for every
		// error.
		if (error != null && (error == ADError.APP_KEY_ERROR|| error == ADError.CONFIG_ERROR)) {
			Log.e("Ads","使用Altamob必须先调用AltamobNativeAd.init方法初始化sdk");
		}
		owner.notifyFailed();
		AnalyticsTracker.getInstance().trackAdLoadFailed(context, "Altamob Native",""+error.getMessage());
	}

	@Override
	public void onClick(AD ad, String adSource) {
		
		// This is the callback given to load(), and it may be null.
		if(callback != null){
			callback.onClicked();
		}
	}

	@Override
	public void onShowed(AD ad, String adSource) {
		
		if(callback != null){
			callback.onShowed();
		}
	}
}

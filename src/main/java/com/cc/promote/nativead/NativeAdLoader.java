/*
 * Starts one native ad request and delivers a single success or failure to a NativeAdCallback. The
 * chain runs from load to ADNatived.loadAd, then NativeAdListener, then a new thread for the icon
 * and, if showLoading is set, another for the cover. notifyLoaded or notifyFailed ends the chain.
 * callbackSent lets only the first outcome through and is never reset, so a second load on the
 * same loader gets no result. Results can arrive on background threads, so UI work in the callback
 * must be posted to the main thread.
 */
package com.cc.promote.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mobi.sdk.ADNatived;
import com.mobi.sdk.ADSDK;

/**  
 * Altamob原生广告加载器
 */
public class NativeAdLoader {
	
	private boolean callbackSent = false;
	NativeAdCallback callback;
	
	/**
	 * 初始化sdk
	 * @param context 上下文
	 * @param enableLog 未使用
	 */
	public static void init(Context context, boolean enableLog) {
		// Must run before load; otherwise the listener may see key or config errors.
		ADSDK.getInstance(context).init();
	}
	boolean showLoading;
	
	/**
	 * 加载原生广告
	 * @param context 必须为Activity类型，否则直接回调失败
	 * @param name 代码位标识
	 * @param callback NativeAdCallback对象，用于接收失败和加载成功的回调.
	 * @param showLoading 图标加载成功后是否继续加载封面图
	 */
	public void load(Context context, String name, NativeAdCallback callback, boolean showLoading) {
		this.callback = callback;
		
		// The callback is stored first, so this failure still reaches it.
		if(context == null || !(context instanceof Activity)){
			Log.e("Ads", "Altamob的context类型必须为Activity类型,sdk某种请求下点击广告时会显示loading的dialog，传递其他context类型会引起crash");
			notifyFailed();
			return;
		}
		
		this.showLoading = showLoading;
		final ADNatived nativeAd = new ADNatived( context, name, 1);
		
		final long startTime = System.currentTimeMillis();
		nativeAd.loadAd(new NativeAdListener(this, startTime, nativeAd, context, callback));
	}
	
	/**
	 * Each call starts a new thread that is not tracked.
	 */
	final synchronized void loadIcon(final Context context,final NativeAdData data){
		new Thread(new IconLoadTask(this,data,context)).start();
	}

	final void loadCover(final Context context, final NativeAdData data){
		new Thread(new CoverLoadTask(this,data,context)).start();
	}

	final void notifyFailed(){
		// First outcome wins; later successes or failures from other paths are dropped.
		if(callback != null && !callbackSent){
			callbackSent = true;
			callback.loadFailed();
		}
	}
	
	final void notifyLoaded(NativeAdData data){
		if(callback != null && !callbackSent){
			callbackSent = true;
			callback.update(data);
		}
	}
	
	/**
	 * 销毁广告，释放资源
	 * @param data 广告数据
	 */
	public void destroy(NativeAdData data){
		if(data != null){
			if(data.nativeAd != null){
				data.nativeAd.destroy();
				data.nativeAd = null;
			}
			
			if(data.ad != null){
				 data.ad = null;
			}
			
			// After destroy, this data's bitmaps are recycled and can no longer be drawn.
			if(data.icon != null && !data.icon.isRecycled()){
				data.icon.recycle();
				data.icon = null;
			}
			
			if(data.cover != null && !data.cover.isRecycled()){
				data.cover.recycle();
				data.cover = null;
			}
		}
	}
}

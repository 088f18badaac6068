/*
 * Loads one Mobvista native ad and its images and reports the outcome once to a
 * MobvistaLoadCallback. load creates a handler whose listener picks the first campaign and starts
 * the icon thread, which may start the cover thread. Those threads report through notifyLoaded and
 * notifyFailed, which share the loadFinished flag. release frees the handler and bitmaps of a
 * result.
 */
package com.cc.promote.mobvista;

import android.content.Context;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.util.HashMap;
import java.util.Map;

public class MobvistaAdLoader {

	MvNativeHandler nativeHandler;
	MobvistaLoadCallback callback;
	boolean preloadImages;

	/**
	 * Set by the first notify call of a load; every later notification of that load is ignored.
	 */
	private boolean loadFinished = false;
	
	/**
	 * Asks the SDK to fetch one ad for the unit ahead of time, without its images.
	 */
	public static void preload(String code) {
		MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("layout_type", 0);
		map.put("unit_id", code);
		map.put("isPreloadImg", false);
		map.put("ad_num", 1);
		
		sdk.preload(map);
	}
	

	public void load(Context context, MobvistaLoadCallback callback,
			String code, boolean preload) {
		this.callback = callback;
		this.preloadImages = preload;
		// Reset so the new load's first report reaches the callback even after an earlier load
		// finished.
		this.loadFinished = false;

		Map<String, Object> map = MvNativeHandler.getNativeProperties(code);
		map.put("ad_num", 1);
		// The application context keeps the handler from holding a passed-in activity.
		nativeHandler = new MvNativeHandler(map, context.getApplicationContext());
		nativeHandler.setAdListener(new MobvistaAdListener(this, context));
		nativeHandler.load();
	}

	/**
	 * Start loading icon
	 */
	final synchronized void loadIcon(Context context, MobvistaAdResult result) {
		Thread iconThread = new Thread(new MobvistaIconTask(this, result,
				context));
		iconThread.start();
	}

	/**
	 * Start loading cover image
	 */
	final void loadCover(Context context, MobvistaAdResult result) {
		Thread coverThread = new Thread(new MobvistaCoverTask(this, result,
				context));
		coverThread.start();
	}

	/**
	 * Tell listener things went wrong
	 */
	final void notifyFailed() {
		// With no callback set, nothing is reported and the flag stays clear.
		if (callback != null && !loadFinished) {
			loadFinished = true;
			callback.loadFailed();
		}
	}

	/**
	 * Tell listener things loaded well
	 */
	final void notifyLoaded(MobvistaAdResult result) {
		if (callback != null && !loadFinished) {
			loadFinished = true;
			callback.update(result);
		}
	}

	/**
	 * Releases the native handler and recycles the bitmaps of the result
	 */
	public void release(MobvistaAdResult res) {
		if (res == null)
			return;

		if (res.handler != null) {
			res.handler.setAdListener(null);
			res.handler.release();
			res.handler = null;
		}

		// Recycled bitmaps are skipped and fields are cleared, so release can be called twice on
		// one result.
		if (res.icon != null && !res.icon.isRecycled()) {
			res.icon.recycle();
			res.icon = null;
		}
		if (res.cover !=null && !res.cover.isRecycled()) {
			res.cover.recycle();
			res.cover = null;
		}
	}
}

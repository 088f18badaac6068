package com.cc.promote.fanads;

import android.content.Context;

public class FanAdLoader {

	FanNativeAd nativeAd;
	FanLoadCallback callback;
	boolean preloadImages;
	boolean updateOnLoad;

	/**
	 * Set by the first notify call of a load. Once it is set, later success or failure reports of
	 * that load are ignored.
	 */
	private boolean loadFinished = false;

	/**
	 * Start loading from api
	 */
	public void loadAd(Context context, String code,
			final FanLoadCallback callback, boolean preload, boolean updateOnLoad) {
		this.callback = callback;
		this.preloadImages = preload;
		this.updateOnLoad = updateOnLoad;
		this.loadFinished = false;

		// The wrapper adds the new-task flag to every activity started from this context.
		nativeAd = new FanNativeAd(new NewTaskContextWrapper(context), code);
		nativeAd.setAdListener(new FanAdListener(this, context));
		nativeAd.loadAd();
	}

	/**
	 * Start loading icon
	 */
	final synchronized void loadIcon(Context context, FanAdResult result) {
		Thread iconThread = new Thread(new FanIconTask(this, result, context));
		iconThread.start();
	}

	/**
	 * Start loading cover image
	 */
	final void loadCover(Context context, FanAdResult result) {
		Thread coverThread = new Thread(new FanCoverTask(this, result, context));
		coverThread.start();
	}

	/**
	 * Tell listener things went wrong
	 */
	final void notifyFailed() {
		if (callback != null && !loadFinished) {
			loadFinished = true;
			callback.loadFailed();
		}
	}

	/**
	 * Tell listener things loaded well
	 */
	final void notifyLoaded(FanAdResult result) {
		if (callback != null && !loadFinished) {
			loadFinished = true;
			callback.update(result);
		}
	}

	/**
	 * Releases the native ad and recycles the bitmaps of the result
	 */
	public void release(FanAdResult res) {
		if (res == null)
			return;

		// Each field is set to null after it is released, so calling release again on the same
		// result does nothing.
		if (res.nativeAd != null) {
			res.nativeAd.setAdListener(null);
			res.nativeAd.destroy();
			res.nativeAd = null;
		}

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

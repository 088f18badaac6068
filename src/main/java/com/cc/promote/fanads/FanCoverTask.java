/*
 * Downloads the cover image of a loaded Facebook native ad on its own thread, scales it to the
 * screen width and stores it in the shared result. Every failed step reports failure to the
 * loader, and a stored cover reports the result as loaded. The loader ignores every report after
 * its first, so whichever report comes first ends the load.
 */
package com.cc.promote.fanads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cc.promote.utils.ImageUtils;
import com.facebook.ads.NativeAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the cover image of the ad on a background thread
 */
class FanCoverTask implements Runnable {
	final FanAdLoader loader;
	final FanAdResult result;
	final Context context;

	FanCoverTask(FanAdLoader loader, FanAdResult result, Context context) {
		this.loader = loader;
		this.result = result;
		this.context = context;
	}
	
	@Override
	public void run() {
		// Checked before any network call, so a result whose ad was released or never set fails
		// the load at once.
		if (result == null || result.nativeAd == null) {
			loader.notifyFailed();
			return ;
		}
		
		NativeAd.Image imageNetwork = result.nativeAd.getAdCoverImage();
		if (imageNetwork == null) {
			loader.notifyFailed();
			return ;
		}
		
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(imageNetwork.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			// Connecting waits up to 10 s and reading up to 30 s, so a stalled server ends in a
			// caught exception rather than a hung thread.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("GET");
			
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				loader.notifyFailed();
				return ;
			}
			
			inputStream = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			
			// decodeStream returns null for data it cannot decode, and a zero width would make the
			// scale below divide by zero.
			if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
				loader.notifyFailed();
				return ;
			}

			if (result != null) {
				// Both axes get the width ratio: a 540-pixel-wide cover on a 1080-pixel-wide
				// screen gets scale 2.0.
				float scale = (float) context.getResources().getDisplayMetrics().widthPixels / bitmap.getWidth();
				result.cover = ImageUtils.scaleBitmap(bitmap, scale, scale);

				// The loaded report needs a usable cover and a set callback; otherwise failure is
				// reported.
				if (result.cover != null && !result.cover.isRecycled()
						&& loader.callback != null) {
					loader.notifyLoaded(result);
					Log.e("Ads", "native cover bitmap load success");
				} else {
					loader.notifyFailed();
				}
			} else {
				loader.notifyFailed();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			loader.notifyFailed();
		} catch (Error error) {
			error.printStackTrace();
			loader.notifyFailed();
		} finally {
			// Runs on every exit path, including the early returns above.
			if (connection != null)
				connection.disconnect();
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}

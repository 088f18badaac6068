/*
 * Downloads the icon of a loaded Facebook native ad on its own thread and stores it in the shared
 * result. It then either finishes the load or hands over to the cover download. Failed steps
 * report failure to the loader, which keeps only its first report.
 */
package com.cc.promote.fanads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.facebook.ads.NativeAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FanIconTask implements Runnable {

	final FanAdLoader loader;
	final FanAdResult result;
	final Context context;

	FanIconTask(FanAdLoader loader, FanAdResult result, Context context) {
		this.loader = loader;
		this.result = result;
		this.context = context;
	}

	@Override
	public void run() {
		// Returns without any report when there is no ad to read an icon from.
		if (result == null || result.nativeAd == null) {
			return ;
		}
		
		NativeAd.Image imageNetwork = result.nativeAd.getAdIcon();
		if (imageNetwork == null) {
			loader.notifyFailed();
			return ;
		}
		
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(imageNetwork.getUrl());
			connection = (HttpURLConnection) url.openConnection();
			// Same 10 s connect and 30 s read limits as the cover download.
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
			
			// decodeStream returns null for data it cannot decode.
			if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
				loader.notifyFailed();
				return ;
			}

			result.icon = bitmap;
			
			// With preloading, the cover task ends the load unless updateOnLoad asks for a report
			// now, and that report is ignored if FanAdListener already sent one. Without
			// preloading, the icon alone completes the load.
			if (loader.preloadImages) {
				loader.loadCover(context, result);
				if (loader.updateOnLoad) {
					loader.notifyLoaded(result);
				}
			} else {
				loader.notifyLoaded(result);
			}
			
			Log.e("Ads", "native icon bitmap load success");
			
		} catch (Exception e) {
			e.printStackTrace();
			loader.notifyFailed();
		} catch (Error error) {
			// Catching Error as well covers running out of memory while decoding.
			error.printStackTrace();
			loader.notifyFailed();
		} finally {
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

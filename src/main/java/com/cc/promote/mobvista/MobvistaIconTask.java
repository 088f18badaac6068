/*
 * Downloads a campaign's icon on its own thread and stores it in the shared result. It then either
 * reports the result as loaded or starts the cover download, which makes the final report. Every
 * failed step reports failure to the loader.
 */
package com.cc.promote.mobvista;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mobvista.msdk.out.Campaign;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class MobvistaIconTask implements Runnable {

	final MobvistaAdLoader loader;
	final MobvistaAdResult result;
	final Context context;

	MobvistaIconTask(MobvistaAdLoader loader, MobvistaAdResult result, Context context) {
		this.loader = loader;
		this.result = result;
		this.context = context;
	}

	@Override
	public void run() {
		// result is not checked for null, because MobvistaAdListener always passes a new one.
		Campaign campaign = result.campaign;
		if (campaign == null) {
			loader.notifyFailed();
			return ;
		}
		
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(campaign.getIconUrl());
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
			
			// A null bitmap means the data could not be decoded.
			if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
				loader.notifyFailed();
				return ;
			}

			result.icon = bitmap;
			
			// With image preloading the load is not reported here; MobvistaCoverTask reports it
			// after the cover.
			if (loader.preloadImages) {
				loader.loadCover(context, result);
			}  else if (loader.callback != null){
				loader.notifyLoaded(result);
			} else {
				loader.notifyFailed();
			}
			
			Log.e("Ads", "native icon bitmap load success");
			
		} catch (Exception e) {
			e.printStackTrace();
			loader.notifyFailed();
		} catch (Error error) {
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

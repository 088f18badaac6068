/*
 * Runs on its own thread, started by NativeAdLoader.loadCover after the icon has loaded. It
 * downloads the cover image at data.ad's cover URL, decodes it, scales it to the screen width into
 * data.cover, then reports success through notifyLoaded. A missing ad, empty URL, non-200
 * response, undecodable image, exception or Error calls notifyFailed instead. The loader passes
 * only the first outcome on to its callback.
 */
package com.cc.promote.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cc.promote.utils.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class CoverLoadTask implements Runnable{
	
	final NativeAdLoader owner;
	final NativeAdData data;
	final Context context;
	
	CoverLoadTask(NativeAdLoader owner,NativeAdData data,Context context){
		this.owner = owner;
		this.data = data;
		this.context = context;
	}
	
	@Override
	public void run() {
		if(data != null && data.ad != null){
			String requestCoverUri = data.ad.getCover_url();

			if (!TextUtils.isEmpty(requestCoverUri)) {
				InputStream coverStream = null;
				try {
					URL url = new URL(requestCoverUri);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Waits up to 10 seconds to connect and 30 seconds per read.
					conn.setConnectTimeout(10*1000);
					conn.setReadTimeout(30*1000);
					conn.setRequestMethod("GET");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {						
						coverStream = conn.getInputStream();					
						Bitmap coverBitmap = BitmapFactory.decodeStream(coverStream);
						if(coverBitmap != null && coverBitmap.getWidth() != 0 && coverBitmap.getHeight() != 0) {
							if(data != null){
								DisplayMetrics dm = context.getResources().getDisplayMetrics();
								float scaleTo = (float)dm.widthPixels;
								// Scales to the screen width with one factor on both axes, which
								// keeps the aspect ratio; a 540px wide image on a 1080px wide
								// screen gives scale 2.0.
								float scale = scaleTo / coverBitmap.getWidth();
								data.cover = ImageUtils.scaleBitmap(coverBitmap,scale,scale);
								if (data.cover != null && !data.cover.isRecycled()) {
									// If the loader has no callback, nothing is reported at all.
									if(owner.callback != null){
										owner.notifyLoaded(data);
										Log.e("Ads", "native cover bitmap load success");
									}
								}else {
									owner.notifyFailed();
								}
							}else{
								owner.notifyFailed();
							}
							
						} else {
							owner.notifyFailed();
						}

					}else{
						owner.notifyFailed();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					owner.notifyFailed();
				} catch (Error e) {
					e.printStackTrace();
					owner.notifyFailed();
				} finally{
					if(coverStream != null){
						try {
							coverStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}else{
				owner.notifyFailed();
			}
		}else{
			owner.notifyFailed();
		}
	}
}

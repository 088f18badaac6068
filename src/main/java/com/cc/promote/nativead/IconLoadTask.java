/*
 * Runs on its own thread, started by NativeAdLoader.loadIcon. It downloads the icon at data.ad's
 * icon URL, decodes it and scales it to 48dp wide into data.icon. Next it either hands off to the
 * cover download or reports success. A missing ad, empty URL, non-200 response, undecodable image,
 * exception or Error calls notifyFailed.
 */
package com.cc.promote.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.cc.promote.utils.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class IconLoadTask implements Runnable{
	
	final NativeAdLoader owner;
	final NativeAdData data;
	final Context context;
	
	IconLoadTask(NativeAdLoader owner,NativeAdData data,Context context){
		this.owner = owner;
		this.data = data;
		this.context = context;
	}
	
	@Override
	public void run() {
		if(data != null && data.ad != null){
			String requestIconUri = data.ad.getIcon_url();
			if(!TextUtils.isEmpty(requestIconUri)){
				InputStream iconStream = null;
				try {
					URL url = new URL(requestIconUri);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(10*1000);
					conn.setReadTimeout(30*1000);
					conn.setRequestMethod("GET");
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						iconStream = conn.getInputStream();
						Bitmap iconBitmap = BitmapFactory.decodeStream(iconStream);
						if(iconBitmap != null && iconBitmap.getWidth() != 0 && iconBitmap.getHeight() != 0) {
							// 48dp in pixels; at density 2.0 this is 96, so a 192px wide icon gets
							// scale 0.5.
							float standIconWidth = context.getResources().getDisplayMetrics().density * 48;
							Log.e("altamob","bitmap.width=" + iconBitmap.getWidth() + ",iconWidth=" + standIconWidth);
							float scale = standIconWidth / iconBitmap.getWidth();
							data.icon = ImageUtils.scaleBitmap(iconBitmap, scale, scale);
							// With showLoading, success is reported later by CoverLoadTask, and a
							// failed cover fails the whole load even though data.icon is already
							// set.
							if(owner.showLoading){
								owner.loadCover(context,data);
							}else{
								if(owner.callback != null){
									owner.notifyLoaded(data);
								}else{
									owner.notifyFailed();
								}
							}
							// Logged on both branches, even when only the cover load was started.
							Log.e("Ads", "native icon bitmap load success");
						}else{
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
					if(iconStream != null){
						try {
							iconStream.close();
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

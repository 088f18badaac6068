/*
 * Holds one loaded Facebook native ad, its bitmaps and the time it loaded.
 */
package com.cc.promote.fanads;

import android.graphics.Bitmap;

import com.facebook.ads.NativeAd;

public class FanAdResult {
	public Bitmap icon;
	public Bitmap cover;
	public NativeAd nativeAd;
	public long timestamp;
}

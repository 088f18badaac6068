/*
 * Mutable holder for one native ad's details, its loader and bitmaps.
 */
package com.cc.promote.nativead;

import android.graphics.Bitmap;

import com.mobi.sdk.AD;
import com.mobi.sdk.ADNatived;

/**
 *Altamob原生广告需要展示的素材容器类
 */
public class NativeAdData {
	
	/**
	 * 缩放为48dp宽的图标
	 */
	public Bitmap icon;
	
	/**
	 * 按屏幕宽度缩放的封面图
	 */
	public Bitmap cover;
	
	/**
	 * 展示广告的所有其他详情
	 */
	public AD ad;
	
	/**
	 * NativeAdLoader.destroy calls destroy on this and clears it.
	 */
	public ADNatived nativeAd;
}

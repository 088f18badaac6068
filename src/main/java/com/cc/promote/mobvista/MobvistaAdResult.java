/*
 * Holds the first campaign of a Mobvista load, its handler and its downloaded bitmaps.
 */
package com.cc.promote.mobvista;

import android.graphics.Bitmap;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

public class MobvistaAdResult {
	public Bitmap icon;
	public Bitmap cover;
	public Campaign campaign;
	public MvNativeHandler handler;
}

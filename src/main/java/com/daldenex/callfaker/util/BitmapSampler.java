package com.daldenex.callfaker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapSampler {
	
	public static Bitmap decodeSampledBitmap(String filepath, int reqWidth, int reqHeight) {
		
		final BitmapFactory.Options options = new BitmapFactory.Options();
	    // The first pass reads only the image dimensions and allocates no pixels.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(filepath, options);

	    int width = options.outWidth;
	    int height = options.outHeight;
	    
	    int size = 1;
	    // Doubles while both dimensions at the next size still reach the target. For example,
	    // 4000x3000 with a 1000x1000 target stops at 2 (2000x1500), never smaller than requested.
	    while(width/(size*2) >= reqWidth &&
	    	height/(size*2) >= reqHeight) {
	    	size *= 2;
	    }

	    options.inJustDecodeBounds = false;
	    options.inSampleSize = size;

	    return BitmapFactory.decodeFile(filepath, options);
	
	}

}

/*
 * Two drawing helpers for promotion views: one picks a Facebook banner height from the screen
 * size, and one scales a bitmap into a new filtered copy. scaleBitmap retries once after
 * requesting garbage collection if allocation fails, and frees the source once it has drawn it.
 */
package com.cc.promote.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.facebook.ads.AdSize;

public class ImageUtils {
    public static AdSize getAdSize(Context context) {
        // Returns the height-90 banner when ScreenUtils reports a large screen, otherwise the
        // height-50 one.
        return ScreenUtils.getInstance().isLargeScreen(context) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
    }

    public static Bitmap scaleBitmap(Bitmap origin, float ratioX, float ratioY) {
        Bitmap bitmap = null;
        boolean exception = false;
        // The target size is truncated toward zero, so a 201x100 source with ratios 0.5 and 0.5
        // gives 100x50. A zero result makes createBitmap throw IllegalArgumentException, so both
        // attempts fail and null is returned.
        int width = (int) (origin.getWidth() * ratioX);
        int height = (int) (origin.getHeight() * ratioY);

        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (NullPointerException e) {
            exception = true;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            exception = true;
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            exception = true;
            e.printStackTrace();
        }

        // A single retry after two garbage collection requests, aimed at the OutOfMemoryError
        // case; failures here are only logged and bitmap stays null.
        if (bitmap == null || exception) {
            System.gc();
            System.gc();

            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            Matrix matrix = new Matrix();
            // The matrix applies the same ratios the target was sized with, so the scaled source
            // fills the new bitmap from its top-left corner.
            matrix.postScale(ratioX, ratioY);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(origin, matrix, paint);
            // The source is recycled only on success and must not be drawn afterwards; when null
            // is returned the source is left intact.
            origin.recycle();
        }

        return bitmap;
    }
}

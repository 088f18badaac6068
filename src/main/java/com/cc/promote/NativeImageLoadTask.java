/*
 * Worker-thread task that decodes an app's icon and cover files into the manager's bitmap fields.
 * It scales the cover to the screen width, then posts NativeImageSetTask to the manager's handler
 * to apply both images. Any exception or error clears the holder's images and recycles the
 * manager's bitmaps.
 */
package com.cc.promote;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.cc.promote.model.PromoteApp;
import com.cc.promote.utils.ImageUtils;
import com.cc.promote.view.NativeAdViewHolder;

import java.io.File;

class NativeImageLoadTask implements Runnable {
    Context context;
    NativeAdManager manager;
    PromoteApp item;
    NativeAdViewHolder holder;

    NativeImageLoadTask(NativeAdManager adManager, PromoteApp adItem, Context ctx, NativeAdViewHolder convertView) {
        manager = adManager;
        item = adItem;
        context = ctx;
        holder = convertView;
    }

    @Override
    public void run() {
        try {
            File file = new File(item.iconPath);
            File fileCover = new File(item.coverPath);

            // Both files must exist; if either is missing, nothing is decoded and the holder keeps
            // its current images.
            if (!file.exists() || !fileCover.exists()) {
                return;
            }

            manager.iconBitmap = BitmapFactory.decodeFile(item.iconPath);
            manager.coverBitmap = BitmapFactory.decodeFile(item.coverPath);

            if (manager.iconBitmap != null && !manager.iconBitmap.isRecycled()) {
                if ( manager.coverBitmap != null && !manager.coverBitmap.isRecycled()) {
                    // Scale is screen width over cover width, used on both axes to keep the aspect
                    // ratio; e.g. a 1080-pixel screen and a 540-pixel cover give 2.0, so the cover
                    // becomes 1080 wide.
                    final float scale = (float)context.getResources().getDisplayMetrics().widthPixels / manager.coverBitmap.getWidth();
                    manager.coverBitmap = ImageUtils.scaleBitmap(manager.coverBitmap, scale, scale);

                    // Nothing is posted if the icon or cover failed to decode or the scaled cover
                    // is unusable.
                    if (manager.coverBitmap != null && !manager.coverBitmap.isRecycled()) {
                        manager.handler.post(new NativeImageSetTask(this));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            manager.recycle(holder);
        } catch (Error e) {
            e.printStackTrace();
            manager.recycle(holder);
        }
    }
}

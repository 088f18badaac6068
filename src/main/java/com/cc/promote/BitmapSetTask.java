/*
 * Handler-thread step that puts the decoded bitmap into the banner's icon view; it skips this once
 * the handler's weak reference is gone, the icon view was cleared, or recycle has recycled the
 * bitmap.
 */
package com.cc.promote;

class BitmapSetTask implements Runnable {

    final BitmapLoadTask loadTask;

    BitmapSetTask(BitmapLoadTask task) {
        loadTask = task;
    }

    @Override
    public void run() {
        if (loadTask.adView.handler != null && loadTask.adView.handler.getAd() != null) {
            if (loadTask.adView.iconView != null && loadTask.adView.bitmap != null && !loadTask.adView.bitmap.isRecycled()) {
                try {
                    loadTask.adView.iconView.setImageBitmap(loadTask.adView.bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

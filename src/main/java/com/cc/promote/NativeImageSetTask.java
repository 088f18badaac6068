/*
 * Handler-thread step that puts the manager's decoded icon and cover into the holder's views, each
 * only if its view exists and its bitmap is not recycled. It then calls onCardShown with 5. It
 * does nothing once the manager's weak reference is cleared, and prints exceptions rather than
 * rethrowing.
 */
package com.cc.promote;

class NativeImageSetTask implements Runnable {

    final NativeImageLoadTask loadTask;

    NativeImageSetTask(NativeImageLoadTask task) {
        loadTask = task;
    }

    @Override
    public void run() {
        try {
            if (loadTask.manager.handler.adRef.get() != null) {

                if (loadTask.holder.getIconView() != null && loadTask.manager.iconBitmap != null && !loadTask.manager.iconBitmap.isRecycled()) {
                    loadTask.holder.getIconView().setImageBitmap(loadTask.manager.iconBitmap);
                }

                if (loadTask.holder.getCoverView() != null && loadTask.manager.coverBitmap != null && !loadTask.manager.coverBitmap.isRecycled()) {
                    loadTask.holder.getCoverView().setImageBitmap(loadTask.manager.coverBitmap);
                }

                loadTask.holder.onCardShown((byte)5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

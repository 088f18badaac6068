/*
 * Posted after an alt load failure; loads the next card while the handler's getAd() is non-null.
 */
package com.cc.promote;

class LoadFailTask implements Runnable{

    final NativeLoadListener listener;

    LoadFailTask(NativeLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener.controller.handler != null
                && listener.controller.handler.getAd() != null) {
            listener.controller.loadNextCard(listener.context);
        }
    }

}

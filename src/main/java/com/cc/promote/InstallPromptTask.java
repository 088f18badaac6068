/*
 * Binds the stored alt ad on the handler, with the localized install string as the action text. A
 * failed bind, including one with null data, loads the next card. Skipped when getAd() is null.
 */
package com.cc.promote;

class InstallPromptTask implements Runnable{

    final NativeLoadListener listener;

    InstallPromptTask(NativeLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener.controller.handler != null
                && listener.controller.handler.getAd() != null) {
            if(!listener.controller.bindAltAd(
                    listener.controller.altAd,
                    listener.context.getString(R.string.install))){
                listener.controller.loadNextCard(listener.context);
            }
        }
    }

}

/*
 * Implements MobvistaLoadCallback for a CardAds controller and acts only while its cardType is 4.
 * A delivered result is stored in mobiCampaign, and an UpdateSuccessTask is posted to the
 * controller's handler to bind it. A failure posts UpdateFailTask, but only when a context is
 * present.
 */
package com.cc.promote;

import android.content.Context;

import com.cc.promote.mobvista.MobvistaAdResult;
import com.cc.promote.mobvista.MobvistaLoadCallback;

class UpdateListenerAdapter implements MobvistaLoadCallback {
    final Context context;
    final CardAds controller;

    UpdateListenerAdapter(CardAds controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void update(MobvistaAdResult result) {
        if(this.controller.cardType == 4) {
            this.controller.mobiCampaign = result;
            this.controller.handler.post(new UpdateSuccessTask(this));
        }

    }

    @Override
    public void loadFailed() {
        if(this.controller.cardType == 4 && this.context != null) {
            this.controller.handler.post(new UpdateFailTask(this));
        }

    }
}

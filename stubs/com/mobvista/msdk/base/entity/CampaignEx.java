// Stand-in for the Mobvista SDK: a campaign with the fields the app wall adds.
package com.mobvista.msdk.base.entity;

import com.mobvista.msdk.out.Campaign;

public class CampaignEx extends Campaign {
    private long timestamp;
    private int type;
    private Object nativead;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNativead(Object nativead) {
        this.nativead = nativead;
    }
}

// Stand-in for the Mobvista SDK: the SDK entry point.
package com.mobvista.msdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobVistaSDK {
    /** Offline stand-in: nothing is fetched ahead, so a later load still answers no fill. */
    public void preload(Map<String, Object> properties) {
    }

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Offline stand-in: there is no service to register with. */
    public void init(Map<String, String> configuration, Context context) {
    }
}

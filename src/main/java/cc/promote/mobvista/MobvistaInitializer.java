package cc.promote.mobvista;

import android.content.Context;

import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

/**
 * Initialises the Mobvista SDK with the app's id and key and keeps the config for MobvistaSdk.
 */
public class MobvistaInitializer {

    public static void init(Context context, MobvistaConfig config) {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        sdk.init(sdk.getMVConfigurationMap(config.getAppId(), config.getAppKey()), context);
        MobvistaSdk.config = config;
    }

    /**
     * Preloads the app's unit; does nothing before init.
     */
    public static void preload() {
        MobvistaSdk.refresh();
    }
}

package cc.promote.mobvista;

import com.cc.promote.mobvista.MobvistaAdLoader;

/**
 * The module's hold on the initialised SDK.
 */
public class MobvistaSdk {
    static MobvistaConfig config;

    /**
     * Preloads the app's unit again once MobvistaInitializer.init has run; before that it does
     * nothing.
     */
    public static void refresh() {
        if (config != null) {
            MobvistaAdLoader.preload(config.getUnitId());
        }
    }
}

package cc.promote.mobvista;

/**
 * What the app hands the Mobvista module: its ids, the layouts of its ad styles and the two text
 * colours.
 */
public interface MobvistaConfig {
    String getAppId();

    String getAppKey();

    String getPlacementId();

    String getUnitId();

    int getBannerLayout();

    int getNativeLayout();

    int getCoverLayout();

    int getListLayout();

    int getWallLayout();

    String getTitleColor();

    String getDescColor();
}

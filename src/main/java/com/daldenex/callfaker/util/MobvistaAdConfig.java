package com.daldenex.callfaker.util;

import cc.promote.mobvista.MobvistaConfig;

import com.daldenex.callfaker.R;

/**
 * Fixed values passed to the Mobvista init. Only the placement varies: the placementId given to
 * initMobvista.
 */
final class MobvistaAdConfig implements MobvistaConfig {
  final String placementId;

  MobvistaAdConfig(String placement) {
    super();
    this.placementId = placement;
  }

  @Override
  public String getAppId() {
    return "YOUR_APP_ID";
  }

  @Override
  public String getAppKey() {
    return "YOUR_APP_KEY";
  }

  @Override
  public String getPlacementId() {
    return placementId;
  }

  @Override
  public String getUnitId() {
    return "YOUR_UNIT_ID";
  }

  @Override
  public int getBannerLayout() {
    // All four style layouts are the same banner layout; only the cover layout differs.
    return R.layout.ad_unit_style_android_banner_320_50;
  }

  @Override
  public int getNativeLayout() {
    return R.layout.ad_unit_style_android_banner_320_50;
  }

  @Override
  public int getCoverLayout() {
    return R.layout.mobvista_cm_cover_image_blur;
  }

  @Override
  public int getListLayout() {
    return R.layout.ad_unit_style_android_banner_320_50;
  }

  @Override
  public int getWallLayout() {
    return R.layout.ad_unit_style_android_banner_320_50;
  }

  @Override
  public String getTitleColor() {
    return "#FFFFFF";
  }

  @Override
  public String getDescColor() {
    // An ARGB color: white at alpha 0x99, which is 153/255 or about 60% opacity.
    return "#99FFFFFF";
  }
}

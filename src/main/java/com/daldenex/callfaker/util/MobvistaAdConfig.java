package com.daldenex.callfaker.util;

import com.daldenex.callfaker.R;

/**
 * Fixed values passed to the Mobvista init. Only c() varies; it returns the placementId given to
 * initMobvista.
 */
final class MobvistaAdConfig implements cc.promote.mobvista.a {
  final String placementId;

  MobvistaAdConfig(String placement) {
    super();
    this.placementId = placement;
  }

  @Override
  public String a() {
    return "YOUR_APP_ID";
  }

  @Override
  public String b() {
    return "YOUR_APP_KEY";
  }

  @Override
  public String c() {
    return placementId;
  }

  @Override
  public String d() {
    return "YOUR_UNIT_ID";
  }

  @Override
  public int e() {
    // e, f, h and i all return the same banner layout; only g differs.
    return R.layout.ad_unit_style_android_banner_320_50;
  }

  @Override
  public int f() {
    return R.layout.ad_unit_style_android_banner_320_50;
  }

  @Override
  public int g() {
    return R.layout.mobvista_cm_cover_image_blur;
  }

  @Override
  public int h() {
    return R.layout.ad_unit_style_android_banner_320_50;
  }

  @Override
  public int i() {
    return R.layout.ad_unit_style_android_banner_320_50;
  }

  @Override
  public String j() {
    return "#FFFFFF";
  }

  @Override
  public String k() {
    // An ARGB color: white at alpha 0x99, which is 153/255 or about 60% opacity.
    return "#99FFFFFF";
  }
}

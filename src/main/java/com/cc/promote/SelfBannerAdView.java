/*
 * Builds a self-promotion banner from a JSON list of apps: pickAd picks one random app that is
 * neither installed nor clicked. showSelfAd inflates or reuses a view, sizes it for the screen,
 * fills its texts, adds it to the container and attaches a BannerClickListener. BitmapLoadTask
 * decodes the icon on a worker thread and BitmapSetTask sets it through the handler, using the
 * shared iconView and bitmap fields, which recycle clears.
 */
package com.cc.promote;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.promote.model.PromoteApp;
import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.utils.AnalyticsTracker;
import com.cc.promote.utils.PackageUtils;
import com.cc.promote.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelfBannerAdView {

    /**
     * Read at click time by BannerClickListener; null turns off click forwarding and tracking.
     */
    BannerAdClickCallback callback;

    /**
     * Built with the view, so its posts run on the looper of the constructing thread, where
     * BitmapSetTask touches iconView.
     */
    final SelfBannerHandler handler = new SelfBannerHandler(this);

    /**
     * Set by showSelfAd and cleared by recycle; BitmapSetTask skips setting the icon when it is
     * null.
     */
    ImageView iconView;
    /**
     * Written by BitmapLoadTask on its worker thread and recycled by recycle.
     */
    Bitmap bitmap = null;

    public SelfBannerAdView() {
    }

    /**
     * The JSON is parsed on every call with no cache, and a cover is not required. A parse error
     * keeps the entries read before it. Example: of four entries with one installed and one
     * clicked, one of the other two is returned with equal chance; null when none remain.
     */
    public PromoteApp pickAd(Context context, String json) {
        List<PromoteApp> items = new ArrayList<PromoteApp>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                String packageName = object.optString("package", "");

                PromoteApp item = new PromoteApp();
                item.packageName = packageName;
                item.marketUrl = object.optString("market_url", "");
                item.appName = object.optString("app_name", "");
                item.appDesc = object.optString("app_des", "");
                item.iconPath = object.optString("app_icon", "");
                item.action = object.optString("action", "");
                item.coverPath = object.optString("app_cover", "");

                //过滤已安装的应用
                if (PackageUtils.getInstance().isInstalled(context, packageName)) {
                    continue;
                }

                //过滤已点击过的应用
                if (PromotePrefs.isClicked(context, packageName, 1)) {
                    continue;
                }

                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //返回随机一个
        return items.size() > 0 ? items.get(new Random().nextInt(items.size())) : null;
    }

    public void setListener(BannerAdClickCallback adListener) {
        callback = adListener;
    }

    /**
     * 自推banner广告
     * @param context 启动activity
     * @param bannerInfoJson 广告信息
     * @param container 展示容器
     */
    public void showSelfAd(Context context, String bannerInfoJson, ViewGroup container, View convertView) {
        // json must be non-null; a null container or empty JSON shows nothing.
        if (container == null || bannerInfoJson.equals("")) {
            return ;
        }

        try {
            PromoteApp item = pickAd(context, bannerInfoJson);
            if (item != null) {
                // A supplied view is reused; otherwise selfad_layout is inflated.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.selfad_layout, null);
                }

                // The height is rounded to the nearest pixel and the square icon is 4dp shorter;
                // e.g. a phone at density 2.0 gives 50×2 = 100 px and an icon of 100 − 8 = 92 px.
                int adHeight = (int)(getAdHeight(context) + 0.5f);
                int iconHeight = (int)(adHeight - (2 + 2) * context.getResources().getDisplayMetrics().density);
                convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adHeight));
                //设置图标
                iconView = (ImageView) convertView.findViewById(R.id.icon);
                // The cast requires the icon to sit in a RelativeLayout; otherwise the exception
                // is caught and the banner is not added.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                layoutParams.height = iconHeight;
                layoutParams.width = iconHeight;
                iconView.setLayoutParams(layoutParams);

                //设置名字
                TextView titleTextView = (TextView) convertView.findViewById(R.id.title);
                if (item.appName.equals("")) {
                    titleTextView.setVisibility(View.GONE);
                } else {
                    titleTextView.setText(Html.fromHtml(item.appName));
                }

                //设置url
                TextView urlTextView = (TextView) convertView.findViewById(R.id.url);
                if (item.appDesc.equals("")) {
                    urlTextView.setVisibility(View.GONE);
                } else {
                    urlTextView.setText(Html.fromHtml(item.appDesc));
                }

                //设置btn
                TextView clickTextView = (TextView) convertView.findViewById(R.id.btn_click);
                // The action text is upper-cased here.
                clickTextView.setText(item.action.toUpperCase());

                //设置图标
                new Thread(new BitmapLoadTask(this, item)).start();

                // The container is not cleared first, so its existing children stay.
                container.addView(convertView);

                //添加监听
                convertView.setOnClickListener(new BannerClickListener(this, item, context));

                //统计推广效果
                AnalyticsTracker.getInstance().trackPromoImpression(context, item.packageName, "banner推广");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the icon view before recycling the bitmap and nulls both, so a repeat call does
     * nothing; the callback is left for the caller to clear.
     */
    public void recycle() {
        if (iconView != null) {
            iconView.setImageBitmap(null);
            iconView = null;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    /**
     * Returns pixels for 90dp on large screens and 50dp otherwise; density 1.5 gives 135 or 75.
     */
    public float getAdHeight(Context context) {
        boolean isTabletOrLarger = ScreenUtils.getInstance().isLargeScreen(context);
        return isTabletOrLarger ? (80 + 10) * context.getResources().getDisplayMetrics().density :  (40 + 10) * context.getResources().getDisplayMetrics().density;
    }
}

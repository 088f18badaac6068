/*
 * Shows self-promotion native ads from a JSON list of apps. pickAd fills a static cache, shared by
 * all instances, with apps that are not installed, not clicked and have a cover. Each call then
 * hands out and removes one of them at random. showNativeAd binds the app to a view holder, loads
 * its images on a worker thread and installs the click listener. The decoded icon and cover live
 * on the manager, so NativeImageSetTask can apply them and recycle can free them.
 */
package com.cc.promote;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc.promote.model.PromoteApp;
import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.utils.AnalyticsTracker;
import com.cc.promote.utils.PackageUtils;
import com.cc.promote.view.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdManager {

    //用于原生广告缓存
    private static ArrayList<PromoteApp> adCache = new ArrayList<PromoteApp>();

    /**
     * Read by NativeClickListener at click time; while it is null, clicks are not forwarded or
     * tracked.
     */
    NativeAdClickCallback callback;

    /**
     * Written by NativeImageLoadTask on its worker thread and read by NativeImageSetTask on the
     * handler's thread.
     */
    Bitmap iconBitmap = null;
    Bitmap coverBitmap = null;

    /**
     * A Handler built here binds to the looper of the thread constructing the manager, which is
     * where the image-setting task runs.
     */
    final NativeAdManagerHandler handler = new NativeAdManagerHandler(this);

    /**
     * The JSON is parsed only when the cache is empty, so a changed json argument has no effect
     * until every cached app has been handed out. Entries with no app_cover are dropped. Example:
     * with three entries, one installed and one lacking a cover, one item is cached; the first
     * call returns it and the next call parses again. A parse error keeps the entries added before
     * it.
     */
    public PromoteApp pickAd(Context context, String json) {
        if (adCache.size() == 0) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    String packageName = object.optString("package", "");

                    //过滤已安装的应用
                    if (PackageUtils.getInstance().isInstalled(context, packageName)) {
                        continue;
                    }

                    //过滤已点击过的应用
                    if (PromotePrefs.isClicked(context, packageName, 1)) {
                        continue;
                    }

                    PromoteApp item = new PromoteApp();
                    item.packageName = packageName;
                    item.marketUrl = object.optString("market_url", "");
                    item.appName = object.optString("app_name", "");
                    item.appDesc = object.optString("app_des", "");
                    item.iconPath = object.optString("app_icon", "");
                    item.action = object.optString("action", "");
                    item.coverPath = object.optString("app_cover", "");

                    if (!item.coverPath.equals("")) {
                        adCache.add(item);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each returned app leaves the cache, so repeated calls give different apps until it
        // empties; null when nothing qualifies.
        if (adCache.size() > 0) {
            //随机取出一个，并从缓存中移除
            PromoteApp item = adCache.get(new Random().nextInt(adCache.size()));
            adCache.remove(item);
            return item;
        }

        return null;
    }

    public void setListener(NativeAdClickCallback adClickCallback) {
        callback = adClickCallback;
    }


    /**
     * @return false when no app was shown
     */
    public boolean showNativeAd(Context context, String json, ViewGroup container, NativeAdViewHolder convertView) {
        // json must be non-null; a null holder or empty JSON yields false with nothing shown.
        if (convertView == null || json.equals("")) {
            return false;
        }

        try {
            PromoteApp item = pickAd(context, json);
            if (item != null) {
                //设置名字
                TextView titleTextView = convertView.getTitleView();
                // An empty name hides the title, and a non-empty one makes it visible again, since
                // a reused holder may have hidden it earlier.
                if (item.appName.equals("")) {
                    titleTextView.setVisibility(View.GONE);
                } else {
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(Html.fromHtml(item.appName));
                }

                //设置描述
                TextView descTextView = convertView.getBodyView();
                if (item.appDesc.equals("")) {
                    descTextView.setVisibility(View.GONE);
                } else {
                    descTextView.setVisibility(View.VISIBLE);
                    descTextView.setText(Html.fromHtml(item.appDesc));
                }

                //设置cta
                TextView clickTextView = convertView.getActionView();
                clickTextView.setText(item.action);

                //广告标识
                View adView = convertView.getClickView();
                if (adView != null) {
                    adView.setVisibility(View.VISIBLE);
                }

                //设置图标和封面
                new Thread(new NativeImageLoadTask(this, item, context, convertView)).start();

                //添加监听
                convertView.getAdView().setOnClickListener(new NativeClickListener(this, item, context));

                // The container is emptied first so only this ad view is attached.
                container.removeAllViews();
                container.addView(convertView.getAdView());
                convertView.getRippleView().setVisibility(View.VISIBLE);

                //统计推广效果
                AnalyticsTracker.getInstance().trackPromoImpression(context, item.packageName, "native推广");
                // true only after the view is attached and the impression tracked; any exception
                // or error along the way gives false.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the holder's image views before recycling, so no view keeps a recycled bitmap; the
     * fields are nulled so a repeat call does nothing. The holder may be null.
     */
    public void recycle(NativeAdViewHolder convertView) {
        if (convertView != null) {
            if (convertView.getCoverView() != null) {
                convertView.getCoverView().setImageBitmap(null);
            }

            if (convertView.getIconView() != null) {
                convertView.getIconView().setImageBitmap(null);
            }
        }

        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }

        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }
}

/*
 * Handles the result of an ad load started by TabListFragment, but only while the paired
 * LoadTimeoutTask has not fired. Each result callback first removes that task from the fragment's
 * handler so it cannot fire afterwards. A failure takes the next id from the shared queue and asks
 * the fragment to load it with the same tag and extras, so ids are tried one at a time in queue
 * order. A native load fills the fragment's adContainer with either one bound ad view or a
 * horizontal scroll view of ads.
 */
package com.mobvista.msdk.appwall;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;
import com.mobvista.msdk.appwall.view.MVNativeAdScrollView;
import com.mobvista.msdk.base.adapter.FacebookAdapter;
import com.mobvista.msdk.base.entity.CampaignEx;
import com.mobvista.msdk.base.utils.CommonLogUtil;
import com.mobvista.msdk.out.AdapterListener;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;

import java.util.List;
import java.util.Map;
import java.util.Queue;

public class AdLoadListener implements FacebookAdapter.OnLoadNativeAdScroViewListener, AdapterListener {
  final TabListFragment fragment;
  /**
   * Ids still to try. The same queue instance is passed on with each retry, and one id is used up
   * per failure.
   */
  Queue<Integer> pendingIds;
  String tag;
  Map<String, Object> extras;
  /**
   * Its timedOut flag decides whether a late result is still used, and it is the callback removed
   * from the handler.
   */
  LoadTimeoutTask timeoutTask;

  public AdLoadListener(TabListFragment fragment, Queue pendingIds, String tag, Map extras, LoadTimeoutTask timeoutTask) {
    this.fragment = fragment;
    this.pendingIds = pendingIds;
    this.tag = tag;
    this.extras = extras;
    this.timeoutTask = timeoutTask;
  }

  @Override
  public void onError(String message) {
    if (fragment.handler != null && this.timeoutTask != null) {
      fragment.handler.removeCallbacks(this.timeoutTask);
    }
    // once the load has timed out, results are ignored; otherwise try the next pending id
    if (this.timeoutTask.timedOut) {

    } else if (pendingIds != null && pendingIds.size() > 0) {
      // The size check keeps poll() from reaching an empty queue before the Integer is unboxed.
      int nextId = pendingIds.poll();
      fragment.loadNextAd(pendingIds, nextId, tag, extras);
    }
  }

  @Override
  public void onAdLoaded(List<Campaign> campaigns) {
    // Only the timeout is cancelled here, and the campaign list is not used.
    if (fragment.handler != null && this.timeoutTask != null) {
      fragment.handler.removeCallbacks(this.timeoutTask);
    }
    if (this.timeoutTask.timedOut) {

    }
  }

  @Override
  public void onAdsLoaded(final NativeAdsManager nativeAds, final List<CampaignEx> campaignExs, int position) {
    if (fragment.handler != null && this.timeoutTask != null) {
      fragment.handler.removeCallbacks(this.timeoutTask);
    }
    if (this.timeoutTask.timedOut) {

    } else {
      if (fragment.adContainer == null) {
        fragment.adContainer = new LinearLayout(fragment.context);
      }
      // The container is cleared on each load so that a new result replaces earlier ad views
      // instead of stacking on them.
      fragment.adContainer.removeAllViews();
      fragment.adContainer.setVisibility(View.VISIBLE);
      fragment.adContainer.setOrientation(LinearLayout.HORIZONTAL);

      // With no attached activity the container stays empty but visible.
      if (fragment.getActivity() != null) {
        // Exactly one campaign is shown as a single full-width view. Zero or several campaigns, or
        // a null list, go to the scroll view backed by nativeAds.
        if (campaignExs != null && campaignExs.size() == 1) {
          fragment.bindAdView(campaignExs.get(0), false);
          fragment.adContainer.addView(fragment.adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
          fragment.nativeAdScrollView = new MVNativeAdScrollView(fragment.getActivity(), nativeAds, new NativeAdScrollView.AdViewProvider() {
            @Override
            public void destroyView(NativeAd nativeAd, View view) {
              // When the scroll view discards a page, the ad's registration on that page view is
              // released.
              nativeAd.unregisterView();
            }
            // Builds a CampaignEx from the native ad for each page. The rating is copied only when
            // nativeAd.getAdStarRating() is non-null.
            @Override
            public View createView(NativeAd nativeAd, int position) {
              CommonLogUtil.e("TabListFragment", "createView");
              CampaignEx campaignEx = new CampaignEx();
              campaignEx.setId(nativeAd.getId());
              campaignEx.setAppName(nativeAd.getAdTitle());
              campaignEx.setAppDesc(nativeAd.getAdBody());
              campaignEx.setIconUrl(nativeAd.getAdIcon().getUrl());
              campaignEx.setImageUrl(nativeAd.getAdCoverImage().getUrl());
              campaignEx.setTimestamp(System.currentTimeMillis());
              campaignEx.setAdCall(nativeAd.getAdCallToAction());
              // Type 3 marks campaigns built here from a Facebook native ad rather than from the
              // campaign list.
              campaignEx.setType(3);
              campaignEx.setNativead(nativeAd);
              if(nativeAd.getAdStarRating() != null) {
                campaignEx.setRating(nativeAd.getAdStarRating().getValue());
              }
              fragment.bindAdView(campaignEx, true);
              // Every page gets fragment.adView, so the view returned is whatever bindAdView last
              // bound.
              return fragment.adView;
            }
          }, position);

          fragment.adContainer.addView(fragment.nativeAdScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                  LinearLayout.LayoutParams.WRAP_CONTENT));
        }
      }
    }
  }

  /**
   * Facebook ad errors, clicks and frame loads are accepted here but cause no action.
   */
  @Override
  public void onAdError(AdError error) {

  }

  @Override
  public void onAdClicked(Campaign campaign) {

  }

  @Override
  public void onFrameAdLoaded(List<Frame> frames) {

  }

}

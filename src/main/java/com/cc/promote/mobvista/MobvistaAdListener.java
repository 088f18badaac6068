/*
 * Handles the Mobvista native SDK callbacks for one load started by MobvistaAdLoader. For a
 * non-empty campaign list, the first campaign goes into a new result with the loader's handler and
 * the icon download starts. An empty list or a load error reports failure. Each callback also goes
 * to the analytics tracker.
 */
package com.cc.promote.mobvista;

import android.content.Context;

import com.cc.promote.utils.AnalyticsTracker;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.NativeListener.NativeAdListener;

import java.util.List;

class MobvistaAdListener implements NativeAdListener {

	final MobvistaAdLoader loader;
	final Context context;

	MobvistaAdListener(MobvistaAdLoader loader, Context context) {
		this.loader = loader;
		this.context = context;
	}

	@Override
	public void onAdLoaded(List<Campaign> campaignList, int template) {
		if (campaignList != null && campaignList.size() > 0) {
			Campaign camp = campaignList.get(0);

			MobvistaAdResult result = new MobvistaAdResult();
			result.campaign = camp;
			// The result keeps the handler so release can free it later.
			result.handler = loader.nativeHandler;
			
			loader.loadIcon(context, result);

		} else {
			loader.notifyFailed();
		}
		AnalyticsTracker.getInstance().trackAdLoadSuccess(context, "Mobvista Native");
	}

	@Override
	public void onAdLoadError(String message) {
		loader.notifyFailed();
		
		AnalyticsTracker.getInstance().trackAdLoadFailed(context, "Mobvista Native", "onAdLoadError " + message);
	}

	@Override
	public void onAdFramesLoaded(List<Frame> frames) {

	}

	@Override
	public void onAdClick(Campaign campaign) {

	}
}

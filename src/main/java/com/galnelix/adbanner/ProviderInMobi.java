/*
 * Shows InMobi banners. initializeProviderSDK initializes the SDK with the account id and builds a
 * single InMobiBanner for the placement on the UI thread, and the banner listener reports loads
 * and failures to the container's AdToAppBanner. The banner's own refresh is turned off, so
 * reloads come only from loadNextAd. Results count only while "InMobi" is the selected provider.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.logger.AdsATALog;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

public class ProviderInMobi implements BannerProvider, InMobiBanner.BannerAdListener {
	private BannerAdContainer mBac;
	
	private InMobiBanner adView;
	
	private String mAccountID;
	private String mPlacementID;

	@Override
	public void initializeProviderSDK(final Context context, BannerAdContainer bac, String... params) {
		mBac = bac;
		// Expects two parameters: the configured app id is used as the account id and the app key
		// as the placement id.
		mAccountID = params[0];
		mPlacementID = params[1];
		
		((Activity)context).runOnUiThread(new Runnable() {
			  public void run() {
				  try {
					  InMobiSdk.init(context, mAccountID);
					  
					  InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);

					  // A placement id that is not a number throws NumberFormatException, which is
					  // caught below, and the waterfall moves on.
					  adView = new InMobiBanner(context, Long.parseLong(mPlacementID));
					  adView.setListener(ProviderInMobi.this);
					  adView.setEnableAutoRefresh(false);
					  
					  adView.load();
					  
					  AdsATALog.i("#PROVIDER =INMOBI=(Banner) INSTANTIATED");
					  
				} catch (final Exception e) {
					mBac.manager.nextProviderToShowAd();
					e.printStackTrace();
				}
			  }
		});
	}
	
	public void loadNextAd(){
		adView.load();
	}

	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {}

	@Override
	public void onAdDisplayed(InMobiBanner ad) {}

	@Override
	public void onAdDismissed(InMobiBanner ad) {}

	@Override
	public void onAdInteraction(InMobiBanner ad, Map<Object, Object> params) {
		// Any interaction with the banner is reported as a click.
		mBac.listener.notifyBannerClicked();
	}

	@Override
	public void onUserLeftApplication(InMobiBanner ad) {}

	@Override
	public void onAdRewardActionCompleted(InMobiBanner ad, Map<Object, Object> rewardParams) {}

	@Override
	public void onAdLoadSucceeded(InMobiBanner ad) {
		if(!mBac.manager.isProviderActive("InMobi")){
			return;
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The same InMobiBanner is passed on every load, so after the first load the container's
		// tag check leaves it in place.
		this.mBac.addView(adView, params);
		
		mBac.manager.providerLoadedSuccess("InMobi");
		AdsATALog.i("#PROVIDER =INMOBI=(Banner) AD AVAILABLE");
		this.mBac.listener.notifyBannerLoad();
	}

	@Override
	public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
		if(!mBac.manager.isProviderActive("InMobi")){
			return;
		}
		
		// Cleared before switching, because a pending switch returns early while this flag is set.
		InitializationStatus.isBannerAvailable = false;
		AdsATALog.i("#PROVIDER =INMOBI=(Banner) AD UNAVAILABLE. SWITCHING TO THE NEXT PROVIDER...");
		mBac.removeAllViews();
		mBac.manager.nextProviderToShowAd();
	}
}

/*
 * Shows AppLovin banners. initializeProviderSDK sets up the SDK and a single AppLovinAdView on the
 * UI thread and starts a load, and the load and click listeners report back to the container's
 * AdToAppBanner. The same view is reused for every later load, so the container's tag check keeps
 * it in place instead of re-adding it. Load results count only while "Applovin" is the selected
 * provider.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.common.Utilities;
import com.galnelix.logger.AdsATALog;
import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

final public class ProviderAppLovin implements BannerProvider, AppLovinAdLoadListener, AppLovinAdClickListener {
	
	private BannerAdContainer mBac;
	private AppLovinAdView adView;
	
	/**
	 * The configured id and key passed in params are not read here.
	 */
	public void initializeProviderSDK(final Context context, BannerAdContainer bac, String... params){
		mBac = bac;
		
		((Activity)context).runOnUiThread(new Runnable() {
			  public void run() {
				  try {
					  AppLovinSdk.initializeSdk(context);
					  
					  AppLovinSdk sdk = AppLovinSdk.getInstance( context );
					  
					  sdk.getSettings().setBannerAdRefreshSeconds(30);

					  // Tablets get the leaderboard size; other devices get the standard banner.
					  AppLovinAdSize adSize = Utilities.isTablet(context) ? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER; 
					  adView = new AppLovinAdView(sdk, adSize, (Activity)context);
					  
					  adView.setBackgroundColor(Color.WHITE);
					  adView.setAdLoadListener(ProviderAppLovin.this);
					  adView.setAdClickListener(ProviderAppLovin.this);
					  adView.loadNextAd();
					  
				} catch (final Exception e) {
					mBac.manager.nextProviderToShowAd();
					e.printStackTrace();
				}
			  }
		});
	}
	
	public void loadNextAd(){
		// Throws NullPointerException if initialization has not yet created the view;
		// AdToAppBanner.loadNextAd catches that and moves to the next provider.
		adView.loadNextAd();
	}
	
	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
		if(adView == null){
			return;
		}
		
		switch (action) {
		case PAUSE:
			adView.pause();
			break;
			
		case RESUME:
			// Resuming also requests a fresh ad before the view itself resumes.
			adView.loadNextAd();
			adView.resume();
			break;
			
		case DESTROY:
			adView.destroy();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void failedToReceiveAd(int errorCode) {
		if(!mBac.manager.isProviderActive("Applovin")){
			return;
		}
		
		// Cleared before switching, because a pending switch returns early while this flag is set.
		InitializationStatus.isBannerAvailable = false;
		AdsATALog.i("#PROVIDER =APPLOVIN=(Banner) AD UNAVAILABLE. SWITCHING TO THE NEXT PROVIDER...");
		mBac.removeAllViews();
		mBac.manager.nextProviderToShowAd();
	}

	@Override
	public void adReceived(AppLovinAd ad) {
		if(!mBac.manager.isProviderActive("Applovin")){
			return;
		}
		
		// The view is added after the success is recorded, and addView posts to the main thread,
		// so the banner appears later still.
		mBac.manager.providerLoadedSuccess("Applovin");
		AdsATALog.i("#PROVIDER =APPLOVIN=(Banner) AD AVAILABLE");
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mBac.addView(adView, params);
		
		mBac.listener.notifyBannerLoad();
	}

	@Override
	public void adClicked(AppLovinAd ad) {
		mBac.listener.notifyBannerClicked();
	}
}

/*
 * Shows banners from the Google Mobile Ads SDK. initializeProviderSDK stores the container and the
 * ad unit id and starts a load on the UI thread, and the AdListener callbacks report the outcome
 * to the container's AdToAppBanner. Callbacks are ignored unless "Google Admob" is the provider
 * the manager has selected.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.logger.AdsATALog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class ProviderAdMob extends AdListener implements BannerProvider {
	
	private BannerAdContainer mBac;
	
	private AdView adView;
	private String adUnitId;
	
	public void initializeProviderSDK(Context context, BannerAdContainer bac, String... params){
		mBac = bac;
		// The first parameter, the configured app id, is used as the ad unit id.
		adUnitId = params[0];
		
		((Activity)mBac.getContext()).runOnUiThread(new Runnable() {
			  public void run() {
				  try {
					  loadNextAd();
					  
					  AdsATALog.i("#PROVIDER =ADMOB=(Banner) INSTANTIATED");
					} catch (final Exception e) {
						// A failure while building or loading the view moves the waterfall on to
						// the next provider.
						mBac.manager.nextProviderToShowAd();
						e.printStackTrace();
					}
			  }
		});
	}
	
	/**
	 * Each load builds a new AdView, so a previously shown view is destroyed and replaced, not reused.
	 */
	public void loadNextAd(){
		if(adView != null){
			adView.destroy();
		}
		adView = new AdView(mBac.getContext());
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(this);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		adView.loadAd(adRequest);
	}
	
	@Override
	public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
		// There is nothing to forward before the first load has created a view.
		if(adView == null){
			return;
		}
		
		switch (action) {
		case PAUSE:
			adView.pause();
			break;
			
		case RESUME:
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
	public void onAdLoaded() {
		// Drops a late result from this provider after the manager has switched away from it.
		if(!mBac.manager.isProviderActive("Google Admob")){
			return;
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each load creates a new AdView with no tag, so the container replaces its current banner
		// with it.
		mBac.addView(adView, params);
		
		mBac.manager.providerLoadedSuccess("Google Admob");
		AdsATALog.i("#PROVIDER =ADMOB=(Banner) AD AVAILABLE");
		
		mBac.listener.notifyBannerLoad();
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		if(!mBac.manager.isProviderActive("Google Admob")){
			return;
		}
		
		// Cleared before switching, because a pending switch returns early while this flag is set.
		InitializationStatus.isBannerAvailable = false;
		AdsATALog.i("#PROVIDER =ADMOB=(Banner) AD UNAVAILABLE. SWITCHING TO THE NEXT PROVIDER...");
		mBac.removeAllViews();
		mBac.manager.nextProviderToShowAd();
	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdOpened() {

	}

	@Override
	public void onAdLeftApplication() {
		// Leaving the app after a tap is reported as a click.
		mBac.listener.notifyBannerClicked();
	}
}

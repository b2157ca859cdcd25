/*
 * Runs the banner waterfall. createProviderPriorityLists takes the configured providers from
 * BannerAdsManager, lets an adapter fill the name-to-instance map, and starts the provider at the
 * current index. Each provider reports back through providerLoadedSuccess or, on failure, through
 * nextProviderToShowAd, which moves to the next entry; after the last entry it wraps around and
 * notifies the listener. Provider callbacks check isProviderActive against
 * providerNameToDisplayAd, so only the selected provider's results count. The shared
 * InitializationStatus.isBannerAvailable flag makes a pending switch give up once any ad has
 * loaded.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.os.Handler;

import com.galnelix.common.InitializationStatus;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.controllers.BannerAdProviderPopulateAdapter;
import com.galnelix.dto.AdProviderDTO;
import com.galnelix.logger.AdsATALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AdToAppBanner {
	
	private BannerAdContainer bac;
	
	/**
	 * Counts provider switches since the last successful load; divided by the queue size it gives
	 * the number of rounds tried.
	 */
	private int attemptNextCount = 0;
	/**
	 * Delay before the next round once every provider in the queue has failed.
	 */
	private static final int TIMEOUT_SEC = 30;
	/**
	 * Round limit: with 3 providers the cycle stops once the count reaches 33, since 33/3 = 11
	 * exceeds 10.
	 */
	private static final int ATTEMPT_COUNT = 10;
	
	private HashMap<String, BannerProvider> adProvidersList = new HashMap<String, BannerProvider>();
	private List<AdProviderDTO> adProviderPriorityList = new ArrayList<AdProviderDTO>();
	
	/**
	 * Position in adProviderPriorityList of the provider now selected.
	 */
	private int adProviderIndex = 0;
	
	private String providerNameToDisplayAd = "";
	private String lastLoadedProvider;
	
	public AdToAppBanner(final BannerAdContainer bac){
		this.bac = bac;
	}
	
	public boolean isProviderActive(String providerName){
		return (this.providerNameToDisplayAd.equals(providerName));
	}
	
	public String getProviderNameToDisplayAd(){
		return this.providerNameToDisplayAd;
	}
	
	public void initializeProvider(){
		final AdProviderDTO bannerProvider = BannerAdsManager.getInstance().getProviderEntity(providerNameToDisplayAd);
		final BannerProvider provider = adProvidersList.get(providerNameToDisplayAd);
		
		if(bannerProvider != null && provider != null){
			provider.initializeProviderSDK(this.bac.getContext(), this.bac, bannerProvider.getProviderBannerAppId(), bannerProvider.getProviderBannerAppKey());
		}else{
			// A name with no config entry or no registered instance is skipped as if its load had
			// failed.
			this.nextProviderToShowAd();
		}
	}
	
	public void nextProviderToShowAd(){
		lastLoadedProvider = null;
		
		if(adProviderPriorityList.size() > 0){
			adProviderIndex++;
			
			// Past the last entry: start over at the first and tell the listener that a whole
			// round failed.
			if(adProviderPriorityList.size() <= adProviderIndex){
				adProviderIndex = 0;
				
				bac.listener.notifyBannerFailedToLoad();
			}
			
			Runnable switchProvider = new Runnable() {
				public void run() {
					// An ad loaded while this switch was pending, so the current provider is kept.
					if(InitializationStatus.isBannerAvailable){
						return;
					}
					
					// The index is read when the runnable runs, not when it is created, so a
					// delayed run uses whatever index is current then.
					providerNameToDisplayAd = adProviderPriorityList.get(adProviderIndex).getProviderName();
					AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: SWITCHED TO THE PROVIDER: "+providerNameToDisplayAd+" attempt "+attemptNextCount);
					
					initializeProvider();
					attemptNextCount++;
				}
			};
			
			if(attemptNextCount/adProviderPriorityList.size() > ATTEMPT_COUNT){
				// Reset so that a later call starts a fresh cycle from the first provider.
				attemptNextCount = 0;
				adProviderIndex = 0;
				AdsATALog.i("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available Banner AdProvider for further initialization.");
			}else if(attemptNextCount > 0 && attemptNextCount%adProviderPriorityList.size() == 0){
				// a full round over all providers failed: wait on the main thread before the next round
				new Handler(bac.getContext().getMainLooper()).postDelayed(switchProvider, TimeUnit.SECONDS.toMillis(TIMEOUT_SEC));
			}else{
				// Runs synchronously, so a provider that fails inside initializeProvider re-enters
				// this method before it returns.
				switchProvider.run();
			}
		}else{
			AdsATALog.i("#ADSMANAGER-INTERSTITIAL NOTIFICATION: There is no available Banner AdProvider for further initialization.");
		}
		
	}
	
	public void providerLoadedSuccess(String provider){
	    InitializationStatus.isBannerAvailable = true;
	    this.lastLoadedProvider = provider;
	    // Restarting the count means the 30-second back-off applies again only after a fresh full
	    // round of failures.
	    attemptNextCount = 0;

	}
	
	public void createProviderPriorityLists(BannerAdProviderPopulateAdapter populateAdapter){
		
		AdsATALog.i("AdToAppSDK: Banner module initialization started.");
		
		try{
	        this.adProviderPriorityList = BannerAdsManager.getInstance().getProviderQueue();
	        this.adProvidersList = new HashMap<>();
	        
	        populateAdapter.populate(this.adProvidersList);
	        
	        if(InitializationStatus.isBannerTypeInitialized){
	        	// On a repeat initialization start again at the first provider; the first time,
	        	// the index still holds its initial 0.
	        	adProviderIndex = 0;
	        }
	        
	        if (this.adProviderPriorityList.size() != 0) {
	        	providerNameToDisplayAd = this.adProviderPriorityList.get(adProviderIndex).getProviderName();
	            
	            initializeProvider();
	            
	            InitializationStatus.isBannerTypeInitialized = true;
	            
	            AdsATALog.i("==========\nAdToAppSDK: Instantiating BannerProvider with the highest eCPM...");
	        }
	    } catch (NullPointerException e) {
	        // Reached, for example, when BannerAdsManager was never created, because getInstance
	        // then returns null.
	        e.printStackTrace();
	    }
	}
	
	
	public void updateProvidersSDK(final ProviderUpdateAction action, Activity activity){
		AdsATALog.i("AdToAppSDK: "+getClass().getName()+".updateProvidersSDK("+action+")");
		
		for (int inx = 0; inx < this.adProviderPriorityList.size(); inx++) { 
	    	String providerName = this.adProviderPriorityList.get(inx).getProviderName();
	    	BannerProvider providerIns = this.adProvidersList.get(providerName);
	    	
	    	providerIns.updateProviderSDK(action, activity);
		}
	}
	
	public void loadNextAd(){
		try{
			// Each reload starts again from the first provider in the queue.
			adProviderIndex  = 0;
			this.providerNameToDisplayAd                = this.adProviderPriorityList.get(adProviderIndex).getProviderName();
			final BannerProvider provider 				= this.adProvidersList.get(this.providerNameToDisplayAd);
			
			provider.loadNextAd();
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			AdsATALog.i("#ADSMANAGER-BANNER NOTIFICATION: There is no available Banner AdProvider. Probably you didn't initialize this adType.");
			
			InitializationStatus.isBannerAvailable = false;
			// Set to -1 so that the increment in nextProviderToShowAd brings the index to 0, the
			// first provider.
			adProviderIndex = -1;
			this.nextProviderToShowAd();
		}
	}
	
}

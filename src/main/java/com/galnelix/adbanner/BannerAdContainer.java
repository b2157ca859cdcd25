/*
 * A LinearLayout that hosts the banner. On construction it reads the SDK key from the app's
 * manifest meta-data and starts SDK initialization with its AdToAppBanner; the providers then use
 * that manager and the listener through package-private fields. Providers add and clear their
 * views through the overridden addView and removeAllViews, which always post the change to the
 * main thread. While the view is attached, a single-thread scheduler calls loadNextAd every
 * refreshInterval seconds. pause, resume and destroy forward lifecycle actions to each queued
 * provider.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galnelix.adlisteners.ATABannerListener;
import com.galnelix.adlisteners.BannerAdListener;
import com.galnelix.common.AdToAppContext;
import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.init.AdTypeInitializerBase;
import com.galnelix.logger.AdsATALog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BannerAdContainer extends LinearLayout {
	
	/**
	 * Shared with the providers, which check isProviderActive on it and report loads and failures
	 * through it.
	 */
	AdToAppBanner manager = new AdToAppBanner(this);
	
	BannerAdListener listener = new BannerAdListener(this);
	
	private ScheduledExecutorService worker;
	private ScheduledFuture future;
	private boolean isPause = false;
	private boolean isAutoRefreshAd = true;
	
	/**
	 * Seconds between automatic reloads; 0 turns auto-refresh off.
	 */
	private int  refreshInterval = 30;
	
	

	public BannerAdContainer(Context context) {
		super(context);
		
		createBanner(context);
	}

	public BannerAdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		createBanner(context);
	}
	
	private void createBanner(Context context){
		try {
			final PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo;

			appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			
			String myApiKey = bundle.getString("adtoapp.sdk.key");
			
			// The context must be an Activity, since it is cast here.
			Activity activity = (Activity) context;
			AdToAppContext.setContext(activity);
			AdTypeInitializerBase.initializeSDK(activity, myApiKey, manager);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AdToAppSDK", "Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			// Also reached when the manifest has no meta-data, because bundle is then null.
			Log.e("AdToAppSDK", "Failed to load meta-data, NullPointer: " + e.getMessage());
		}
	}
	
	public void setBannerAdListener(ATABannerListener events){
		listener.events = events;
	}
	
	@Override
	public void addView(final View child, final ViewGroup.LayoutParams params) {
		// Posting to the main looper lets callers add views from any thread; the change happens
		// later, not before this method returns.
		Handler mainHandler = new Handler(getContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
		    public void run() {
		    	// replace the current content only when this view isn't shown yet
		    	if(!containView(child.getTag())){
		    		BannerAdContainer.super.removeAllViews();
		    		// Tagging with the hash code lets a later addView of the same view object be
		    		// recognised and left in place, which happens when a provider reuses its view.
		    		child.setTag(child.hashCode());
		    		BannerAdContainer.super.addView(child, params);
		    	}
		    	
		    	BannerAdContainer.super.invalidate();
		    }
		};
		mainHandler.post(myRunnable);
	};
	
	private boolean containView(Object tag){
		// An untagged view is always treated as new.
		if(tag == null) return false;
		
		int chCnt = this.getChildCount();
		Object tagObj;
		
		for (int inx = 0; inx < chCnt; inx++) {
			View child = this.getChildAt(inx);
			tagObj = child.getTag();

			if(tagObj != null && tagObj.equals(tag)){ 
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void removeAllViews() {
		Handler mainHandler = new Handler(getContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
		    public void run() {
		    	BannerAdContainer.super.removeAllViews();
		    }
		};
		mainHandler.post(myRunnable);
	};
	
	@Override
	protected void onMeasure (int wSpec, int hSpec){
		super.onMeasure(wSpec, hSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Starts the refresh timer each time the view enters a window.
		this.refreshAd();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Cancels the timer and shuts down its thread before the view leaves the window.
		this.detachBanner();
		super.onDetachedFromWindow();
	}
	
	public void loadNextAd() {
		// The refresh timer calls this from its worker thread; the load itself is posted to the
		// main looper.
		Handler mainHandler = new Handler(getContext().getMainLooper());

		Runnable myRunnable = new Runnable() {
		    public void run() {
		    	BannerAdContainer.this.manager.loadNextAd();
		    }
		};
		mainHandler.post(myRunnable);
	}
	
	private boolean isEnableAutoRefreshAd() {
		return isAutoRefreshAd;
	}

	/**
	 * Enabling restarts the timer; disabling only clears the flag, so the pending tick sees it and
	 * ends the chain.
	 */
	private void setEnableAutoRefreshAd(boolean isAutoRefreshAd) {
		this.isAutoRefreshAd = isAutoRefreshAd;
		
		if(isAutoRefreshAd){
			this.refreshAd();
		}
	}
	
	public int getRefreshInterval() {
		return refreshInterval;
	}

	public void setRefreshInterval(int refreshInterval) {
		// Example: 10 becomes 25, 300 becomes 120, 60 stays 60, and 0 stays 0 and turns refresh
		// off.
		if(refreshInterval == 0){
			this.refreshInterval = refreshInterval;
		}else if(refreshInterval >= 25 && refreshInterval <= 120){
			this.refreshInterval = refreshInterval;
		}else{
			this.refreshInterval = (refreshInterval < 25) ? 25 : 120;
			AdsATALog.i(String.format("#WARNING: Please set refreshInterval between 25 and 120 sec. Current value is set to %d sec.", refreshInterval));
		}
		
		this.setEnableAutoRefreshAd(this.refreshInterval > 0);
	}
	
	/**
	 * Cancels any pending refresh before scheduling the next one so that only one timer chain is
	 * active; each run reschedules itself. The worker is created on first use, and again after a
	 * detach has shut it down.
	 */
	private void refreshAd(){
		if(this.future != null){
			this.future.cancel(false);
		}
		if(this.worker == null){
			this.worker = Executors.newSingleThreadScheduledExecutor();
		}
		
		this.future = this.worker.schedule(new Runnable() {
				@Override
				public void run() {
					// When paused or disabled, the chain ends here without rescheduling; resume or
					// refreshAd starts it again.
					if(isAutoRefreshAd && !isPause){
						loadNextAd();
						AdsATALog.i(String.format("#BANNER AD CONTAINER =refreshInterval=(%d sec.) RELOAD %d", refreshInterval, Thread.currentThread().getId()));
						refreshAd();
					}else{
						future.cancel(false);
					}
				}
			}, refreshInterval, TimeUnit.SECONDS);
	}
	
	private void detachBanner(){
		try{
			// Marks the banner as paused, so any later tick ends the chain.
			this.isPause = true;
			if(this.future != null){
				// Passing true interrupts a tick that is already running.
				this.future.cancel(true);
				future = null;
			}
			
			if(this.worker != null){
				this.worker.shutdown();
				worker = null;
			}

		    AdsATALog.i("#BANNER AD CONTAINER detached!");
		    
		}catch(Exception e){
			AdsATALog.i("#BANNER AD CONTAINER detached error:");
			e.printStackTrace();
		}
	}
	
	public void pause(){
		// Set before forwarding, so the next timer tick ends the refresh chain instead of loading.
		this.isPause = true;
		
		manager.updateProvidersSDK(ProviderUpdateAction.PAUSE, (Activity) this.getContext());
	}
	
	public void resume(){
		manager.updateProvidersSDK(ProviderUpdateAction.RESUME, (Activity) this.getContext());
		
		// Cleared only after the providers have resumed; refreshAd then cancels any pending tick
		// and schedules a new one.
		this.isPause = false;
		this.refreshAd();
	}
	
	public void destroy() {
		// Forwards DESTROY to each queued provider.
		this.manager.updateProvidersSDK(ProviderUpdateAction.DESTROY, (Activity) this.getContext());
    }



}

/*
 * Manages a single banner ad view for the launcher activity. The constructor sizes the banner from
 * the screen width in density-independent pixels and gives it a phone or tablet ad unit ID.
 * showAds may be called from any thread. It posts a message to a Handler, which applies the
 * visibility change on the thread that created this helper. The ad is requested only the first
 * time it is shown.
 */
package com.welnorio.wordpuzzle.en.android.ads;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.welnorio.wordpuzzle.en.android.AndroidLauncher;
import com.welnorio.wordpuzzle.en.android.R;
import com.mopub.mobileads.MoPubView;

public class AdsHelper {
	private MoPubView moPubView;
	
    private AndroidLauncher activity;

    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;
    
    /**
     * Set to true on the first SHOW_ADS message so later shows only change visibility without
     * loading another ad.
     */
    private boolean adLoadingStarted = false;    
    
    /**
     * Created with the looper of the thread that constructs AdsHelper, so messages are handled on
     * that thread.
     */
    protected Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                    switch(msg.what) {
                            case SHOW_ADS:
                            {
                            	if (!adLoadingStarted) {
                            		moPubView.loadAd();
                            		adLoadingStarted = true;
                            	}
                                moPubView.setVisibility(View.VISIBLE);
                                break;
                            }
                            case HIDE_ADS:
                            {
                            	moPubView.setVisibility(View.GONE);
                                break;
                            }
                    }
            }
    };
    
	public AdsHelper(AndroidLauncher activity) {        
        this.activity = activity;        
        initAdView();        
	}
		
    public void initAdView() {    	    	
    	//initialize layout
    	moPubView = new MoPubView(activity);
    	
    	//get screen density
    	Display display = (activity.getWindowManager()).getDefaultDisplay();
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	display.getMetrics(displayMetrics);    	
    	// Converts the screen width to dp. Example: 1080 px at density 3.0 gives 360 dp, which is
    	// below 728, so the 50 dp phone banner (150 px high) is used.
    	float width = displayMetrics.widthPixels/displayMetrics.density;
		if (width < 728) {
			//320 x 50
			moPubView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) (50 * displayMetrics.density)));			
			moPubView.setAdUnitId(activity.getString(R.string.mopub_phone_banner_id));
		}
		else {
			//728 x 90
			moPubView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) (90 * displayMetrics.density)));
			moPubView.setAdUnitId(activity.getString(R.string.mopub_tablet_banner_id));
		}
		// The launcher activity receives the banner load events.
		moPubView.setBannerAdListener(activity);
    }

    /**
     * Posts SHOW_ADS or HIDE_ADS rather than touching the view directly, so callers off the
     * handler's thread can use it.
     */
    public void showAds(boolean show) {
            handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }
    
    public MoPubView getMoPubView() {
    	return moPubView;
    }

}

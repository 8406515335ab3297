/*
 * Tracks network availability and Google Play Games sign-in for the launcher. It also acts as the
 * GameHelper listener that shows a toast for each sign-in outcome and passes success on to the
 * launcher. Login and logout go through GameHelper on the UI thread. Both silently do nothing when
 * the cached network flag is false, so computeNetAvailable must run first to refresh it.
 */
package com.welnorio.wordpuzzle.en.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class LoginHelper implements GameHelper.GameHelperListener {
	
	private AndroidLauncher androidLauncher;
	private GameHelper gameHelper;
	/**
	 * Starts false and changes only in computeNetAvailable; every availability check reads this
	 * cached value.
	 */
	private boolean netAvailable;
	
	
	public LoginHelper(AndroidLauncher androidLauncher, GameHelper gameHelper) {
		this.androidLauncher = androidLauncher;
		this.gameHelper = gameHelper;
	}
	
	@Override
	public void onSignInFailed() {
		Toast.makeText(androidLauncher, androidLauncher.getString(R.string.log_in_fail), Toast.LENGTH_SHORT).show();				
	}
	
	@Override
	public void onSignInSucceeded() {
		Toast.makeText(androidLauncher, androidLauncher.getString(R.string.log_in_success), Toast.LENGTH_SHORT).show();
		androidLauncher.onSignInSucceeded();		
	}
	
	public void login() {
		if (!isNetAvailable()) {
			return;
		}			
        	
		try {
        	androidLauncher.runOnUiThread(new Runnable() {
        		public void run() {        			
			        gameHelper.beginUserInitiatedSignIn();
        		}
        	});
		} catch (Exception e) {
		}
	}
	
	public void logout() {
		if (!isNetAvailable()) {
			return;
		}			
        	
		try {
        	androidLauncher.runOnUiThread(new Runnable() {
        		public void run() {        			
			        gameHelper.signOut();
        		}
        	});
		} catch (Exception e) {
		}
	}
	
	public boolean isSignedIn() {
		return gameHelper.isSignedIn();
	}
	
	public boolean isConnecting() {
		return gameHelper.isConnecting();
	}
	
	/**
	 * Sets the flag to true only when an active network exists and reports itself connected; no
	 * active network counts as unavailable.
	 */
	public void computeNetAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) androidLauncher.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            netAvailable = true;
        } else {
            netAvailable = false;
        }
	}
	
	public boolean isNetAvailable() {		
		return netAvailable;
	}
}

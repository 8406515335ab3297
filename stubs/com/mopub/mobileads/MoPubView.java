package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for MoPub's banner view, which cannot be had here: a plain View that keeps the banner's
 * place in the layout and loads no ad; its listener is told that none came.
 */
public class MoPubView extends View {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private BannerAdListener bannerAdListener;

	public MoPubView(Context context) {
		super(context);
	}

	/** No ad is loaded, so the unit goes unused. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.bannerAdListener = listener;
	}

	public void loadAd() {
		if (bannerAdListener != null) {
			bannerAdListener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
		}
	}

	public void destroy() {
		bannerAdListener = null;
	}
}

/*
 * Stands in for the game's bridge to an ad network, which is not rebuilt here: a plain stand-in, not the real
 * service. It loads and shows no ads. The consent (GDPR) button is enabled, as where consent is asked, so the
 * options screen offers it; agreeing changes nothing.
 */
package com.dalnenor.fw.utility;

public class Advertisement {
	public boolean isEnabledAgreeButton = true;

	public void loadStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void loadInterstitial() {
	}

	public void showInterstitial(int frequency) {
	}

	public void checkGDPR(boolean agree) {
	}

	public void setBannerVisible(boolean visible) {
	}
}

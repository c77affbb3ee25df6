package com.solmenex.doughRider;

/**
 * Stand-in for the Android activity that shows ads, sharing, rating, offers and purchases. It
 * prints each request code. Coin-pack purchases (codes 4, 11, 12, 16) are answered unpaid: nothing
 * is granted, and the bank takes taps again.
 */
public class StandInRequestHandler implements IActivityRequestHandler {
	@Override
	public void showAds(int code) {
		System.out.println("request " + code);
		if (code == 4 || code == 11 || code == 12 || code == 16) {
			MyLolGame.waitIsShowing = false;
		}
	}
}

package com.solmenex.doughRider;

/**
 * What the game asks of the app around it: ads, sharing, rating, offers and purchases, by code
 */
public interface IActivityRequestHandler {
	public void showAds(int code);
}

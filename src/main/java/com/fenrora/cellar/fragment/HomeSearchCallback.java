package com.fenrora.cellar.fragment;

/**
 * The widgets of a keyword's page replace the home list's, as the store page's do.
 */
class HomeSearchCallback extends HomeDataCallback {

	HomeSearchCallback(HomeFragment fragment) {
		super(fragment);
	}
}

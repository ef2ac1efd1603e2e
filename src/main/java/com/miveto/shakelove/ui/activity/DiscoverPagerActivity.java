/*
 * Places a FragmentDiscover into the window's content view the first time the activity is created.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Bundle;

import com.miveto.shakelove.ui.BaseActivity;
import com.miveto.shakelove.ui.FragmentDiscover;

/**
 * Hosts FragmentDiscover as a screen of its own (the guest entry goes here); its tabs cast their
 * activity to this class.
 */
public class DiscoverPagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the existing FragmentDiscover, so adding
		// another would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new FragmentDiscover()).commit();
		}
	}
}

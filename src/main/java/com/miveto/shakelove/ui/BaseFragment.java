/*
 * Base for the main tabs: onAttach keeps the host as a PageSwitcher by casting it to
 * BaseMainActivity, so any other host throws ClassCastException.
 */
package com.miveto.shakelove.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
	protected final String TAG = getClass().getSimpleName();

	PageSwitcher pageSwitcher = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		pageSwitcher = (BaseMainActivity) activity;
	}

	void launch(Intent intent) {
		startActivity(intent);
	}
}

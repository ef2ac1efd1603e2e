/*
 * Click handler that moves the mine fragment's page switcher to page 1.
 */
package com.miveto.shakelove.ui;

import android.view.View;

class MineActionClickListener implements View.OnClickListener {
	final FragmentMine mine;

	MineActionClickListener(FragmentMine mine) {
		this.mine = mine;
	}

	@Override
	public void onClick(View v) {
		mine.pageSwitcher.switchTo(1);
	}

}

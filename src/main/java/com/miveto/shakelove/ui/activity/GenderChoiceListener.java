package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.widget.ChoiceListener;

/**
 * No screen shows a gender choice and no endpoint takes one, so a choice does nothing.
 */
class GenderChoiceListener implements ChoiceListener {

	GenderChoiceListener(MineActivity activity) {
	}

	@Override
	public void onChoice(int index) {
	}
}

/*
 * A ChoiceListener whose constructor and onChoice both ignore their arguments.
 */
package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.widget.ChoiceListener;

/**
 * A choice does nothing.
 */
class GenderChoiceListener implements ChoiceListener {

	GenderChoiceListener(MineActivity activity) {
	}

	@Override
	public void onChoice(int index) {
	}
}

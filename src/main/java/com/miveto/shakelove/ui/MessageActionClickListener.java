/*
 * Click handler that moves the message fragment's shared page switcher to page 1 and changes
 * nothing else.
 */
package com.miveto.shakelove.ui;

import android.view.View;

class MessageActionClickListener implements View.OnClickListener {

	final FragmentMessage message;

	MessageActionClickListener(FragmentMessage message) {
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		message.pageSwitcher.switchTo(1);
	}
}

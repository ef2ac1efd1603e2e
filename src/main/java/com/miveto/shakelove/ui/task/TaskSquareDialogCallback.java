/*
 * Confirm callback for the Dyd notice dialog; it takes no action and only keeps the listener that
 * created it.
 */
package com.miveto.shakelove.ui.task;

import com.miveto.shakelove.widget.DialogCallback;

class TaskSquareDialogCallback implements DialogCallback {
	
	final TaskSquareDydClickListener owner;
	
	TaskSquareDialogCallback(TaskSquareDydClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		
	}
}

/*
 * Runs when the confirm button of the delete dialog is pressed. It sends the delete request
 * through the ShowViewHolder reached via the parent click listener, passing the same context, url
 * and show.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.content.DialogInterface;

import com.miveto.shakelove.model.Show;

class DeleteMagicConfirmListener implements DialogInterface.OnClickListener {
	final DeleteMagicClickListener parent;
	private final Context context;
	private final String url;
	private final Show item;

	DeleteMagicConfirmListener(DeleteMagicClickListener parent,
			Context context, String url, Show item) {
		this.parent = parent;
		this.context = context;
		this.url = url;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.sendDeleteRequest(context, url, item);
	}
}

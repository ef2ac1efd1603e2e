/*
 * Handles a tap on a show's delete action by opening a confirmation dialog. Only the confirm
 * button goes on, through DeleteMagicConfirmListener, to send the delete request for the given url
 * and show; the cancel button just closes the dialog.
 */
package com.miveto.shakelove.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.miveto.shakelove.R;
import com.miveto.shakelove.model.Show;

class DeleteMagicClickListener implements View.OnClickListener {
	final ShowViewHolder owner;
	private final Context context;
	private final String url;
	private final Show item;

	DeleteMagicClickListener(ShowViewHolder owner, Context context, String url, Show item) {
		this.owner = owner;
		this.context = context;
		this.url = url;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(context)
				.setMessage("每天可以使用的删除魔法次数有限，确定要使用删除魔法？")
				.setPositiveButton(R.string.confirm,
						new DeleteMagicConfirmListener(this, context, url,
								item))
				.setNegativeButton(R.string.cancel, null).show();
	}
}

/*
 * Positive-button handler for the dialog shown when a delete reply has status 2. It opens
 * EarnPowerActivity with no extras and ignores the dialog and `which` arguments, so it reacts the
 * same way to any button it is set on.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.miveto.shakelove.ui.activity.EarnPowerActivity;

class EarnPowerDialogListener implements DialogInterface.OnClickListener {
                    final DeleteRequestCallback callback;
					private final Context context;

					EarnPowerDialogListener(DeleteRequestCallback callback, Context context) {
						this.callback = callback;
						this.context = context;
					}

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(context, EarnPowerActivity.class);
					context.startActivity(intent);
				} 
			}

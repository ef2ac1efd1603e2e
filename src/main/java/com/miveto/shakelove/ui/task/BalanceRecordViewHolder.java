/*
 * Holds one row's text views for reuse; moneyView stays null on section rows, which have no
 * amount.
 */
package com.miveto.shakelove.ui.task;

import android.widget.TextView;

class BalanceRecordViewHolder {

    final BalanceRecordAdapter adapter;

    TextView contentView;
    TextView moneyView;

    BalanceRecordViewHolder(BalanceRecordAdapter adapter) {
        this.adapter = adapter;
    }
}

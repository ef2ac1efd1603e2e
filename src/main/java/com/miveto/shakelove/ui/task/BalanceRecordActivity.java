package com.miveto.shakelove.ui.task;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.model.TransferState;
import com.miveto.shakelove.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 余额和提现记录。type 1004 lists withdrawals, any other type lists balance changes.
 */
public class BalanceRecordActivity extends BaseActivity {

    int type;
    PullToRefreshListView refreshLayout;
    ListView listView;
    View emptyView;
    View loadingView;

    BalanceRecordAdapter adapter;
    DrawcashRecordAdapter drawcashAdapter;

    int page;
    long time;

    List<TransferState> parseRecords(JSONArray records) throws JSONException {
        return new ArrayList<>();
    }

    void reloadRecords() {
    }

    void loadMoreRecords() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_record);

        type = getIntent().getIntExtra("type", 0);
        refreshLayout = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        listView = refreshLayout.getRefreshableView();
        emptyView = findViewById(R.id.layout_empty);
        loadingView = findViewById(R.id.layout_loading);

        findViewById(R.id.ivTopLeftImg).setOnClickListener(new BalanceRecordCloseListener(this));
        findViewById(R.id.btnTopRightBtn).setOnClickListener(
                new BalanceRecordDrawcashClickListener(this));
        refreshLayout.setOnRefreshListener(new BalanceRecordRefreshListener(this));
    }
}

/*
 * Shows one of two paged lists, chosen by the type extra: withdrawal records through
 * DrawcashRecordAdapter or balance changes through BalanceRecordAdapter. Both are fetched by
 * requestRecords, which sends page + 1. The draw-cash callbacks parse the reply, fill the adapter
 * fields and advance page, so they share page, the adapters and the views with this activity
 * through package-private fields. The first load uses a load callback, pull-to-refresh goes to
 * BalanceRecordRefreshListener, and parseRecords turns a balance record array into rows with day
 * headers.
 */
package com.miveto.shakelove.ui.task;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.RequestParams;
import com.miveto.shakelove.model.BalanceRecord;
import com.miveto.shakelove.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额和提现记录。type 1004 lists withdrawals, any other type lists balance changes.
 */
public class BalanceRecordActivity extends BaseActivity {

    /**
     * 1004 selects withdrawal records; 0, the default when the extra is missing, selects balance
     * records like any other value.
     */
    int type;
    PullToRefreshListView refreshLayout;
    ListView listView;
    View emptyView;
    View loadingView;

    BalanceRecordAdapter adapter;
    DrawcashRecordAdapter drawcashAdapter;

    /**
     * Pages loaded so far; the next request asks for page + 1, so 0 asks for page 1.
     */
    int page;
    long serverTime;

    /** Balance changes, newest first, with a section row before each day's first change. */
    List<BalanceRecord> parseRecords(JSONArray records) throws JSONException {
        // A header goes in before each record whose date differs from the record before it.
        // Records dated D1, D1, D2 become header D1, record, record, header D2, record, and a day
        // that comes back after another day gets a second header.
        List<BalanceRecord> states = new ArrayList<>();
        String day = null;
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            BalanceRecord state = new BalanceRecord();
            state.name = record.getString("name");
            state.amount = (float) record.getDouble("amount");
            state.time = record.getLong("time");
            // time is in seconds, so it is scaled to milliseconds for DateUtils, which formats the
            // date in the device locale.
            String recordDay = DateUtils.formatDateTime(this, state.time * DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE);
            // day starts as null, so the first record always gets a header.
            if (!recordDay.equals(day)) {
                day = recordDay;
                BalanceRecord section = new BalanceRecord();
                section.name = day;
                section.header = true;
                states.add(section);
            }
            states.add(state);
        }
        return states;
    }

    /** Asks for the records page after page (the pull-down reloads set page to 0 first). */
    private void requestRecords(String endpoint, RequestCallBack<String> callback) {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page + 1));
        params.addSystemParams(context);
        // Sends a GET to the configured API base URL followed by endpoint. The callback runs when
        // the reply arrives, so page is read here, before any callback changes it.
        new HttpUtils().send(HttpMethod.GET, AppPreferences.getInstance(this).getApiUrl() + endpoint, params, callback);
    }

    void reloadDrawcashRecords() {
        // Resetting page first makes the request ask for page 1, and the refresh callback's
        // increment then leaves page at 1.
        page = 0;
        requestRecords("drawcash_record", new DrawcashRecordRefreshCallback(this));
    }

    void reloadBalanceRecords() {
        // Unlike the draw-cash reload, page is not reset here, so the request asks for page + 1 of
        // what has been loaded.
        requestRecords("balance_record", new BalanceRecordSyncCallback(this));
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

        // In the withdrawal branch no loading view is set as the list's empty view; a status 2
        // first load shows emptyView instead.
        if (type == 1004) {
            ((TextView) findViewById(R.id.tvTopTitle)).setText("提现记录");
            // Opened from the withdraw screen, so no button leads back to it.
            findViewById(R.id.btnTopRightBtn).setVisibility(View.GONE);
            drawcashAdapter = new DrawcashRecordAdapter(this, new ArrayList<BalanceRecord>());
            listView.setAdapter(drawcashAdapter);
            requestRecords("drawcash_record", new DrawcashRecordLoadCallback(this));
        } else {
            ((TextView) findViewById(R.id.tvTopTitle)).setText("余额记录");
            adapter = new BalanceRecordAdapter(this, new ArrayList<BalanceRecord>());
            listView.setAdapter(adapter);
            // Until the balance adapter has rows, the list shows loadingView.
            listView.setEmptyView(loadingView);
            requestRecords("balance_record", new BalanceRecordRequestCallback(this));
        }
    }
}

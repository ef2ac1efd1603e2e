/*
 * Fills the discover screen's top banner from the server reply. Each data item is parsed into a
 * CardItem, and the list goes to a new DiscoverViewpagerAdapter on the banner pager before
 * auto-scrolling is scheduled. Status 2 is skipped without a message, other non-1 statuses show
 * the server message, and a network failure shows the standard toast.
 */
package com.miveto.shakelove.ui.activity;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.R;
import com.miveto.shakelove.adapter.DiscoverViewpagerAdapter;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.CardItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取顶部轮播数据的Callback
 */
class RecommendViewpagerCallback extends RequestCallBack<String> {

    final DiscoverFragmentRecommend fragment;

    RecommendViewpagerCallback(DiscoverFragmentRecommend fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException exception, String strMsg) {
        Toast.makeText(fragment.context,
                R.string.http_failure, Toast.LENGTH_SHORT
        ).show();
    }
    @Override
    public void onSuccess(ResponseInfo<String> httpResponse) {
        Logger.logInfo(DiscoverFragmentRecommend.TAG, "viewpaher请求返回" + httpResponse.result);
        // The banner list is replaced before parsing, so after a non-1 status or a parse error the
        // fragment holds an empty list while the pager keeps whatever adapter it had.
        fragment.bannerItems = new ArrayList<CardItem>();
        try {
            JSONObject json = new JSONObject(httpResponse.result);
            if (json.getInt("status") == 1) {
                JSONArray array = json.getJSONArray("data");
                for (int i = 0, len = array.length(); i < len; i++) {
                    // An item that fails to parse stops the loop; items already added stay in
                    // bannerItems, but no adapter is set and no auto-scroll is scheduled.
                    fragment.bannerItems.add(CardItem.parse(array.getJSONObject(i)));
                }
                fragment.bannerAdapter = new DiscoverViewpagerAdapter(
                        fragment.context, fragment.bannerItems);
                fragment.bannerPager.setAdapter(fragment.bannerAdapter);
                fragment.bannerPager.setCurrentItem(1000);
                // The first auto-scroll fires 5000 ms after the banner is set.
                fragment.autoScrollHandler.sendEmptyMessageDelayed(fragment.msgAutoScroll, 5000);
            } else if (json.getInt("status") != 2) {
                Toast.makeText(fragment.context,
                        json.getString("msg"), Toast.LENGTH_SHORT
                ).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

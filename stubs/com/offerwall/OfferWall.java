// Stand-in for the offer-wall ad SDK of the task zones (its list of apps to install for a reward, their
// download and install, and its report of a finished install). Nothing is downloaded: an install ends a
// moment after it starts, and the handler given gets what=1, as the SDK's install report would send it.
package com.offerwall;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class OfferWall extends BaseAdapter {

    /** One app to install: its ad id, name, package and the reward for installing it. */
    public static class Offer {
        public int id;
        public String name;
        public String packageName;
        public float amount;
    }

    private static final String[] NAMES = { "天气通", "记账本", "单词卡" };

    private final Context context;
    private final Offer[] offers = new Offer[NAMES.length];

    /** The offers of one zone, each paying amount. */
    public OfferWall(Context context, float amount) {
        this.context = context;
        for (int i = 0; i < offers.length; i++) {
            offers[i] = new Offer();
            offers[i].id = 101 + i;
            offers[i].name = NAMES[i];
            offers[i].packageName = "com.example.offer" + offers[i].id;
            offers[i].amount = amount;
        }
    }

    @Override
    public int getCount() {
        return offers.length;
    }

    @Override
    public Offer getItem(int position) {
        return offers[position];
    }

    @Override
    public long getItemId(int position) {
        return offers[position].id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setPadding(32, 32, 32, 32);
        view.setText(offers[position].name);
        return view;
    }

    /** Downloads and installs the offer's app; when the install is done, sends what=1 to handler. */
    public static void install(Offer offer, Handler handler) {
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}

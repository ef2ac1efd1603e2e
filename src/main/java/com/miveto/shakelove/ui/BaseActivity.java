/*
 * Base for screens. It stores the activity as context on creation and reports resume and pause to
 * MobclickAgent, so every subclass is counted without making its own calls.
 */
package com.miveto.shakelove.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

    public Context context;

    public String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is null until onCreate runs, so subclass field initialisers cannot use it.
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public Activity getActivity() {
        return this;
    }
}

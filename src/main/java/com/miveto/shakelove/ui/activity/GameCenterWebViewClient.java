/*
 * Intercepts link navigation in the game-center WebView. Every URL is loaded into the view. A URL
 * ending in ".apk" is also sent as a view intent, to the first matching activity when one
 * resolves. Other URLs fall back to the default WebViewClient handling.
 */
package com.miveto.shakelove.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

class GameCenterWebViewClient extends WebViewClient {

    final GameCenterActivity activity;

    GameCenterWebViewClient(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // The check looks only at the end of the string, so an .apk link followed by a query
        // string or fragment takes the other branch.
        if (url.endsWith(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> resolveinfo = pm.queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY
            );
            if (resolveinfo.size() > 0) {
                ResolveInfo info = resolveinfo.get(0);
                ActivityInfo activityinfo = info.activityInfo;
                // Setting the first resolved activity's package and class makes the intent
                // explicit, so it goes straight to that activity.
                intent.setClassName(activityinfo.packageName, activityinfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With nothing to open the .apk, the WebView is left to handle it.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

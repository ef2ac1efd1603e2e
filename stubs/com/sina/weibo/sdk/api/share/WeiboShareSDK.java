// Stand-in for the Sina Weibo SDK's WeiboShareSDK: the Weibo client is absent, so the API it
// creates sends nothing and answers false.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

public class WeiboShareSDK {

    /**
     * appKey is ignored here; the real SDK registers the share API with it.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean sendRequest(Activity activity, String text, String imageUrl) {
                return false;
            }
        };
    }
}

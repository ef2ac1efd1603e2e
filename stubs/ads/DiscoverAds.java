// Stand-in for the ad service that filled the Discover tab's ad block (not rebuilt): it posts one
// message per ad to the given handler, with the Bundle keys the tab's handler reads.
package ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class DiscoverAds {

    /** img_url, img_title, ad_name of each ad; ad_index counts from 3, so the second has style 4. */
    private static final String[][] ADS = {
            { "http://ad.shakelove.example/pillow", "助眠枕限时特惠", "ad_pillow" },
            { "http://ad.shakelove.example/tea?from=discover", "一杯晚安茶", "ad_tea" } };

    public static void load(Handler handler) {
        for (int i = 0; i < ADS.length; i++) {
            Bundle ad = new Bundle();
            ad.putString("img_url", ADS[i][0]);
            ad.putString("img_title", ADS[i][1]);
            ad.putInt("total", ADS.length);
            ad.putInt("ad_index", i + 3);
            ad.putString("ad_name", ADS[i][2]);
            ad.putInt("img_width", 640);
            ad.putInt("img_height", 200);
            Message msg = handler.obtainMessage();
            msg.setData(ad);
            handler.sendMessage(msg);
        }
    }
}

// Stand-in for the WeChat open SDK's IWXAPI.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();
}

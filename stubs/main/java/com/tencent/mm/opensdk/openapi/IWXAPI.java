// Stand-in for the WeChat open SDK: see WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    // false: WeChat did not take the request
    boolean sendReq(BaseReq req);
}

// Stand-in for the WeChat SDK's BaseResp; written for this project from its callers.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;

    /**
     * Only two codes, while the WeChat SDK also defines others, such as ERR_COMM (-1).
     */
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }
}

// Stand-in for the WeChat SDK's BaseReq; written for this project from its callers.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty, while the WeChat SDK's BaseReq declares getType and checkArgs for its subclasses.
 */
public abstract class BaseReq {
}

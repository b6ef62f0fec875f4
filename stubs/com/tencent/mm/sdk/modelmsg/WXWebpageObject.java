/*
 * Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelmsg.WXWebpageObject): a
 * shared web page link.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }
}

/*
 * Shares a web page link to Weixin. On a pool thread it builds the page message from the
 * parameters and gets a thumbnail, either from a bundled resource or by loading a remote logo, and
 * then calls sendMessage. sendMessage checks that the Weixin app is installed and supports the
 * API, then sends the link to a chat or to the timeline. Failures show a popup through the
 * handler, and only a request that was sent reaches the callback.
 */
package com.belvelin.common.share.weixin;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.EventTipPopup;
import com.belvelin.common.share.ShareAction;
import com.belvelin.common.share.ShareConstants.ShareKeys;
import com.belvelin.common.util.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.garnovio.tools.utils.ThreadPools;

public class WeixinShare extends ShareAction {


    /**
     * Holds the fallback bitmap decoded from the resource id; when the remote logo loads, its
     * bitmap is passed straight to sendMessage instead.
     */
    Bitmap thumbnail;
    private IWXAPI wxApi;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this share, and
     * that thread must have one. sendEmptyMessage from worker threads moves the popup onto it: 1
     * means Weixin is missing or unsupported, and 2 means sendReq returned false.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String text = "";
            // Any other what value shows a popup with empty text.
            if (msg.what == 1) {
                text = "请确认您已经安装了微信!";
            } else if (msg.what == 2) {
                text = "微信分享失败，请稍后再试...";
            }

            new EventTipPopup(context, text, null).show();
        }
    };

    @Override
    public void doShare(final ResultCallback callback) {
        ThreadPools.execute(new Runnable() {
            @Override
            public void run() {
                // Created inside the task rather than at construction. sendMessage uses it, and
                // every path to sendMessage runs after this line.
                wxApi = WXAPIFactory.createWXAPI(context, ShareKeys.APP_ID, true);

                final WXWebpageObject webpageObject = new WXWebpageObject();
                String webpageUrl = params.getString("webpageUrl");

                webpageObject.webpageUrl = webpageUrl;
                final WXMediaMessage msg = new WXMediaMessage(webpageObject);

                msg.title = params.getString("title");
                msg.description = params.getString("description");
                String logoUrl = params.getString("wxLogoUrl");
                // getIntValue gives 0 when "wxLogo" is absent. This resource id also stands in for
                // an empty URI, a failed load and a cancelled load.
                final int defaultWxLogoId = params.getIntValue("wxLogo");

                // Without a logo URL, the thumbnail is decoded on the pool thread and sent at
                // once.
                if(logoUrl == null){
                    thumbnail = BitmapFactory.decodeResource(context.getResources(),
                                      params.getIntValue("wxLogo"));
                    sendMessage(msg, thumbnail, callback);
                }else{
                    // The default logo is shown for an empty URI or a failed load. The image is
                    // cached on disk, decoded as RGB_565 and downsampled by powers of two, which
                    // keeps the bitmap small.
                    DisplayImageOptions dio = new DisplayImageOptions.Builder().        
                                    showImageForEmptyUri(defaultWxLogoId)               
                                    .showImageOnFail(defaultWxLogoId)                   
                                    .delayBeforeLoading(0)                              
                                    .cacheOnDisk(true)                                  
                                    .bitmapConfig(Config.RGB_565)                       
                                    .displayer(new SimpleBitmapDisplayer())     
                                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                                    .build();
                    // loadImage returns at once, so sendMessage runs later from one of the
                    // listener callbacks rather than in this task.
                    ImageLoader.getInstance().loadImage(logoUrl, dio, new ImageLoadingListener() {            
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {}

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // On failure, and likewise on cancellation, the bundled logo is used,
                            // so the share still goes out with a thumbnail.
                            thumbnail = BitmapFactory.decodeResource(context.getResources(), defaultWxLogoId);
                            sendMessage(msg, thumbnail,callback);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            sendMessage(msg, loadedImage, callback);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            thumbnail = BitmapFactory.decodeResource(context.getResources(), defaultWxLogoId);
                            sendMessage(msg, thumbnail,callback);
                        }
                    });
                }
            }
        });
    }

    private void sendMessage(WXMediaMessage msg, Bitmap bitmap, final ResultCallback callback){

        if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {            
          msg.thumbData = BitmapUtils.bitmapToByteArray(bitmap, true);

          SendMessageToWX.Req req = new SendMessageToWX.Req();
          // Uses the activity link id as the transaction id when it is present, and otherwise the
          // current time in milliseconds as text.
          req.transaction = createTransactionId(params.getString("activityLinkId"));
          req.message = msg;
          boolean isFriendShare = params.getBooleanValue(ShareKeys.IS_FRIEND_KEY);
          // An isFriend value of true sends the link to a single chat; false or a missing key
          // sends it to the timeline.
          req.scene = isFriendShare ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
          boolean requestSent = wxApi.sendReq(req);

          // The callback gets true and the scene flag only when sendReq succeeds. When it fails,
          // the failure popup is shown and the callback is skipped.
          if (requestSent) {
              if(callback != null){
                  callback.execute(requestSent,isFriendShare);
              }
          } else {
              handler.sendEmptyMessage(2);
          }

          // Logs at error level whether the send succeeded or failed.
          logger.e(requestSent ? "微信分享成功" : "微信分享失败");
        } else {
          handler.sendEmptyMessage(1);
        }
    }

    private String createTransactionId(String linkId) {
        return linkId == null ? String.valueOf(System.currentTimeMillis()) : linkId;
    }
}

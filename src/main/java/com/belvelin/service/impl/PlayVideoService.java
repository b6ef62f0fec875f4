/*
 * Plays the video whose URL is the command's first value. It uses the X5 TbsVideo player when that
 * player is usable. Otherwise it sends a VIEW intent for type video/mp4 to whatever app handles
 * it. A missing or empty URL shows a toast instead.
 */
package com.belvelin.service.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.belvelin.common.util.ToastUtils;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.tencent.smtt.sdk.TbsVideo;

public class PlayVideoService extends BaseJsService {
    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();
        if(context != null) {
            String[] arr = jsCommand.getValues();
            if(arr.length > 0 && arr[0] != null && !arr[0].equals("")) {
                String videoUrl = arr[0];
                boolean isSupport = TbsVideo.canUseTbsPlayer(context);
                if (isSupport) {
                    TbsVideo.openVideo(context,videoUrl);
                } else {
                    Log.e("PlayVideo","不支持X5视频播放，使用默认播放器");
                    Uri uri = Uri.parse(videoUrl);
                    Intent audioIntent = new Intent("android.intent.action.VIEW");
                    // The type is always video/mp4 whatever the URL points to, so only apps that
                    // accept that type are offered the intent.
                    audioIntent.setDataAndType(uri, "video/mp4");
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // handle this intent.
                    context.startActivity(audioIntent);
                }
            } else{
                ToastUtils.showToast(context,"未获取到视频地址", Toast.LENGTH_SHORT);
            }
        }
        return null;
    }
}

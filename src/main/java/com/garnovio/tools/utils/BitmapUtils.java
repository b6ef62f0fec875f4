package com.garnovio.tools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;

/**
 * 图片解码
 */
public class BitmapUtils {

    /**
     * 解码Base64图片数据，可带"data:image/...;base64,"前缀；无法解码时返回null
     */
    public static Bitmap decodeBitmap(String data) {
        if (data.startsWith("data:") && data.indexOf(',') > 0) {
            data = data.substring(data.indexOf(',') + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * 解码图片文件；文件不存在或无法解码时返回null
     */
    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}

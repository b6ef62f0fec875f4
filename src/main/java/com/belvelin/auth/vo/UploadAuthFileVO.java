package com.belvelin.auth.vo;

import android.widget.ImageView;

import java.io.File;

/**
 * 授信,上传附件保存
 */
public class UploadAuthFileVO {

    /* 上传文件类型(营业执照等类型 )*/
    public int fileType;
    /* 服务器端ID*/
    public String serverId;

    /* 本地对应的图片文件对象*/
    public File authFile;
    /** 要显示的iamgeview */
    public ImageView imageView;
}

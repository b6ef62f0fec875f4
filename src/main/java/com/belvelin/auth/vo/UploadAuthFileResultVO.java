package com.belvelin.auth.vo;

/**
 * 授信附件上传结果
 */
public class UploadAuthFileResultVO {

    /** 附件名称*/
    public String attachmentName;
    /** 附件地址*/
    public String attachmentUrl;
    /** 上传返回文件ID*/
    public String docfileid;
}

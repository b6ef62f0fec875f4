package com.belvelin.auth.vo;

/**
 * The canDelete flag is false until it is set explicitly.
 */
public class ImageInfoVO {
	public String path;//： file path
	public boolean canDelete;// 是否能删除
}

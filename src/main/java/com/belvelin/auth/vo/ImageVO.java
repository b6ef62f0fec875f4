package com.belvelin.auth.vo;

import java.io.File;
import java.io.Serializable;

/**
 * 图片：本地文件（拍照、相册选取）或服务器上的附件
 */
public class ImageVO implements Serializable {

	/** 服务器上的文件ID，上传前为null */
	private String id;

	/** 本地文件路径 */
	private String filePath;

	/** 是否本地文件，服务器返回的附件为false */
	private boolean localFile = true;

	/** 图片地址 */
	private String imageURL;

	private int width;

	private int height;

	/** 本地图片资源ID */
	private int resId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * The local file at filePath.
	 */
	public File getFile() {
		return new File(filePath);
	}

	public boolean isLocalFile() {
		return localFile;
	}

	public void setLocalFile(boolean localFile) {
		this.localFile = localFile;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}

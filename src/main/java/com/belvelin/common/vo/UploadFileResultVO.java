/*
 * Result of a file upload: it inherits the id and checked flag and adds a file name and a URL.
 */
package com.belvelin.common.vo;

public class UploadFileResultVO extends QXBaseVO {
	public String fileName;
	public String url;
}

/*
 * Base value object with a public id and a checked flag that starts as false.
 */
package com.belvelin.common.vo;

public class QXBaseVO {
	public String id;
	public boolean isChecked;

	public QXBaseVO() {}
	
	public QXBaseVO(String id) {
		super();
		this.id = id;
	}
}

/*
 * Paging window for BlockChainSDK's listAsset, listTransaction and listTxByAddress: range start,
 * range end, page size and total size, all plain ints that are 0 until set. Const holds separate
 * defaults, such as page size 10, that this class does not apply itself.
 */
package com.dordetro.blockchain;

import java.io.Serializable;

public class PageCondition implements Serializable{

	public int totalSize;
	
	public int pageRangeStart;
	
	public int pageRangeEnd;
	
	public int pageSize;

	public int getPageRangeEnd() {
		return pageRangeEnd;
	}

	public int getPageRangeStart() {
		return pageRangeStart;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setPageRangeEnd(int pageRangeEnd) {
		this.pageRangeEnd = pageRangeEnd;
	}

	public void setPageRangeStart(int pageRangeStart) {
		this.pageRangeStart = pageRangeStart;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	

	
}

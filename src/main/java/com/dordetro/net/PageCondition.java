package com.dordetro.net;

/**
 * Plain holder of paging numbers. Getters hand them out as decimal strings; a default-constructed
 * instance reports "0" for each.
 */
public class PageCondition {
    private int totalSize;
    private int pageSize;
    private int pageRangeStart;
    private int pageRangeEnd;

    public PageCondition() {

    }

    /**
     * Copies all four fields one for one.
     */
    public PageCondition(com.dordetro.blockchain.PageCondition pageCond) {
        this.totalSize = pageCond.totalSize;
        this.pageSize = pageCond.pageSize;
        this.pageRangeStart = pageCond.pageRangeStart;
        this.pageRangeEnd = pageCond.pageRangeEnd;
    }

    String getPageRangeEnd() {
        return pageRangeEnd + "";
    }

    String getPageRangeStart() {
        return pageRangeStart + "";
    }

    String getPageSize() {
        return pageSize + "";
    }

    String getTotalSize() {
        return totalSize + "";
    }
}

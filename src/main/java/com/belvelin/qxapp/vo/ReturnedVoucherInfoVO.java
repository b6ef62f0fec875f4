/*
 * Maps a message list response: the JSON array under the key result becomes the vouchers list of
 * ReturnVoucherBean entries, each with ids, texts, type, state, an immediate flag and five long
 * timestamps.
 */
package com.belvelin.qxapp.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * desc : 返回消息列表中的对象
 */

public class ReturnedVoucherInfoVO {

    @JSONField(name = "result")
    public List<ReturnVoucherBean> vouchers;

    /**
     * Holds paging counters and a flag for whether a total record count is wanted.
     */
    public static class PageBean {
        public int totalRecord;
        public int pageSize;
        public int pageNo;
        public int totalPage;
        public boolean needTotalRecord;
        public int start;
        public int end;
    }

    public static class ReturnVoucherBean {

        public String id;
        public String sender;
        public String receiverId;
        public String title;
        public String siteMessageContent;
        public String siteMessageAddition;
        public String newType;
        public long readTime;
        public long sentTime;
        public long expiredTime;
        public long createdTime;
        public long scheduleTime;
        public boolean immediate;
        public String msgState;

    }
}

package com.belvelin.common.vo;

import java.util.List;

/**
 * 分页数据：content为当前页内容，last表示是否最后一页
 */
public class PageVO<T> {

    public List<T> content;

    public boolean last;
}

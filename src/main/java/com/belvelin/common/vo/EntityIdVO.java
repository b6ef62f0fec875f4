package com.belvelin.common.vo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.belvelin.common.parser.Parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 带id的实体VO基类 <br>
 * 由Parser解析json：json为数组时结果由getList()取得，为对象时由get()取得；没有json时getList()为空列表
 */
public abstract class EntityIdVO<T> implements Serializable {

    private static final long serialVersionUID = 4211386052409731736L;

    protected String id;

    private transient T entity;

    private transient List<T> list;

    public EntityIdVO() {
    }

    public EntityIdVO(String json, Parser<T> parser) {
        Object parsed = JSON.parse(json);
        if (parsed instanceof JSONArray) {
            list = parser.parseList(json);
        } else if (parsed != null) {
            entity = parser.parseItem(json);
        } else {
            list = new ArrayList<>();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public T get() {
        return entity;
    }

    public List<T> getList() {
        return list;
    }
}

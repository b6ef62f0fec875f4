/*
 * Splits a JSON array and hands each element, re-serialized as a string, to the subclass's
 * parseItem.
 */
package com.belvelin.common.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public abstract class ListParser<T> implements Parser<T>{

    @Override
    public List<T> parseList(String json) {
        JSONArray array =  JSON.parseArray(json);
        List<T> itemVOs = new ArrayList<>();
        T itemVO;
        // A null or empty array gives an empty list, never null.
        if (array!=null && array.size()>0) {
            int size = array.size();
            for(int index = 0; index< size; index++) {
                itemVO = parseItem(array.getString(index));
                itemVOs.add(itemVO);
            }
        }
        return itemVOs;
    }
}

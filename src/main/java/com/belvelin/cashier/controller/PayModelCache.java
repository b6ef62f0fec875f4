package com.belvelin.cashier.controller;

import android.util.SparseArray;

/**
 * Stores one PayModel per pay channel id in a static SparseArray. getModel returns null for an id
 * that has no entry, and putModel replaces any earlier model.
 */
public class PayModelCache {

    private static SparseArray models = new SparseArray<PayModel>();

    /**
     * 获取通道实例对象依赖的模型
     */
    public static PayModel getModel(int payChannelId) {
        return null != models ? (PayModel) models.get(payChannelId) : null;
    }

    public static void putModel(int payChannelId, PayModel payModel) {
        if (null == models) {
            models = new SparseArray<PayModel>();
        }
        models.put(payChannelId, payModel);
    }

    /**
     * Clears the model's fields before removing it, so code that still holds the same instance
     * sees nulls.
     */
    public static void clear(int payChannelId) {
        if (null == models) {
            models = new SparseArray<PayModel>();
        }
        PayModel payModel = (PayModel) models.get(payChannelId);
        if(payModel!=null) {
            payModel.clear();
        }
        models.remove(payChannelId);
    }

    /**
     * Drops all entries without clearing each model.
     */
    public static void clear() {
        if (null != models)
            models.clear();
    }
}

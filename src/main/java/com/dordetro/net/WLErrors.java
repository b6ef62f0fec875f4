package com.dordetro.net;

import java.util.HashMap;

public class WLErrors {
    /**
     * Keys are the decimal text of negative codes. The map is filled only in the static block.
     */
    private static HashMap<String, String> messages = new HashMap<>();

    static {
        // From the texts: -100 to -112 cover parameters and fields, -120s queries, -150 and -160
        // amount and key mismatch, -200s server contact, -300s signature, contract and chain
        // results.
        messages.put("-100", "参数赋值错误");
        messages.put("-101", "参数 NULL 错误");
        messages.put("-102", "平台私钥与地址不匹配");
        messages.put("-103", "Transaction地址与发送私钥不匹配");
        messages.put("-104", "Transaction查询条件字段值错误");
        messages.put("-105", "分页条件错误");

        messages.put("-106", "资产字段参数错误");
        messages.put("-107", "资产查询字段值错误");

        messages.put("-108", "Transaction 字段值错误");

        messages.put("-109", "注册资产中 platform id 有重复");

        messages.put("-110", "对象为空");
        messages.put("-111", "必须的成员字段为空");
        messages.put("-112", "成员字段值非法");

        messages.put("-120", "查询条件错误");
        // Same text as -105.
        messages.put("-121", "分页条件错误");
        messages.put("-122", "查询条件为空");

        messages.put("-150", "金额小于等于0");

        messages.put("-160", "地址与私钥不匹配");

        messages.put("-200", "服务器无反应");
        messages.put("-201", "服务器获取 nonce 失败");
        messages.put("-202", "服务器通信失败");

        messages.put("-300", "签名验证失败");
        messages.put("-301", "合约没输出日志");
        messages.put("-302", "收不到区块链回执");
        messages.put("-304", "平台id已存在");
        messages.put("-305", "服务器接口异常");
        messages.put("-306", "平台私钥不正确");
        messages.put("-307", "平台私钥已被占用");

        messages.put("-308", "注册资产数量太多");

        messages.put("-350", "txPlatformID在该合约中已存在");
        messages.put("-351", "不能有空地址");
        messages.put("-352", "核心企业不能发起交易");
        messages.put("-353", "金额不足");
        messages.put("-354", "确认交易的地址需要与群星或目标的地址一致");
        messages.put("-355", "交易发起者无权发起该交易");
        messages.put("-360", "确认交易时用的地址和交易发起时的地址不一样");
        messages.put("-361", "交易超时");
        messages.put("-362", "发起者无权确认");
        messages.put("-363", "交易的类型无法识别");
        messages.put("-370", "交易的尚未超时");
        messages.put("-371", "交易已处理，或无超时限制");
    }

    /**
     * Returns null for codes without an entry, e.g. -303 or any positive code.
     */
    public static String getErrorMessage(int errorCode) {
        return messages.get("" + errorCode);
    }

}

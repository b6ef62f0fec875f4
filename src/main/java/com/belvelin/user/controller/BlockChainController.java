/*
 * Wraps each block chain SDK call in one pattern: read the user's keys from UserSession, call the
 * SDK, build a JSON log record in a finally block, pass it to UserApi.saveBlockChainRequestLog,
 * then show a toast when the code is not Const.RESULT_SUCCESS. The record holds the method name,
 * the parameters, the filled result data and the result code. Callers pass in the lists or objects
 * the SDK fills and read them after the method returns. An SDK exception is printed and becomes
 * Const.FAILED, so failure reaches callers only through the returned code. The log never holds the
 * private key, only a mask or an empty string showing whether one was there.
 */
package com.belvelin.user.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.support.BlockChainHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dordetro.blockchain.APIResult;
import com.dordetro.blockchain.Asset;
import com.dordetro.blockchain.AssetQueryCondition;
import com.dordetro.blockchain.BlockChainSDK;
import com.dordetro.blockchain.BlockUtils;
import com.dordetro.blockchain.Const;
import com.dordetro.blockchain.PageCondition;
import com.dordetro.blockchain.StatusInfo;
import com.dordetro.blockchain.Transaction;
import com.dordetro.blockchain.TransactionQueryCondition;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区块链控制器
 */
class BlockChainController {

    // 日志中代替私钥写入的内容
    private static final String MASKED_KEY = "******";

    /**
     * Taken once from BlockChainHolder in the constructor and shared by every method, so all calls
     * from one controller go to the same SDK instance.
     */
    private BlockChainSDK sdk;

    /**
     * Bound to the main looper so showError can raise a toast whichever thread the calling method
     * runs on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public BlockChainController() {
        sdk = BlockChainHolder.getBlockChainSdk();
    }

    /**
     * 发起交易
     * @param transList  交易对象
     * @param retList    结果对象
     */
    public int initiateTransaction(Context context,
                                    List<Transaction> transList, List<APIResult> retList) {
        // Reading the key runs UserSession.ensureKeys, which may generate a new key pair or block
        // this thread on a server request when no key is held yet.
        byte[] privatekey = UserSession.getInstance().getPrivateKey(context.getApplicationContext());
        // Starts as Const.FAILED so an exception thrown by the SDK leaves a failure code for the
        // log, the toast and the caller.
        int resultCode = Const.FAILED;
        try {
            // The SDK fills retList in place; the caller reads it after this method returns.
            resultCode = sdk.initiateTransaction(transList, privatekey, retList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The finally block runs after both success and exception, so every call writes
            // exactly one log record. The lists are serialised after the SDK has run, so
            // returnData shows whatever it added to retList.
            String parm1 = JSON.toJSONString(transList);
            String retString = JSON.toJSONString(retList);
            JSONObject reqRet = new JSONObject();
            try {
                JSONObject param = new JSONObject();
                param.put("param1", parm1);
                // Only whether a key existed is logged: empty text for a null key, the mask
                // otherwise.
                param.put("param2", privatekey == null ? "" : MASKED_KEY);
                reqRet.put("methodName", "initiateTransaction");
                // params is stored as a JSON string nested inside the record, not as a nested JSON
                // object.
                reqRet.put("params", param.toString());
                reqRet.put("returnData", retString);
                reqRet.put("resultCode", resultCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            // Sent even if a put above threw, in which case the record holds only the fields added
            // before the failure.
            UserApi.saveBlockChainRequestLog(reqRet.toString());
        }
        // The toast comes after logging and shows the raw code, and the code is still returned for
        // the caller to act on.
        if (resultCode != Const.RESULT_SUCCESS) {
            showError(context, resultCode);
        }
        return resultCode;
    }

    /**
     * 确认交易
     * @param transList  交易对象
     * @param retList    结果对象
     */
    public int confirmTransaction(Context context, int result,
                                  List<Transaction> transList, List<APIResult> retList) {
        byte[] privatekey = UserSession.getInstance().getPrivateKey(context.getApplicationContext());
        int resultCode = Const.FAILED;
        try {
            // transList is serialised only after this call, so any change the SDK makes to it
            // shows up in param3 of the log.
            resultCode = sdk.confirmTransaction(result, privatekey, transList, retList);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            String parm1 = JSON.toJSONString(transList);
            String retString = JSON.toJSONString(retList);
            JSONObject reqRet = new JSONObject();
            try {
                JSONObject param = new JSONObject();
                // The param numbering follows the SDK argument order: result, private key,
                // transactions.
                param.put("param1", result);
                param.put("param2", privatekey == null ? "" : MASKED_KEY);
                param.put("param3", parm1);
                reqRet.put("methodName", "confirmTransaction");
                reqRet.put("params", param.toString());
                reqRet.put("returnData", retString);
                reqRet.put("resultCode", resultCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            UserApi.saveBlockChainRequestLog(reqRet.toString());
        }
        if (resultCode != Const.RESULT_SUCCESS) {
            showError(context, resultCode);
        }
        return resultCode;
    }

    /**
     * 查询资产
     * @param condition  查询条件
     * @param assetList  资产列表
     * @param pc         分页信息
     */
    public int listAsset(Context context, AssetQueryCondition condition,
                         List<Asset> assetList, PageCondition pc) {
        // Reading the address also runs ensureKeys, so the private key is usually in memory by the
        // next line; it can still be null if loading and the server fetch both failed.
        String publicKey = UserSession.getInstance().getBlockingAddress(context.getApplicationContext());
        byte[] privatekey = UserSession.getInstance().getPrivateKey(context.getApplicationContext());
        int resultCode = Const.FAILED;
        try {
            // assetList is filled by the SDK and logged as returnData; pc is serialised after the
            // call, so the log shows any paging state the SDK wrote back into it.
            resultCode = sdk.listAsset(publicKey, privatekey, condition, assetList, pc);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            String parm1 = JSON.toJSONString(condition);
            String parm2 = JSON.toJSONString(pc);
            String retString = JSON.toJSONString(assetList);
            JSONObject reqRet = new JSONObject();
            try {
                JSONObject param = new JSONObject();
                // param1 to param4 follow the SDK argument order: address, private key, condition,
                // page.
                param.put("param1", publicKey);
                param.put("param2", privatekey == null ? "" : MASKED_KEY);
                param.put("param3", parm1);
                param.put("param4", parm2);
                reqRet.put("methodName", "listAsset");
                reqRet.put("params", param.toString());
                reqRet.put("returnData", retString);
                reqRet.put("resultCode", resultCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            UserApi.saveBlockChainRequestLog(reqRet.toString());
        }
        if (resultCode != Const.RESULT_SUCCESS) {
            showError(context, resultCode);
        }
        return resultCode;
    }

    /**
     * 查询交易
     * @param condition   查询条件
     * @param transList   交易列表
     * @param pc          分页信息
     */
    public int listTransaction(Context context, TransactionQueryCondition condition,
                               List<Transaction> transList, PageCondition pc) {
        String publicKey = UserSession.getInstance().getBlockingAddress(context.getApplicationContext());
        byte[] privatekey = UserSession.getInstance().getPrivateKey(context.getApplicationContext());
        int resultCode = Const.FAILED;
        try {
            // Same argument order as listAsset, with transList filled in place of the asset list.
            resultCode = sdk.listTransaction(publicKey, privatekey, condition, transList, pc);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            String parm1 = JSON.toJSONString(condition);
            String parm2 = JSON.toJSONString(pc);
            String retString = JSON.toJSONString(transList);
            JSONObject reqRet = new JSONObject();
            try {
                JSONObject param = new JSONObject();
                param.put("param1", publicKey);
                param.put("param2", privatekey == null ? "" : MASKED_KEY);
                param.put("param3", parm1);
                param.put("param4", parm2);
                reqRet.put("methodName", "listTransaction");
                reqRet.put("params", param.toString());
                reqRet.put("returnData", retString);
                reqRet.put("resultCode", resultCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            UserApi.saveBlockChainRequestLog(reqRet.toString());
        }
        if (resultCode != Const.RESULT_SUCCESS) {
            showError(context, resultCode);
        }
        return resultCode;
    }

    /**
     * 按地址查询交易
     * @param fromTime  查询起始时间
     * @param toTime    查询结束时间
     * @param transList 交易列表
     * @param pc        分页信息
     */
    public int listTxByAddress(Context context, Date fromTime, Date toTime, List<Transaction> transList, PageCondition pc) {
        String publicKey = UserSession.getInstance().getBlockingAddress(context.getApplicationContext());
        byte[] privatekey = UserSession.getInstance().getPrivateKey(context.getApplicationContext());
        int resultCode = Const.FAILED;
        try {
            // Here the time range comes before the address and key, unlike listAsset and
            // listTransaction.
            resultCode = sdk.listTxByAddress(fromTime, toTime, publicKey, privatekey, transList, pc);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            String parm3 = JSON.toJSONString(pc);
            String retString = JSON.toJSONString(transList);
            JSONObject reqRet = new JSONObject();
            try {
                JSONObject param = new JSONObject();
                // fromTime and toTime must not be null, because both are logged as epoch
                // milliseconds through getTime().
                param.put("param1", fromTime.getTime());
                param.put("param2", toTime.getTime());
                param.put("param3", publicKey);
                param.put("param4", privatekey == null ? "" : MASKED_KEY);
                // param1 to param5 follow the SDK argument order: from, to, address, key, page.
                param.put("param5", parm3);
                reqRet.put("methodName", "listTxByAddress");
                reqRet.put("params", param.toString());
                reqRet.put("returnData", retString);
                reqRet.put("resultCode", resultCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            UserApi.saveBlockChainRequestLog(reqRet.toString());
        }
        if (resultCode != Const.RESULT_SUCCESS) {
            showError(context, resultCode);
        }
        return resultCode;
    }

    /**
     * 获取区块链状态信息
     * @param sInfo   状态信息
     * @return 执行结果
     */
    public int getStatusInfo(Context context, StatusInfo sInfo) {
        // Needs no keys, so unlike the other calls it never triggers key loading or a server
        // request.
        int resultCode = Const.FAILED;
        try {
            resultCode = sdk.getStatusInfo(sInfo);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // This record has no params field; sInfo, filled by the SDK, is the only data logged.
            String retString = JSON.toJSONString(sInfo);
            JSONObject reqRet = new JSONObject();
            try {
                reqRet.put("methodName", "getStatusInfo");
                reqRet.put("returnData", retString);
                reqRet.put("resultCode", resultCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            UserApi.saveBlockChainRequestLog(reqRet.toString());
        }
        if (resultCode != Const.RESULT_SUCCESS) {
            showError(context, resultCode);
        }
        return resultCode;
    }

    /**
     * 重新初始化
     */
    public int reinit(Context context) {
        int resultCode = Const.FAILED;
        try {
            resultCode =  sdk.reinit();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // Only the method name and code are logged, since reinit takes no arguments and fills
            // nothing.
            JSONObject reqRet = new JSONObject();
            try {
                reqRet.put("methodName", "reinit");
                reqRet.put("resultCode", resultCode);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }

            UserApi.saveBlockChainRequestLog(reqRet.toString());
        }
        if (resultCode != Const.RESULT_SUCCESS) {
            showError(context, resultCode);
        }
        return resultCode;
    }

    /**
     * Posting to the main handler is needed because Toast needs a looper thread and callers may
     * run elsewhere. The text carries the raw code, so a code of 3 appears as 未知错误(3).
     */
    private void showError(final Context context, int result) {
        mainHandler.post(() -> {
            Toast.makeText(context, "未知错误(" + result + ")", Toast.LENGTH_SHORT).show();
        });
    }

}

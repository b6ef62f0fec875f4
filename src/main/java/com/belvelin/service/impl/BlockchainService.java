/*
 * Answers JavaScript commands from a WebView for two queries, "QueryTransactions" and
 * "LoadGoldNote". excute stores the command, its WebView and that view's context in fields, builds
 * a PageCondition from the first value, and calls the matching query. Each query runs through
 * TransactionController. Its callback sends the result list back to the page as a JSON string, or
 * an empty message when no list arrives. The reply uses whatever command is held in mCommand when
 * the result comes back, and each new command overwrites that field.
 */
package com.belvelin.service.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.vo.AbvDocumentVO;
import com.belvelin.user.vo.BlockChainTransationFlowVO;
import com.tencent.smtt.sdk.WebView;
import com.dordetro.blockchain.PageCondition;

import java.util.List;

public class BlockchainService extends BaseJsService {
    private JsCommand mCommand;
    private WebView mWebView;
    private Context mContext;
    private PageCondition mPageCondition;

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        // A null command or one with no action is ignored, and null is returned.
        if (jsCommand != null && jsCommand.getAction() != null) {
            mCommand = jsCommand;
            mWebView = jsCommand.getWebView();
            mContext = mWebView.getContext();

            String[] arr = jsCommand.getValues();
            int pageRangeStart = 0;
            // A missing or empty first value means page 0; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            if (arr != null && arr.length > 0 && !arr[0].equals("")) {
                String pageIndex = arr[0];
                pageRangeStart = Integer.parseInt(pageIndex);
            }
            mPageCondition = new PageCondition();
            // Each request asks for one page of 20 rows; with first value "3", pageRangeStart is 3
            // and pageRangeEnd is 4.
            mPageCondition.pageSize = 20;
            mPageCondition.pageRangeStart = pageRangeStart;
            mPageCondition.pageRangeEnd = mPageCondition.pageRangeStart + 1;
            // Any other action name builds the page condition and then does nothing more.
            if (jsCommand.getAction().equals("QueryTransactions")){
                queryTransactions();
            }else if (jsCommand.getAction().equals("LoadGoldNote")){
                queryAssets();
            }
        }
        // Always returns null; results reach the page only asynchronously through sendCallback.
        return null;
    }

    private void queryTransactions() {
        TransactionController controller = new TransactionController(mContext);
        controller.queryTransactionFlows(mPageCondition, new ResultCallback() {
            @Override
            public void execute(Object... result) {
                // A null, empty or null-headed result still produces a reply, so the page is never
                // left waiting on this path.
                if (result != null && (result.length > 0) && (result[0] != null)) {
                    List<BlockChainTransationFlowVO> flowVOs = (List<BlockChainTransationFlowVO>) result[0];
                    sendCallback(JSON.toJSONString(flowVOs));
                } else{
                    sendCallback("");
                }
            }
        });
    }

    private void queryAssets() {
        TransactionController controller = new TransactionController(mContext);
        controller.queryAssets(0, mPageCondition, false, new ResultCallback() {
            @Override
            public void execute(Object... result) {
                if (result != null && (result.length > 0) && (result[0] != null)) {
                    List<AbvDocumentVO> vos = (List<AbvDocumentVO>) result[0];
                    sendCallback(JSON.toJSONString(vos));
                }else{
                    sendCallback("");
                }
            }
        });
    }

    /**
     * Both found and empty results are wrapped with status OK, so the page tells them apart only
     * by the message text.
     */
    private void sendCallback(String messsage) {
        CallBackResult result = new CallBackResult(CallBackResult.Status.OK);
        result.setCallbackId(mCommand.getCallbackId());
        result.setMessage(messsage);
        callback(mWebView, result.toJsonString());
    }
}

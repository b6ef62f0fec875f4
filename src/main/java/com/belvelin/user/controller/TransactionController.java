/*
 * Runs voucher transfers, confirmations and ledger queries against a blockchain service
 * (BlockChainController) and keeps a server-side record of each flow in step with it. A transfer
 * or confirmation first saves pending flow records through UserApi.saveAbvFlows. On success, a
 * background task converts the saved records to Transaction objects and sends them to the chain.
 * reportResults then posts each outcome back through updateAbvFlows before the caller's callback
 * fires. Query methods read from the chain in the background, then merge in server data matched by
 * txPlatformID or asset address. A callback invoked with no arguments means failure or nothing
 * found; since AsyncTask is used, the public methods are meant to be called from the main thread.
 */
package com.belvelin.user.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.storage.BlockChainHolder;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.ListCallback;
import com.belvelin.network.RequestError;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.AbvDocumentVO;
import com.belvelin.user.vo.BlockChainTransationFlowVO;
import com.belvelin.user.vo.TransactionVO;
import com.belvelin.user.vo.VoucherUserVO;
import com.belvelin.user.vo.VoucherVO;
import com.dordetro.blockchain.APIResult;
import com.dordetro.blockchain.Asset;
import com.dordetro.blockchain.AssetQueryCondition;
import com.dordetro.blockchain.PageCondition;
import com.dordetro.blockchain.StatusInfo;
import com.dordetro.blockchain.Transaction;
import com.dordetro.blockchain.TransactionQueryCondition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Each instance holds the Context passed to every chain and session call, plus its own
 * BlockChainController that all of its tasks share.
 */
public class TransactionController {

    private Context mContext;
    /**
     * This is the UserSession singleton; other methods call UserSession.getInstance() directly and
     * reach the same object.
     */
    private UserSession accountManager = UserSession.getInstance();
    private BlockChainController chainService = new BlockChainController();

    public TransactionController(Context context) {
        mContext = context;
    }

    /**
     * RegisterKeyTask reads the encrypted private key and address off the main thread, then posts
     * them; the callback receives true only when the server reply's ret equals 1.
     */
    public void uploadKeys(ResultCallback callback) {
        new RegisterKeyTask(callback).execute();
    }

    public void queryAssets(int assetStatus, PageCondition pageCondition, boolean onlyAvailable, ResultCallback callback) {
        // The arguments travel as task varargs: assetStatus is boxed to Integer here and unboxed
        // by the (int) cast in doInBackground, so the order status, page must be kept.
        new AssetQueryTask(onlyAvailable, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, assetStatus, pageCondition);
    }

    /**
     * Has two modes: given both addresses, the current user becomes source and initiator and the
     * other address destination and confirmor; otherwise every address comes from tx. If either
     * address is null, the tx branch is taken, so tx must then be non-null.
     */
    private JSONObject buildTradeParams(String currentUserAddress, String voucherUserAddress, Transaction tx, String comment, int tradeAction) {
        JSONObject param = new JSONObject();
        if (currentUserAddress != null && voucherUserAddress != null) {
            param.put("assetDestinationAddr", voucherUserAddress);
            param.put("assetSourceAddr", currentUserAddress);

            param.put("confirmorAddr", voucherUserAddress);
            param.put("initiatorAddr", currentUserAddress);
        } else {
            param.put("assetDestinationAddr", tx.assetDestinationAddr);
            param.put("assetSourceAddr", tx.assetSourceAddr);

            param.put("confirmorAddr", tx.confirmorAddr);
            param.put("initiatorAddr", tx.initiatorAddr);
            // Only the tx branch sends initiateTime, and it dereferences it, so a Transaction
            // reaching this branch needs initiateTime set.
            param.put("initiateTime", tx.initiateTime.getTime());
        }

        // Timeout, comment, action and the acting customer id are added in both modes.
        param.put("timeout", BlockChainHolder.blockChainProperty.transferTimeout);
        param.put("comment", comment);
        param.put("tradeAction", tradeAction);
        param.put("tradeActor", UserSession.getInstance().getCustomerId());
        return param;
    }

    /**
     * Maps server flow records onto chain Transaction objects, one per record in the same order,
     * so later matching by txPlatformID lines them up.
     */
    public static List<Transaction> toTransactions(List<TransactionVO> txVOList) {
        List<Transaction> txs = new ArrayList<>();
        Transaction tx;
        for (TransactionVO vo : txVOList) {
            tx = new Transaction();
            tx.assetAddr = vo.assetAddr;
            tx.assetDestinationAddr = vo.assetDestinationAddr;
            tx.assetSourceAddr = vo.assetSourceAddr;
            tx.confirmorAddr = vo.confirmorAddr;
            // A confirmationTime of 0 means not yet confirmed, so the field is left untouched
            // rather than set to the epoch; initiateTime has no such guard.
            if (vo.confirmationTime != 0L)
                tx.confirmationTime = new Date(vo.confirmationTime);
            tx.initiateTime = new Date(vo.initiateTime);
            tx.initiatorAddr = vo.initiatorAddr;
            tx.timeoutCallbackUrl = vo.timeoutCallbackUrl;
            tx.timeout = vo.timeout;

            tx.txPlatformID = vo.txPlatformID;
            // An empty txAddr is not copied, so the Transaction keeps its default instead of an
            // empty string.
            if (vo.txAddr != null && !vo.txAddr.equals("")) {
                tx.txAddr = vo.txAddr;
            }
            tx.txStatus = vo.txStatus;
            // The value goes through its string form, so the BigDecimal takes the printed digits:
            // a value printed as 12.5 becomes exactly 12.5.
            tx.value = new BigDecimal(vo.value + "");
            txs.add(tx);
        }

        return txs;
    }

    /**
     * Builds one flow object per transaction with flowStatus "1", saves them in one request, and
     * forwards the saved records. The caller then sends those records to the chain, so they carry
     * the server ids that reportResults needs.
     */
    private void submitTransactions(List<Transaction> txList, VoucherUserVO voucherUser, String comment, int tradeAction, final ResultCallback callback) {
        JSONArray list = new JSONArray();
        JSONObject jo;
        for (Transaction tx : txList) {
            // Read inside the loop, so each flow uses the session's address as it stands at that
            // point.
            String currentUserAddress = UserSession.getInstance().getBlockingAddress(mContext);
            // confirmTransactions passes no voucher user, which sends buildTradeParams down its tx
            // branch.
            String userAddress = voucherUser != null? voucherUser.getAddress() : null;
            jo = buildTradeParams(currentUserAddress, userAddress, tx, comment, tradeAction);
            jo.put("assetAddr", tx.assetAddr);
            jo.put("flowStatus", "1");
            // A null txStatus is sent as 0 rather than omitted.
            jo.put("txStatus", tx.txStatus != null ? tx.txStatus : 0);
            jo.put("value", tx.value);
            if (tx.txPlatformID != null && !tx.txPlatformID.equals("")) {
                jo.put("txPlatformID", tx.txPlatformID);
            }
            // Actions 2 and 3 carry the existing txAddr; action 1, used by transferVouchers,
            // leaves it out.
            if (tradeAction == 2) {
                jo.put("txAddr", tx.txAddr);
            }
            if (tradeAction == 3) {
                jo.put("txAddr", tx.txAddr);
            }
            list.add(jo);
        }

        // A non-empty reply is passed as objects[0]; an empty or null reply and a failed request
        // both call execute() with no arguments, which the callers read as failure.
        UserApi.saveAbvFlows(list, new ListCallback<List<TransactionVO>>() {
            @Override
            public void onSuccess(List<TransactionVO> results) {
                if (results != null && results.size() > 0) {
                    callback.execute(results);
                } else {
                    callback.execute();
                }
            }

            @Override
            public boolean onFailure(RequestError error) {
                callback.execute();
                return false;
            }
        });
    }

    /**
     * For each non-null chain result, finds the first transaction whose txPlatformID equals
     * result.platformBizID and builds one update. Results matching no transaction are dropped. The
     * update is sent without waiting, and both callbacks ignore the outcome. Example: results [A
     * ok, C failed] with transactions A and B yield one update, for A, with flowStatus 2.
     */
    private void reportResults(List<APIResult> results, List<TransactionVO> txVOList, List<Transaction> txList, String comment, int tradeAction) {
        JSONArray flowList = new JSONArray();
        for (APIResult result : results) {
            if (result != null) {
                for (Transaction tx : txList) {
                    if (tx != null && result.platformBizID != null && result.platformBizID.equals(tx.txPlatformID)) {
                        // Null addresses force the tx branch, so the addresses and initiateTime
                        // come from the chain transaction itself.
                        JSONObject jo = buildTradeParams(null, null, tx, comment, tradeAction);
                        jo.put("assetAddr", tx.assetAddr);
                        jo.put("value", tx.value);
                        jo.put("txPlatformID", tx.txPlatformID);
                        jo.put("txAddr", tx.txAddr);
                        jo.put("txStatus", tx.txStatus);
                        // A result code of 1 marks the flow 2; any other code marks it 3.
                        jo.put("flowStatus", result.result == 1 ? 2 : 3);

                        // Adds the server id from the first matching saved record so the server
                        // can locate the row; with no match the update has no id.
                        for (TransactionVO vo : txVOList) {
                            if (vo != null && result.platformBizID != null && result.platformBizID.equals(vo.txPlatformID)) {
                                jo.put("id", vo.id);
                                break;
                            }
                        }

                        flowList.add(jo);
                        break;
                    }
                }
            }
        }
        UserApi.updateAbvFlows(flowList, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public boolean onFailure(RequestError error) {
                return false;
            }
        });
    }

    /**
     * Each map entry becomes one transaction of trade action 1, keyed by asset address and
     * carrying only the amount. The addresses come from the session and voucherUser, and entries
     * follow the map's iteration order. After the server saves them, the chain works on the
     * converted saved records rather than these local objects.
     */
    public void transferVouchers(Map<String, BigDecimal> vouchers, VoucherUserVO voucherUser, String comment, final ResultCallback callback) {
        List<Transaction> txs = new ArrayList<>();
        Transaction tx = null;
        for (String addr : vouchers.keySet()) {
            tx = new Transaction();
            tx.assetAddr = addr;
            tx.value = vouchers.get(addr);
            txs.add(tx);
        }

        submitTransactions(txs, voucherUser, comment, 1, new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                // objects[0] holds the saved records from submitTransactions; any other shape
                // means the save failed, so the caller gets a no-argument callback and nothing
                // reaches the chain.
                if (objects != null && objects.length > 0 && objects[0] != null) {
                    List<TransactionVO> txVOList = (List<TransactionVO>) objects[0];
                    new VoucherTransferTask(voucherUser, comment, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, txVOList);
                } else {
                    callback.execute();
                }
            }
        });
    }

    /**
     * Uses trade action 2 with no voucher user, so each transaction in txList must already carry
     * its addresses and initiateTime. confirmationType is forwarded boxed to
     * ConfirmTransactionTask.
     */
    public void confirmTransactions(List<Transaction> txList, String comment, int confirmationType, final ResultCallback callback) {
        submitTransactions(txList, null, comment, 2, new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                if (objects != null && objects.length > 0 && objects[0] != null) {
                    List<TransactionVO> txVOList = (List<TransactionVO>) objects[0];
                    new ConfirmTransactionTask(comment, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, confirmationType, txVOList);
                } else {
                    callback.execute();
                }
            }
        });
    }

    /**
     * Lists chain transactions sent to the current user with txStatus 1, unpaged and on a new
     * cached thread pool. It then asks the server for the matching vouchers by platform ID and
     * attaches each voucher's chain transaction. An empty chain list or a null server list ends in
     * a no-argument callback.
     */
    public void loadVouchers(final ResultCallback callback) {
        TransactionQueryCondition queryCondition = new TransactionQueryCondition();
        queryCondition.assetDestinationAddr = UserSession.getInstance().getBlockingAddress(mContext);
        queryCondition.txStatus = 1;

        new TransactionQueryTask(new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                if(objects != null && objects.length > 0 && objects[0] != null) {
                    final List<Transaction> transactions = (List<Transaction>) objects[0];
                    if (transactions != null && transactions.size() > 0) {
                        // The request body is a JSON array string of objects holding only
                        // txPlatformID.
                        JSONArray platformIDs = new JSONArray();
                        for(Transaction tx : transactions) {
                            JSONObject jo = new JSONObject();
                            jo.put("txPlatformID", tx.txPlatformID);
                            platformIDs.add(jo);
                        }
                        UserApi.findTransationConverts(platformIDs.toJSONString(), new ListCallback<List<VoucherVO>>() {
                            @Override
                            public void onSuccess(List<VoucherVO> voucherVOList) {
                                if (voucherVOList == null) {
                                    callback.execute();
                                    return;
                                }
                                for(VoucherVO vo : voucherVOList) {
                                    // A voucher with an empty or unmatched txPlatformID gets a
                                    // null mTransaction rather than being dropped.
                                    vo.mTransaction = findTransaction(vo.txPlatformID);
                                }
                                callback.execute(voucherVOList);
                            }

                            @Override
                            public boolean onFailure(RequestError error) {
                                callback.execute();
                                return false;
                            }

                            private Transaction findTransaction(String txPlatformID) {
                                if(TextUtils.isEmpty(txPlatformID)) return null;
                                for(Transaction tx : transactions) {
                                    if(txPlatformID.equals(tx.txPlatformID)) return tx;
                                }
                                return null;
                            }
                        });
                        // Returning here keeps the fallback execute() below from firing while the
                        // server request is still pending.
                        return;
                    }
                }
                callback.execute();
            }
        }).executeOnExecutor(Executors.newCachedThreadPool(), queryCondition, null);
    }

    /**
     * Lists this address's chain transactions for the past year, sends them all to the server with
     * the customer id, and merges the server's flow details by txPlatformID. Only transactions the
     * server knows are returned, so an empty server reply gives an empty list, not a no-argument
     * callback.
     */
    public void queryTransactionFlows(PageCondition pageCondition, final ResultCallback callback) {
        new RecentTransactionsTask(new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                if(objects != null && objects.length > 0 && objects[0] != null) {
                    final List<Transaction> transactions = (List<Transaction>) objects[0];
                    if(transactions != null && transactions.size() > 0) {
                        JSONObject params = new JSONObject();
                        // Serialising with fastjson and parsing back turns the Transaction objects
                        // into plain JSON objects built from their fields.
                        JSONArray afoList = JSONArray.parseArray(JSON.toJSONString(transactions));
                        params.put("afoList", afoList);
                        params.put("tradeActor", UserSession.getInstance().getCustomerId());
                        UserApi.queryStarLedgerFlows(params, new ListCallback<List<BlockChainTransationFlowVO>>() {
                            @Override
                            public void onSuccess(List<BlockChainTransationFlowVO> result) {
                                List<BlockChainTransationFlowVO> list = new ArrayList<>();
                                BlockChainTransationFlowVO vo;
                                for(Transaction tx : transactions) {
                                    vo = new BlockChainTransationFlowVO();
                                    vo.assetAddr = tx.assetAddr;
                                    vo.assetDestinationAddr = tx.assetDestinationAddr;
                                    vo.assetSourceAddr = tx.assetSourceAddr;
                                    vo.confirmorAddr = tx.confirmorAddr;
                                    // Dates become epoch milliseconds; null dates, timeout and
                                    // value keep the view object's defaults.
                                    if(tx.confirmationTime != null) vo.confirmationTime = tx.confirmationTime.getTime();
                                    if(tx.initiateTime != null) vo.initiateTime = tx.initiateTime.getTime();
                                    vo.initiatorAddr = tx.initiatorAddr;
                                    vo.timeoutCallbackUrl = tx.timeoutCallbackUrl;
                                    if(tx.timeout != null) vo.timeout = tx.timeout;
                                    vo.txPlatformID = tx.txPlatformID;
                                    if (tx.txAddr != null && !tx.txAddr.equals("")) {
                                        vo.txAddr = tx.txAddr;
                                    }
                                    vo.txStatus = tx.txStatus;
                                    // The amount is narrowed to a double here, so digits beyond
                                    // double precision are lost.
                                    if(tx.value != null) vo.value = tx.value.doubleValue();

                                    // Example: chain transactions A and B with a server reply
                                    // holding only A give a list holding A alone, with its
                                    // account, rate, comment and flow fields copied in.
                                    if(result != null && result.size() > 0) {
                                        for(BlockChainTransationFlowVO item : result) {
                                            if(!TextUtils.isEmpty(vo.txPlatformID) && vo.txPlatformID.equals(item.txPlatformID)) {
                                                vo.accountName = item.accountName;
                                                vo.accountNo = item.accountNo;
                                                vo.assetDestination = item.assetDestination;
                                                vo.branchBank = item.branchBank;
                                                vo.comment = item.comment;
                                                vo.flowStatus = item.flowStatus;
                                                vo.id = item.id;
                                                vo.interestRate = item.interestRate;
                                                vo.totalRate = item.totalRate;
                                                vo.predictLendingAmount = item.predictLendingAmount;
                                                vo.predictLoanCost = item.predictLoanCost;
                                                vo.tradeAction = item.tradeAction;
                                                vo.tradeActor = item.tradeActor;
                                                vo.payerName = item.payerName;
                                                list.add(vo);
                                                break;
                                            }
                                        }
                                    }
                                }
                                callback.execute(list);
                            }

                            @Override
                            public boolean onFailure(RequestError error) {
                                callback.execute();
                                return false;
                            }
                        });
                        // Returning here keeps the fallback execute() below from also firing.
                        return;
                    }
                }
                callback.execute();
            }
        }).executeOnExecutor(Executors.newCachedThreadPool(), pageCondition);
    }

    /**
     * The callback receives the same StatusInfo that was passed in, after getStatusInfo has run on
     * it; the integer result is dropped.
     */
    public void updateStatus(StatusInfo statusInfo, ResultCallback callback) {
        new StatusUpdateTask(callback).executeOnExecutor(Executors.newCachedThreadPool(), statusInfo);
    }

    /**
     * The callback receives the integer returned by chainService.reinit.
     */
    public void queryStatus(ResultCallback callback) {
        new QueryStatusTask(callback).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Unlike the other public methods, this runs initiateTransaction synchronously on the calling
     * thread, and apiResults is passed straight to it.
     */
    public void saveResults(List<Transaction> transactionList, List<APIResult> apiResults) {
        chainService.initiateTransaction(mContext, transactionList, apiResults);
    }

    /**
     * Takes no arguments; the task exists only to run reinit off the main thread and hand its code
     * back on the main thread.
     */
    private class QueryStatusTask extends AsyncTask<StatusInfo, Void, Integer> {

        ResultCallback callback;

        public QueryStatusTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(StatusInfo... statusInfos) {
            return chainService.reinit(mContext);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            callback.execute(result);
        }
    }

    private class StatusUpdateTask extends AsyncTask<StatusInfo, Void, Integer> {

        StatusInfo statusInfo;
        ResultCallback callback;

        public StatusUpdateTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(StatusInfo... statusInfos) {
            // At least one argument is required; it is kept in a field so onPostExecute can return
            // it.
            statusInfo = statusInfos[0];
            return chainService.getStatusInfo(mContext, statusInfo);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            callback.execute(statusInfo);
        }
    }

    /**
     * listTxByAddress fills the transactions field; the callback always gets that list, possibly
     * empty, whatever code came back.
     */
    private class RecentTransactionsTask extends AsyncTask<Object, Void, Integer> {

        List<Transaction> transactions = new ArrayList<>();
        ResultCallback callback;

        public RecentTransactionsTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Object... objects) {
            PageCondition pageCondition = (PageCondition)objects[0];
            Calendar c = Calendar.getInstance();
            // The query window runs from one calendar year before now up to the moment the task
            // runs.
            c.add(Calendar.YEAR, -1);
            Date startDate = new Date(c.getTimeInMillis());
            Date endDate = new Date();
            return chainService.listTxByAddress(mContext, startDate, endDate, transactions, pageCondition);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            callback.execute(transactions);
        }
    }

    /**
     * Expects exactly two arguments in the order query condition, page condition; the second may
     * be null, as loadVouchers passes it.
     */
    private class TransactionQueryTask extends AsyncTask<Object, Void, Integer> {

        List<Transaction> transactions = new ArrayList<>();
        ResultCallback callback;

        TransactionQueryCondition queryCondition;
        PageCondition pageCondition;

        public TransactionQueryTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Object... objects) {
            queryCondition = (TransactionQueryCondition) objects[0];
            pageCondition = (PageCondition) objects[1];
            // The list is filled in place, and onPostExecute forwards it regardless of the
            // returned code.
            return chainService.listTransaction(mContext, queryCondition, transactions, pageCondition);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            callback.execute(transactions);
        }
    }

    /**
     * Converts the saved records, runs the chain confirmation in the background, then reports
     * every outcome as trade action 2 before passing the chain's integer code to the callback.
     */
    private class ConfirmTransactionTask extends AsyncTask<Object, Void, Integer> {

        List<Transaction> transactions;
        int confirmationType;
        List<TransactionVO> transactionVOs;
        List<APIResult> apiResults = new ArrayList<>();
        String comment;
        ResultCallback callback;

        public ConfirmTransactionTask(String comment, ResultCallback callback) {
            this.comment = comment;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Object... objects) {
            // Unboxes objects[0]; anything but an Integer there throws ClassCastException.
            confirmationType = (int) objects[0];
            transactionVOs = (List<TransactionVO>) objects[1];
            transactions = toTransactions(transactionVOs);
            // confirmTransaction fills apiResults, which onPostExecute matches back to these
            // transactions by platform ID.
            return chainService.confirmTransaction(mContext, confirmationType, transactions, apiResults);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            reportResults(apiResults, transactionVOs, transactions, comment, 2); // 确认结果上报更新
            callback.execute(result);
        }
    }

    /**
     * Mirrors ConfirmTransactionTask for the first transfer step: saved records in, chain
     * initiation in the background, outcomes reported as trade action 1.
     */
    private class VoucherTransferTask extends AsyncTask<Object, Void, Integer> {

        VoucherUserVO destUser;
        String comment;
        List<Transaction> transactions = new ArrayList<>();
        List<TransactionVO> transactionVOs;
        List<APIResult> apiResults = new ArrayList<>();
        ResultCallback callback;

        public VoucherTransferTask(VoucherUserVO destUser, String comment, ResultCallback callback) {
            this.destUser = destUser;
            this.comment = comment;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Object... objects) {
            transactionVOs = (List<TransactionVO>) objects[0];
            transactions = toTransactions(transactionVOs);
            // initiateTransaction fills apiResults with one entry per outcome, matched later by
            // platformBizID.
            return chainService.initiateTransaction(mContext, transactions, apiResults);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            reportResults(apiResults, transactionVOs, transactions, comment, 1); // 债权转让上报更新
            callback.execute(result);
        }
    }

    /**
     * Reads the current user's assets in the given status from the chain, then fetches the server
     * documents for them and links each document to its asset.
     */
    private class AssetQueryTask extends AsyncTask<Object, Void, Integer> {

        List<Asset> assets = new ArrayList<>();
        ResultCallback callback;
        boolean onlyAvailable;

        public AssetQueryTask(boolean onlyAvailable, ResultCallback callback) {
            this.onlyAvailable = onlyAvailable;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Object... objects) {
            int assetStatus = (int) objects[0];
            PageCondition pageCondition = (PageCondition) objects[1];
            AssetQueryCondition condition = new AssetQueryCondition();
            // The owner filter is always the current session's address.
            condition.assetOwnerAddr = accountManager.getBlockingAddress(mContext);
            condition.assetStatus = assetStatus;
            return chainService.listAsset(mContext, condition, assets, pageCondition);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // With no assets, the empty list goes straight to the callback with no server call.
            if (assets != null && assets.size() > 0) {
                JSONObject contractAddressIds = new JSONObject();
                for (Asset asset : assets) {
                    // Keys are asset addresses, so two assets with the same address collapse to
                    // one entry, the later value kept.
                    contractAddressIds.put(asset.assetAddr, asset.value);
                }
                UserApi.queryAbvDocuments(contractAddressIds, new ListCallback<List<AbvDocumentVO>>() {
                    @Override
                    public void onSuccess(List<AbvDocumentVO> resultObject) {
                        List<AbvDocumentVO> list = new ArrayList<>();
                        if (resultObject != null && resultObject.size() > 0) {
                            for (AbvDocumentVO vo : resultObject) {
                                // Each document is linked to the first asset with the same
                                // address; a document with no match keeps a null asset but is
                                // still listed.
                                if (vo != null && vo.assetAddressId != null) {
                                    for (Asset asset : assets) {
                                        if (asset != null && asset.assetAddr != null &&
                                                vo.assetAddressId.equals(asset.assetAddr)) {
                                            vo.asset = asset;
                                            break;
                                        }
                                    }
                                }
                                // 仅可用时跳过已逾期的单据
                                if (!onlyAvailable || (onlyAvailable && vo.overdueDays <= 0)) {
                                    // With onlyAvailable set, overdueDays of 0 or less is kept, so
                                    // a document 3 days overdue is dropped and one at 0 is kept.
                                    list.add(vo);
                                }
                            }
                        }
                        // On success the callback always gets a list, possibly empty; a failed
                        // request gives a no-argument callback.
                        callback.execute(list);
                    }

                    @Override
                    public boolean onFailure(RequestError error) {
                        callback.execute();
                        return false;
                    }
                });
            } else {
                callback.execute(assets);
            }
        }
    }

    /**
     * Run with no arguments; the HttpCallback parameter type is not read.
     */
    private class RegisterKeyTask extends AsyncTask<HttpCallback<String>, Void, Void> {

        ResultCallback callback;
        String userAddress;
        String privateKey;

        public RegisterKeyTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(HttpCallback<String>... httpCallbacks) {
            // Encrypting the key and reading the address run off the main thread; the request is
            // then started from onPostExecute.
            privateKey = accountManager.encryptPrivateKey(mContext);
            userAddress = accountManager.getBlockingAddress(mContext);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            Map<String, Object> map = new HashMap<>(2);
            map.put("privateKey", privateKey);
            map.put("uAddr", userAddress);
            UserApi.registerAsset(map, new HttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // fastjson's getIntValue yields 0 when ret is missing, so a reply without ret
                    // counts as false.
                    int ret = jsonObject.getIntValue("ret");
                    if (ret == 1) {
                        callback.execute(true);
                    } else {
                        callback.execute(false);
                    }
                }

                @Override
                public boolean onFailure(RequestError error) {
                    callback.execute(false);
                    return false;
                }
            });
        }
    }
}

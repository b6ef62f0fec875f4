/*
 * Submits a loan application for the selected asset documents and follows it through signing,
 * blockchain submission and status reporting. submit builds one flow record per document and saves
 * them through UserApi. The returned flows start a certificate request and, alongside it, a
 * one-off location upload. When the certificate arrives, CertSignCallback signs each flow and
 * sends the batch to applyLoan. On approval, submitTransactions writes the flows to the blockchain
 * on a worker thread and opens the result screen on the main thread. Once the certificate callback
 * runs, every outcome ends in reportResults, which posts each flow's status back to the server.
 */
package com.belvelin.qxapp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belvelin.auth.sign.CertManager;
import com.belvelin.auth.sign.SignatureHelper;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.storage.BlockChainHolder;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.NetworkFailure;
import com.belvelin.network.RequestCallback;
import com.belvelin.network.TypedCallback;
import com.belvelin.qxapp.picker.LocationHelper;
import com.belvelin.qxapp.view.financing.VoucherFinancingSubmitResultActivity;
import com.belvelin.qxapp.vo.VoucherFinancingDetialVO.CommonPropertiesBean;
import com.belvelin.qxapp.vo.VoucherFinancingDetialVO.CommonPropertiesBean.LoanBillBean;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.AbvDocumentVO;
import com.belvelin.user.vo.TransactionVO;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dordetro.blockchain.APIResult;
import com.dordetro.blockchain.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 借款订单提交逻辑处理类
 */
public class LoanSubmitController {
    /**
     * Used for dialogs, session lookups and starting the result screen; submitTransactions casts
     * it to Activity and finishes it, so it must be an Activity.
     */
    Context mContext;
    /**
     * 融资产品共同属性
     */
    CommonPropertiesBean commonProperties;
    /**
     * 选中的资产列表
     */
    List<AbvDocumentVO> documentVOs;

    /**
     * 申请借款总金额
     */
    double totalMoney;
    /**
     * 借款成功交易数
     */
    int successCount;
    /**
     * 借款成功金额
     */
    double successMoney;

    /**
     * Null until submit runs; it is then shared by the save callback, the applyLoan callback,
     * reportUnsigned and the main-thread result step, which dismiss it.
     */
    LoadingDialog loadingDialog;

    /**
     * 创建贷款申请控制器
     *
     * @param context          上下文
     * @param commonProperties 融资产品共同属性
     * @param documentVOs      选中资产列表
     * @param totalMoney       申请借款总金额
     * @return 贷款申请控制器
     */
    public static LoanSubmitController create(Context context, CommonPropertiesBean commonProperties, List<AbvDocumentVO> documentVOs, double totalMoney) {
        // The constructor is private, so this factory is the only way to build a controller; call
        // submit on the returned instance to start the flow.
        return new LoanSubmitController(context, commonProperties, documentVOs, totalMoney);
    }

    private LoanSubmitController(Context context, CommonPropertiesBean commonProperties, List<AbvDocumentVO> documentVOs, double totalMoney) {
        mContext = context;
        this.commonProperties = commonProperties;
        this.documentVOs = documentVOs;
        this.totalMoney = totalMoney;
    }

    /**
     * 提交订单
     */
    public void submit() {
        // The dialog is created here rather than in the constructor, so any path that reads
        // loadingDialog must run after submit.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        JSONArray paramArray = new JSONArray();
        // The user's blockchain address serves as both source and initiator of every flow; it is
        // looked up once and reused for each document.
        String address = UserSession.getInstance().getBlockingAddress(mContext);
        String customerId = UserSession.getInstance().getCustomerId();
        // One flow record per selected document; an empty list sends an empty array.
        for (AbvDocumentVO abvDocumentVO : documentVOs) {
            JSONObject json = new JSONObject();
            json.put("assetDestinationAddr", commonProperties.institutionAddress);//资金专用账户地址
            json.put("assetSourceAddr", address);    //资金来源方地址
            json.put("initiatorAddr", address);   //发起人地址
            json.put("confirmorAddr", commonProperties.qunxingAddress);   //确认人/可信节点地址
            json.put("loanRate", commonProperties.loanRate);    //融资月利率 单位百分比
            json.put("timeout", BlockChainHolder.blockChainProperty.loanTimeout);       //交易超时时间 单位天
            json.put("tradeAction", 3);    //融资类型 1:发布融资交易的确认信息 3:发起最终融资交易确认信息
            json.put("tradeActor", customerId);    //交易发起方ID
            json.put("assetAddr", abvDocumentVO.asset.assetAddr);    //底层资产地址
            json.put("flowStatus", "1");    //交易流水状态 1 发起交易 2 提交成功 3 提交失败
            // New flows start with txStatus 0, whereas reportResults sends 3 when a flow never
            // reaches the blockchain.
            json.put("txStatus", 0);    //交易状态
            json.put("value", abvDocumentVO.realApplyAmount);   //流水金额
            json.put("interestRate", abvDocumentVO.interestRate);  //融资月利率 百分数
            // The whole totalCost is subtracted from each document's amount, e.g. realApplyAmount
            // 10000 and totalCost 150 give 9850 for that flow, and a second document pays the same
            // 150 again.
            json.put("predictLendingAmount", abvDocumentVO.realApplyAmount - commonProperties.totalCost);       //预计放款金额
            json.put("predictLoanCost", commonProperties.totalCost);       //预计放贷手续费
            // Without a collection account the three bank fields are left out of the record rather
            // than sent empty.
            if (commonProperties.collectionAccount != null) {
                json.put("branchBank", commonProperties.collectionAccount.branchName);    //收款银行
                json.put("accountName", commonProperties.collectionAccount.accountName);    //收款人
                json.put("accountNo", commonProperties.collectionAccount.accountNo);    //收款账号
            }
            paramArray.add(json);
        }

        // Signing only starts when at least one saved flow comes back; a null or empty list goes
        // to the base onSuccess and the process stops there.
        TypedCallback<List<TransactionVO>> loanCallback = new TypedCallback<List<TransactionVO>>(loadingDialog) {
            @Override
            public void onSuccess(List<TransactionVO> transactionVOs) {
                if (transactionVOs != null && transactionVOs.size() > 0)
                    startCertification(transactionVOs);
                else
                    super.onSuccess(transactionVOs);
            }
        };

        UserApi.saveAbvFlows(paramArray, loanCallback);
    }

    /**
     * 启动证书认证和定位
     * @param transactionVOs 保存订单后返回的流水列表
     */
    void startCertification(List<TransactionVO> transactionVOs) {
        // The callback keeps the saved flows so that, once CertManager delivers a certificate, it
        // can sign and report exactly those flows.
        CertManager certManager = new CertManager(mContext, new CertSignCallback(mContext, transactionVOs));
        certManager.start();

        // Location runs alongside signing and nothing waits for it; the listener stops updates as
        // soon as a fix arrives and uploads that fix with the "mobile_app_finance" tag and a null
        // callback.
        LocationHelper.getInstance(mContext).startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LocationHelper.getInstance(mContext).stopLocation();
                LocationHelper.getInstance(mContext).uploadLocation(bdLocation.getLatitude(), bdLocation.getLongitude(), "mobile_app_finance", null);
            }
        });
    }

    /**
     * 证书对象回调类，提交数字签名，如果通过，则提交到区块链
     */
    class CertSignCallback implements ResultCallback {
        /**
         * Holds the same context handed in by startCertification; it hides the outer field of the
         * same name inside this class.
         */
        Context mContext;
        List<TransactionVO> transactionVOs;

        protected CertSignCallback(Context context, List<TransactionVO> voList) {
            this.mContext = context;
            this.transactionVOs = voList;
        }

        @Override
        public void execute(Object... objects) {
            // A call with no certificate argument reports every flow as failed.
            if (null != objects && objects.length > 0) {
                // Only the first argument is used and it must be a CFCACertificate; any extra
                // arguments are ignored.
                CFCACertificate certificate = (CFCACertificate) objects[0];
                SignatureHelper cerSignController = new SignatureHelper(mContext, certificate);
                String result = buildSignatureJson(cerSignController);
                // A null result means at least one flow could not be signed, so the whole batch is
                // reported as unsigned and nothing is sent.
                if (result == null) {
                    reportUnsigned();
                    return;
                }
                // Sends the signed JSON array in one request; the response object is read as a
                // Boolean approval flag.
                com.belvelin.qxapp.api.QxApi.applyLoan(result, new RequestCallback(loadingDialog) {
                    @Override
                    public void onSuccess(Object object) {
                        handleResult((Boolean) object);
                    }

                    public void handleResult(Boolean success) {
                        // Only an approved application goes on to the blockchain; a rejection
                        // falls back to the base handling and reports every flow as failed with
                        // txStatus 3.
                        if (success) {
                            submitTransactions(transactionVOs);
                        } else {
                            super.onSuccess(success);
                            reportResults(null, null, transactionVOs);
                        }
                    }

                    @Override
                    public boolean onFailure(NetworkFailure networkRequestFailure) {
                        super.onFailure(networkRequestFailure);
                        // On a network failure no flow was submitted, so all of them are reported
                        // in the failed, non-blockchain form.
                        reportResults(null, null, transactionVOs);
                        return false;
                    }
                });
            } else {
                reportUnsigned();
            }
        }

        /**
         * Shared by the missing-certificate and failed-signature paths: it closes the dialog,
         * tells the user the CFCA signature failed and reports every flow as failed.
         */
        private void reportUnsigned() {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            ToastUtils.showToast(mContext, "CFCA签名错误", Toast.LENGTH_SHORT);
            reportResults(null, null, transactionVOs);
        }

        /**
         * One timestamp is taken for the whole batch, so every item carries the same applyDate and
         * signed time string, both formatted at a fixed UTC+8 offset.
         */
        private String buildSignatureJson(SignatureHelper cerSignController) {
            JSONArray jsonArray = new JSONArray();
            String userId = UserSession.getInstance().getCurrentUser().getId();
            String customerName = UserSession.getInstance().getCurrentUser().getCustomerName();
            Date now = new Date();
            SimpleDateFormat dateFormatWithTimeZone = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            dateFormatWithTimeZone.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            String dateStr = dateFormatWithTimeZone.format(now);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0800"));
            int size = transactionVOs.size();
            // The single-flow branch and the loop add the same items, so the array always holds
            // one signed item per flow, in list order.
            if (size == 1) {
                jsonArray.add(buildSignItem(cerSignController, transactionVOs.get(0), userId, customerName, now, dateStr, dateFormat));
            } else {
                for (int i = 0; i < size; i++) {
                    jsonArray.add(buildSignItem(cerSignController, transactionVOs.get(i), userId, customerName, now, dateStr, dateFormat));
                }
            }
            // buildSignItem returns null on a signing error, so one null entry voids the whole
            // batch.
            return jsonArray.contains(null) ? null : jsonArray.toJSONString();
        }

        /**
         * The signed text is a pipe-separated list: platform ID, then the loan bill's id, document
         * number, submitter, customer name, asset amount, start and end days when a bill matches,
         * then the flow value, the signing time and the micro-contract. With no matching bill the
         * six bill fields are left out, so the text is shorter.
         */
        private JSONObject buildSignItem(SignatureHelper cerSignController, TransactionVO transactionVO, String userId, String customerName, Date now, String dateStr, SimpleDateFormat dateFormat) {
            JSONObject json = new JSONObject();
            json.put("abvAddress", transactionVO.assetAddr);
            json.put("applyAmount", NumberFormatUtils.formatTwoDecimals(transactionVO.value));
            json.put("txPlatformId", transactionVO.txPlatformID);
            json.put("userId", userId);
            json.put("microContract", commonProperties.microContract);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            // Passing now through a Calendar gives the same epoch milliseconds as now itself, so
            // applyDate matches the signing time string.
            json.put("applyDate", calendar.getTimeInMillis());
            StringBuilder sb = new StringBuilder();
            sb.append(transactionVO.txPlatformID).append("|");
            LoanBillBean loanBillBean = findLoanBill(transactionVO.assetAddr);
            if (null != loanBillBean) {
                sb.append(loanBillBean.id).append("|");
                sb.append(loanBillBean.abvDocumentNo).append("|");
                sb.append(loanBillBean.submitterName).append("|");    //融资企业
                sb.append(customerName).append("|");
                sb.append(NumberFormatUtils.formatTwoDecimals(loanBillBean.assetAmount)).append("|");
                // Bill start and end are day-only strings in the same UTC+8 zone as the timestamp.
                sb.append(dateFormat.format(loanBillBean.startTime)).append("|");
                sb.append(dateFormat.format(loanBillBean.endTime)).append("|");
            }
            sb.append(NumberFormatUtils.formatTwoDecimals(transactionVO.value)).append("|");
            sb.append(dateStr).append("|");
            sb.append(commonProperties.microContract);
            // If signing throws, the error is logged and null is returned, so nothing is sent.
            try {
                // The signer's output is stored as returned under digitalSignature; the plain text
                // that was signed is not sent in the item.
                String signJson = cerSignController.signContent(sb.toString());
                json.put("digitalSignature", signJson);
            } catch (CodeException e) {
                ThrowableExtension.printStackTrace(e);
                return null;
            }
            return json;
        }
    }

    /**
     * 查找贷款申请单
     *
     * @param assetAddr 底层资产地址
     * @return 贷款申请单
     */
    LoanBillBean findLoanBill(final String assetAddr) {
        // Returns the first bill whose assetAddr equals the given address, or null when the
        // address is empty, no bills exist or none match.
        LoanBillBean result = null;
        if (!TextUtils.isEmpty(assetAddr) && commonProperties.loanBill != null) {
            for (LoanBillBean bean : commonProperties.loanBill) {
                if (assetAddr.equals(bean.assetAddr)) {
                    result = bean;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 把流水列表提交到区块链
     *
     * @param transactionVOs 流水列表
     */
    void submitTransactions(final List<TransactionVO> transactionVOs) {
        // The blockchain submission runs on a new thread; all UI work is posted back through a
        // Handler on the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Transaction> transactions = TransactionController.toTransactions(transactionVOs);
                // The list starts empty and is passed into saveResults, then read afterwards, so
                // it holds only what saveResults adds.
                ArrayList<APIResult> results = new ArrayList<>(transactions.size());
                TransactionController txController = new TransactionController(mContext);
                txController.saveResults(transactions, results);
                for (APIResult result : results) {
                    // A result code of 1 counts as success, and its flow's value is added by
                    // platform ID; e.g. flows of 3000 and 2000 where only the first returns 1 give
                    // successCount 1 and successMoney 3000.
                    if (result.result == 1) {
                        successCount = successCount + 1;
                        for (TransactionVO tx : transactionVOs) {
                            if (tx.txPlatformID.equals(result.platformBizID)) {
                                successMoney += tx.value;
                                break;
                            }
                        }
                    }
                }
                // The counters are written on the worker thread and read only inside this posted
                // runnable, after the loop has finished.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        Intent intent = new Intent(mContext, VoucherFinancingSubmitResultActivity.class);
                        // totalNum is the number of results returned, which can differ from the
                        // number of flows sent.
                        intent.putExtra("totalNum", results.size());
                        intent.putExtra("successNum", successCount);
                        intent.putExtra("totalMoney", totalMoney);
                        intent.putExtra("successMoney", successMoney);
                        intent.putExtra("lendingDay", commonProperties.lendingDay);
                        mContext.startActivity(intent);

                        // Statuses are reported before the current screen is finished; the cast
                        // needs mContext to be an Activity.
                        reportResults(results, transactions, transactionVOs);
                        ((Activity) mContext).finish();
                    }
                });
            }
        }).start();
    }

    /**
     * 提交交易状态结果到服务器
     *
     * @param results 流水提交结果列表
     */
    void reportResults(List<APIResult> results, List<Transaction> transactions, List<TransactionVO> transactionVOs) {
        // Works in two modes. With null results, every flow is reported as not submitted, with a
        // string flowStatus "1" and txStatus 3. Otherwise, each result that matches a transaction
        // by platform ID produces one record, with flowStatus 2 for result 1 and 3 for anything
        // else, plus the transaction's own txStatus and txAddr.
        JSONArray paramArray = new JSONArray();
        if (results == null) {
            String address = UserSession.getInstance().getBlockingAddress(mContext);
            for (TransactionVO transactionVO : transactionVOs) {
                JSONObject json = new JSONObject();
                json.put("assetDestinationAddr", commonProperties.institutionAddress);//资金专用账户地址
                json.put("assetSourceAddr", address);    //资金来源方地址
                json.put("initiatorAddr", address);   //发起人地址
                json.put("confirmorAddr", commonProperties.qunxingAddress);   //确认人/可信节点地址
                json.put("loanRate", commonProperties.loanRate);    //融资月利率 单位百分比
                json.put("timeout", BlockChainHolder.blockChainProperty.loanTimeout);       //交易超时时间 单位天
                json.put("tradeAction", 3);    //融资类型 1:发布融资交易的确认信息 3:发起最终融资交易确认信息
                json.put("tradeActor", UserSession.getInstance().getCustomerId());    //交易发起方ID
                json.put("assetAddr", transactionVO.assetAddr);    //底层资产地址
                json.put("flowStatus", "1");    //交易流水状态 1 发起交易 2 提交成功 3 提交失败
                json.put("txStatus", 3);    //交易状态
                json.put("value", transactionVO.value);   //流水金额
                json.put("id", transactionVO.id);    //借款流水ID
                for (AbvDocumentVO documentVO : documentVOs) {
                    // Documents are matched by assetAddressId against the flow's assetAddr; with
                    // no match, the rate and predicted amount fields are omitted.
                    if (documentVO.assetAddressId.equals(transactionVO.assetAddr)) {
                        json.put("interestRate", documentVO.interestRate);         //融资月利率 百分数
                        json.put("predictLendingAmount", documentVO.realApplyAmount - commonProperties.totalCost);         //预计放款金额
                        json.put("predictLoanCost", commonProperties.totalCost);         //预计放贷手续费
                        break;
                    }
                }
                if (commonProperties.collectionAccount != null) {
                    json.put("branchBank", commonProperties.collectionAccount.branchName);    //收款银行
                    json.put("accountName", commonProperties.collectionAccount.accountName);    //收款人
                    json.put("accountNo", commonProperties.collectionAccount.accountNo);    //收款账号
                }
                paramArray.add(json);
            }
        } else {
            // Null results and transactions are skipped; a result whose platform ID matches no
            // transaction adds nothing.
            for (APIResult result : results) {
                if (null == result) {
                    continue;
                }
                for (Transaction transaction : transactions) {
                    if (null == transaction) {
                        continue;
                    }
                    // Only the first transaction with this platform ID is used, because of the
                    // break after the record is added.
                    if (result.platformBizID != null && result.platformBizID.equals(transaction.txPlatformID)) {
                        JSONObject json = new JSONObject();
                        json.put("assetDestinationAddr", commonProperties.institutionAddress);//资金专用账户地址
                        String address = UserSession.getInstance().getBlockingAddress(mContext);
                        json.put("assetSourceAddr", address);    //资金来源方地址
                        json.put("initiatorAddr", address);   //发起人地址
                        json.put("confirmorAddr", commonProperties.qunxingAddress);   //确认人/可信节点地址
                        json.put("loanRate", commonProperties.loanRate);    //融资月利率 单位百分比
                        json.put("timeout", BlockChainHolder.blockChainProperty.loanTimeout);       //交易超时时间 单位天
                        json.put("tradeAction", 3);    //融资类型 1:发布融资交易的确认信息 3:发起最终融资交易确认信息
                        json.put("tradeActor", UserSession.getInstance().getCustomerId());    //交易发起方ID
                        json.put("assetAddr", transaction.assetAddr);    //底层资产地址
                        json.put("value", transaction.value);   //流水金额
                        json.put("txPlatformID", transaction.txPlatformID);    //流水ID
                        json.put("txAddr", transaction.txAddr);    //流水地址
                        json.put("txStatus", transaction.txStatus);    //交易状态
                        json.put("flowStatus", result.result == 1 ? 2 : 3);    //交易流水状态 1 发起交易 2 提交成功 3 提交失败
                        if (commonProperties.collectionAccount != null) {
                            json.put("branchBank", commonProperties.collectionAccount.branchName);    //收款银行
                            json.put("accountName", commonProperties.collectionAccount.accountName);    //收款人
                            json.put("accountNo", commonProperties.collectionAccount.accountNo);    //收款账号
                        }
                        // The flow id and document fields come from the TransactionVO with the
                        // same platform ID; if none matches, the record is sent without an id.
                        for (TransactionVO transactionVO : transactionVOs) {
                            if (null == transactionVO) {
                                continue;
                            }
                            if (result.platformBizID != null && result.platformBizID.equals(transactionVO.txPlatformID)) {
                                json.put("id", transactionVO.id);    //借款流水ID
                                for (AbvDocumentVO documentVO : documentVOs) {
                                    if (documentVO.assetAddressId.equals(transactionVO.assetAddr)) {
                                        json.put("interestRate", documentVO.interestRate);         //融资月利率 百分数
                                        json.put("predictLendingAmount", documentVO.realApplyAmount - commonProperties.totalCost);         //预计放款金额
                                        json.put("predictLoanCost", commonProperties.totalCost);         //预计放贷手续费
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        paramArray.add(json);
                        break;
                    }
                }
            }
        }
        // A null callback means the outcome of this status update is not handled here.
        UserApi.updateAbvFlows(paramArray, null);
    }
}

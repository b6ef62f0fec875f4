/*
 * Static helpers that build their endpoint URLs once, at class initialization, from two
 * application-wide base addresses. Each request goes to HttpUtils together with a result type for
 * parsing the response. Each method fills a small parameter map or body, or passes the caller's
 * own, then chooses GET, a JSON POST or a multipart upload and returns at once. Results arrive
 * only through the supplied HttpCallback. Certificate issuance uses two endpoints:
 * applyCertificate, and then makeCertificate, which posts an authorization code, reference number
 * and certificate request.
 */
package com.belvelin.auth.api;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.TypeReference;
import com.belvelin.auth.vo.ActivateVoucherServiceInfo;
import com.belvelin.auth.vo.CertVO;
import com.belvelin.auth.vo.CfcaCertificationInfoVO;
import com.belvelin.auth.vo.FinancingAccountInSignVO;
import com.belvelin.auth.vo.UploadAuthFileResultVO;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertVerifyApi {
    /**
     * Read once, when the class is first loaded; every URL below that uses it keeps that value
     * even if QXBaseApplication.httpUrl is assigned again later.
     */
    private static String apiBaseUrl = QXBaseApplication.httpUrl;
    /**
     * Base for the abv and loan-account endpoints; the remaining URLs are built on apiBaseUrl.
     */
    private static String legacyBaseUrl = QXBaseApplication.apiUrl;

    private static String blockServiceAndAccountUrl = String.format("%s/abv/blockchain/getBlockServiceAndAccount", legacyBaseUrl);
    // 活动激活 联系人信息提交和签署手语流程提交
    private static String signBlockChainServiceUrl = String.format("%s/abv/blockchain/signBlockChainService", legacyBaseUrl);

    /**
     * The type=0 query string is part of the URL itself, so queryLoanAccountForm calls
     * HttpUtils.get with no separate parameter map.
     */
    private static String loanAccountFormUrl = String.format("%s/customer/oc/getLoanAccountForm?type=0", legacyBaseUrl);

    private static String applyCertificateUrl = String.format("%s/api/cfca/v1/certificate/apply", apiBaseUrl);
    private static String makeCertificateUrl = String.format("%s/api/cfca/v1/certificate/make", apiBaseUrl);
    private static String commitVerifyInfoUrl = String.format("%s/api/customer/v1/verify/commitVerifyInfo", apiBaseUrl);
    private static String deleteVerifyFileUrl = String.format("%s/api/customer/v1/verify/deleteVerifyFile", apiBaseUrl);
    private static String cfcaCpsUrl = String.format("%s/api/mobile/v1/config/cfcaCPSURL", apiBaseUrl);
    private static String bankTypesUrl = String.format("%s/api/mobile/v1/account/getBankTypes", apiBaseUrl);
    private static String queryVerifyInfoUrl = String.format("%s/api/customer/v1/verify/queryVerifyInfo", apiBaseUrl);
    private static String queryOcVerifyInfoUrl = String.format("%s/v1/customer/oc/queryVerifyInfo", apiBaseUrl);
    private static String uploadVerifyInfoUrl = String.format("%s/api/customer/v1/verify/uploadInfo", apiBaseUrl);
    private static String uploadVerifyFileUrl = String.format("%s/v1/customer/oc/uploadVerifyFile", apiBaseUrl);
    private static String customerCertUrl = apiBaseUrl + "/api/cfca/v1/customerCert";

    /**
     * 上传证件审核文件
     *
     * @param licenseType 证件类型
     * @param file        文件
     * @param callback    响应数据解析
     */
    public static void uploadVerifyFile(int licenseType, File file, HttpCallback callback) {
        // The licence type goes out as a string form field named doctype_code next to the file;
        // for example, licenseType 3 is sent as "3". The reply is parsed as a list of
        // UploadAuthFileResultVO.
        ArrayMap<String, String> params = new ArrayMap<>(1);
        params.put("doctype_code", String.valueOf(licenseType));
        HttpUtils.uploadFilesWithType(uploadVerifyFileUrl, file, params, callback
                , new TypeReference<List<UploadAuthFileResultVO>>() {
        });
    }

    /**
     * 查询证件审核信息，如姓名，证件号码
     *
     * @param callback 响应数据解析
     */
    public static void queryVerifyInfo(HttpCallback callback) {
        // No query parameters are sent; the cast only fixes the declared type of the null
        // argument. The request goes to the customer/oc verify-info path.
        HttpUtils.getWithParams(queryOcVerifyInfoUrl, (Map<String, Object>) null, callback, VerifyInfoVO.class);
    }

    /**
     * 查询出金账户信息，如开户银行支行，账号等
     *
     * @param callback 响应数据解析
     */
    public static void queryLoanAccountForm(HttpCallback<List<FinancingAccountInSignVO>> callback) {
        // The anonymous TypeReference subclass keeps the generic element type at runtime, so
        // fastjson can build FinancingAccountInSignVO items rather than plain JSON objects.
        HttpUtils.get(loanAccountFormUrl, callback, new TypeReference<List<FinancingAccountInSignVO>>() {
        });
    }

    /**
     * 删除证件审核文件
     *
     * @param docId    文件ID
     * @param callback 响应数据解析
     */
    public static void deleteVerifyFile(String docId, HttpCallback<Boolean> callback) {
        HashMap<String, Object> requestBody = new HashMap<>(1);
        requestBody.put("docfile_id ", docId);
        // The map is posted as a JSON body, and the reply is parsed as a Boolean.
        HttpUtils.postJsonParams(deleteVerifyFileUrl, requestBody, callback, Boolean.class);
    }

    /**
     * 提交认证信息
     *
     * @param entertainmentType 证件类型
     * @param commitMethod      提交方式
     * @param callback          响应数据解析
     */
    public static void commitVerifyInfo(int entertainmentType, int commitMethod, HttpCallback<Boolean> callback) {
        // Both codes are sent as JSON numbers under their own names, and the endpoint answers with
        // a Boolean.
        HashMap<String, Object> requestBody = new HashMap<>(2);
        requestBody.put("commitMethod", commitMethod);
        requestBody.put("entertainmentType", entertainmentType);
        HttpUtils.postJsonParams(commitVerifyInfoUrl, requestBody, callback, Boolean.class);
    }

    /**
     * 获取沙盒事务信息
     *
     * @param params   条件
     * @param callback 响应数据解析
     */
    public static void queryBlockServiceAndAccount(Map<String, Object> params, HttpCallback<ActivateVoucherServiceInfo> callback) {
        // The caller's map is passed straight through as query parameters, so its keys and values
        // are entirely the caller's choice.
        HttpUtils.getWithParams(blockServiceAndAccountUrl, params, callback, ActivateVoucherServiceInfo.class);
    }

    public static void signBlockChainService(String params, HttpCallback<String> callback) {
        // Unlike the map-based calls, the body is a JSON string the caller has already built; it
        // is posted unchanged, and the raw response comes back as a String.
        HttpUtils.postJsonString(signBlockChainServiceUrl, params, callback, String.class);
    }

    /**
     * 生成临时证书
     *
     * @param callback 响应数据解析
     */
    public static void applyCertificate(HttpCallback<CfcaCertificationInfoVO> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        // clientType is the same value, 2, on every call; nothing from the caller is included.
        params.put("clientType", 2);
        HttpUtils.postJsonParams(applyCertificateUrl, params, callback, CfcaCertificationInfoVO.class);
    }

    /**
     * 证书审批
     *
     * @param authCode 授权码
     * @param pkcs     证书请求
     * @param callback 响应数据解析
     */
    public static void makeCertificate(String authCode, String refNo, String pkcs, HttpCallback<CfcaCertificationInfoVO> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(4);
        params.put("authCode", authCode);
        params.put("refNo", refNo);
        params.put("pkcs", pkcs);
        // All three values go in one JSON body, and the reply is parsed into the same
        // CfcaCertificationInfoVO type that applyCertificate returns.
        HttpUtils.postJsonParams(makeCertificateUrl, params, callback, CfcaCertificationInfoVO.class);
    }

    /**
     * cps
     *
     * @param callback 响应数据解析
     */
    public static void queryCpsUrl(HttpCallback<String> callback) {
        // The body is handed over as an unparsed String, so any structure inside it is left to the
        // callback; queryBankTypes works the same way.
        HttpUtils.get(cfcaCpsUrl, callback, String.class);
    }

    /**
     * 查询银行类型
     *
     * @param callback 响应数据解析
     */
    public static void queryBankTypes(HttpCallback<String> callback) {
        HttpUtils.get(bankTypesUrl, callback, String.class);
    }

    /**
     * 查询各个业务的证书信息
     *
     * @param customerId 用户ID
     * @param callback   响应数据解析
     */
    public static void queryCustomerCert(String customerId, HttpCallback<List<CertVO>> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("customerId", customerId);
        // As in queryLoanAccountForm, the TypeReference keeps List<CertVO> for parsing, and
        // customerId is sent as a query parameter.
        HttpUtils.getWithParams(customerCertUrl, params, callback, new TypeReference<List<CertVO>>() {
        });
    }
}

/*
 * Shared client for the contract signing flow. It covers service-file upload and removal, service
 * contact info, bank location lookups, payout-account creation, contract lists, two signing calls,
 * verification codes and agreement download. Every method builds a fresh HashMap with snake_case
 * keys and passes it, with one endpoint URL and the callback, to the get, post or uploadFiles
 * helper inherited from UserApiBase, then returns at once; the HttpCallback<String> receives the
 * raw response. The endpoint URLs are instance fields built from publicUrl when the single
 * instance is constructed. The bank lookups narrow step by step: provinces take a bank, cities add
 * a province, and branches add a city.
 */
package com.belvelin.auth.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AgreementVO;
import com.belvelin.user.account.UserApiBase;
import com.garnovio.http.HttpCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Has no mutable state beyond the endpoint strings, which are fixed at construction, so one shared
 * instance can serve every call.
 */
public class ContractServiceApi extends UserApiBase {

    // -------------合同流程相关接口START ---------
    private static ContractServiceApi instance;

    /**
     * publicUrl is read once, when the instance is constructed; because that instance is cached, a
     * later change to publicUrl never reaches these URLs.
     */
    private String uploadServiceFileUrl = publicUrl + "/customer/oc/uploadServiceFile";
    private String deleteServiceFileUrl = publicUrl + "/customer/oc/deleteServiceFile";
    private String queryServiceInfoUrl = publicUrl + "/customer/oc/queryServiceInfo";
    private String commitServiceInfoUrl = publicUrl + "/customer/oc/commitServiceInfo";

    private String queryCitiesUrl = publicUrl + "/bank/cities";
    private String queryProvincesUrl = publicUrl + "/bank/provinces";
    private String queryBranchesUrl = publicUrl + "/bank/branches";

    private String querySignInfoUrl = publicUrl + "/contract/signinfo";
    private String createAccountUrl = publicUrl + "/corp/account/createForMobile";
    private String queryAllServicesUrl = publicUrl + "/customer/oc/queryAllServices";
    private String queryContractListUrl = publicUrl + "/contract/list";
    private String querySignContentUrl = publicUrl + "/customer/oc/querySignContent";
    private String deleteAllServicesUrl = publicUrl + "/customer/oc/deleteAllCustomerService";
    private String queryCustomerCountsUrl = publicUrl + "/customer/counts";
    private String querySignModeUrl = publicUrl + "/customer/oc/querySignMode";
    private String querySignContentForTabUrl = publicUrl + "/customer/oc/querySignContentForTab";
    private String cfcaSignUrl = publicUrl + "/customer/oc/cfcaSign";
    private String anxinSignUrl = publicUrl + "/customer/oc/anxinSign";
    private String sendCodeUrl = publicUrl + "/customer/oc/codeSend";
    private String validateCodeUrl = publicUrl + "/customer/oc/codeValidate";
    private String needCreateReturnAccountUrl = publicUrl + "/customer/oc/needCreateReturnAccount";
    private String searchContractAgreementUrl = publicUrl + "/contract/searchcontractagreement";
    private String downloadSignAgreementFileUrl = publicUrl + "/customer/oc/downloadSignAgreementFile";
    private String checkCodeUrl = publicUrl + "/customer/oc/codeCheck";
    private String querySignStatusUrl = publicUrl + "/customer/oc/querySignStatus";
    private String createReturnAccountToContractUrl = publicUrl + "/customer/oc/createReturnAccount2Contract";

    // -------------合同流程相关接口END ---------
    // 单例
    public static synchronized ContractServiceApi getInstance() {
        // Because getInstance is synchronized, two threads that call it for the first time
        // together still end up with a single instance; every call takes the lock.
        if (instance == null) {
            instance = new ContractServiceApi();
        }
        return instance;
    }

    /**
     * 上传授权文件
     *
     * @param contractId
     * @param callback
     */
    public void uploadServiceFile(String id, String contractId, String serviceCode, String caseCode, File file, final HttpCallback<String> callback) {
        // The File object goes into the same map as the text fields, under the key files, and
        // uploadFiles receives it mixed in with the strings.
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        requestBody.put("files",file);
        requestBody.put("case_code", caseCode);
        requestBody.put("service_code", serviceCode);
        // sign_type is the string "0" for every upload made through this method.
        requestBody.put("sign_type", "0");
        uploadFiles(uploadServiceFileUrl, requestBody, callback);
    }

    /**
     * 删除授权文件
     *
     * @param id
     * @param callback
     */
    public void deleteServiceFile(String id, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("servicefile_id", id);
        // Only the file id is sent, as servicefile_id, using POST.
        post(deleteServiceFileUrl, requestBody, callback);
    }

    /**
     * 查询业务服务联系人信息
     *
     * @param contractId  合同编号ID
     * @param serviceCode 服务类型
     * @param callback
     */
    public void queryServiceInfo(String serviceCode, String contractId, final HttpCallback<String> callback) {
        // Argument order here is serviceCode then contractId, the reverse of commitServiceInfo;
        // swapping them sends each value under the other key.
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("service_code", serviceCode);
        requestBody.put("contract_id", contractId);
        get(queryServiceInfoUrl, requestBody, callback);
    }

    public void commitServiceInfo(String contractId, String serviceCode, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        requestBody.put("service_code", serviceCode);
        // Posts the same two keys that queryServiceInfo reads, but the method takes the contract
        // id first and the service code second.
        post(commitServiceInfoUrl, requestBody, callback);
    }

    // --------------开户相关接口START ---------------------
    public void queryProvinces(String bankName, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        // The bank name travels under bank_type, the same key that the city and branch lookups
        // use.
        requestBody.put("bank_type", bankName);
        get(queryProvincesUrl, requestBody, callback);

    }

    public void queryCities(String bankName, String province, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("bank_type", bankName);
        // Adds province to the bank_type filter that queryProvinces uses.
        requestBody.put("province", province);
        get(queryCitiesUrl, requestBody, callback);
    }

    /**
     *  查询支行信息
     * @param bankName 银行名
     * @param province 省份
     * @param city 市
     * @param callback
     */
    public void queryBranches(String bankName, String province, String city, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("bank_type", bankName);
        requestBody.put("province", province);
        // This is the narrowest lookup: city is added to the bank_type and province filters from
        // queryCities.
        requestBody.put("city", city);
        get(queryBranchesUrl, requestBody, callback);
    }

    /**
     * 签署页面基础信息
     * 获取回款账户信息
     *
     * @param contractId
     * @param callback
     */
    public void querySignInfo(String contractId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        // Reads by GET with only contract_id.
        requestBody.put("contract_id", contractId);
        get(querySignInfoUrl, requestBody, callback);
    }

    /**
     * 创建出金账户
     *
     * @param accountName
     * @param accountNo
     * @param bankId
     * @param contractId
     * @param callback
     */
    public void createAccount(String accountName, String accountNo, String bankId, String contractId, final HttpCallback<String> callback) {
        // accountName and accountNo are adjacent String parameters whose order differs from the
        // order of the puts; callers must not swap them, because each value is sent only under its
        // own key.
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("account_no", accountNo);
        requestBody.put("account_name", accountName);
        requestBody.put("bank_id", bankId);
        requestBody.put("contract_id", contractId);
        post(createAccountUrl, requestBody, callback);
    }
    // --------------开户相关接口END ---------------------

    // --------------合同列表相关接口START ---------------------
    /**
     * 点击Item进入合同详情接口,如果合同有多个户头的，需要指定进入哪一个的合同详情。
     */
    public void querySignContent(String contractId, String cardId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        // When cardId is null, current_card_id is left out entirely, so the request carries no
        // such key at all.
        if (cardId != null) {
            requestBody.put("current_card_id", cardId);
        }
        get(querySignContentUrl, requestBody, callback);
    }

    /**
     * 可签署合同列表查看
     *
     * @param pageNO
     * @param pageSize
     * @param callback
     */
    public void queryContractList(int pageNO, int pageSize, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        // Page number and size are sent as strings; for example, pageNO 2 and pageSize 20 become
        // "2" and "20".
        requestBody.put("page_no", "" + pageNO);
        requestBody.put("page_size", "" + pageSize);
        get(queryContractListUrl, requestBody, callback);
    }
    // --------------合同列表相关接口END ---------------------

    // --------------通用接口--------------------

    /**
     * 查看所有业务服务
     */
    public void queryAllServices(final HttpCallback<String> callback) {
        get(queryAllServicesUrl, (HashMap<String, Object>) null, callback);
    }

    /**
     *  删除服务项目接口
     * @param serviceId 联系人信息的ID
     * @param caseCode 影像资料审核状态
     * @param callback
     */
    public void deleteAllServices(String serviceId, int caseCode, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("customer_service_id", serviceId);
        // caseCode is sent as a string under casecode, with no underscore, unlike the case_code
        // key in uploadServiceFile; for example, 1 becomes "1".
        requestBody.put("casecode", "" + caseCode);
        post(deleteAllServicesUrl, requestBody, callback);
    }

    /**
     * Sends no parameters, like queryAllServices and querySignMode; the cast in the body only
     * fixes the type of the null map.
     */
    public void queryCustomerCounts(final HttpCallback<String> callback) {
        get(queryCustomerCountsUrl, (HashMap<String, Object>) null, callback);
    }

    /**
     * 签署模式
     *
     * @param callback
     */
    public void querySignMode(final HttpCallback<String> callback) {
        get(querySignModeUrl, (HashMap<String, Object>) null, callback);
    }

    public void querySignContentForTab(String contractId, String currentCardId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        // need_img is always the boolean false, and current_card_id is put unconditionally here,
        // even when null, unlike querySignContent.
        requestBody.put("need_img", false);
        requestBody.put("current_card_id", currentCardId);
        get(querySignContentForTabUrl, requestBody, callback);
    }

    /**
     * cfca 签名
     *
     * @param serviceCode
     * @param contractId
     * @param signTime
     * @param currentCardId
     * @param agreementList
     * @param callback
     */
    public void cfcaSign(String serviceCode, String contractId, String signTime, String currentCardId, List<AgreementVO> agreementList, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("service_code", serviceCode);
        requestBody.put("contract_id", contractId);
        requestBody.put("sign_time", signTime);
        requestBody.put("current_card_id", currentCardId);
        // Content is attached only when the list holds at least one agreement; with a null or
        // empty list, the request has no content key.
        if (agreementList != null && agreementList.size() > 0) {
            JSONArray ja = new JSONArray();
            // Each agreement becomes an object with renamed keys: getUrl is stored as pdfUrl and
            // getContent as signContent, while the template id and name keep their names.
            for (AgreementVO vo : agreementList) {
                JSONObject jo = new JSONObject();
                jo.put("agreementTemplateId", vo.getAgreementTemplateId());
                jo.put("agreementTemplateName", vo.getAgreementTemplateName());
                jo.put("pdfUrl", vo.getUrl());
                jo.put("signContent", vo.getContent());
                ja.add(jo);
            }
            JSONObject jContent = new JSONObject();
            jContent.put("agreementList", ja);
            // The wrapper is serialized and sent as a single text field rather than as a nested
            // object; two agreements yield a string like {"agreementList":[{...},{...}]}.
            requestBody.put("content", jContent.toJSONString());
        }
        post(cfcaSignUrl, requestBody, callback);
    }

    /**
     * 安心签名
     *
     * @param serviceCode
     * @param contractId
     * @param signTime
     * @param currentCardId
     * @param callback
     */
    public void anxinSign(String serviceCode, String contractId, String signTime, String currentCardId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("service_code", serviceCode);
        requestBody.put("contract_id", contractId);
        requestBody.put("sign_time", signTime);
        requestBody.put("current_card_id", currentCardId);
        // Posts the same four fields as cfcaSign but never any agreement content.
        post(anxinSignUrl, requestBody, callback);
    }

    /**
     * 需要开回款账户
     *
     * @param contractId
     * @param callback
     */
    public void needCreateReturnAccount(String contractId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        // Read by GET with contract_id as the only parameter.
        requestBody.put("contract_id", contractId);
        get(needCreateReturnAccountUrl, requestBody, callback);
    }

    /**
     *  发送验证码
     * @param contractId
     * @param callback
     */
    public void sendCode(String contractId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        // Posts only contract_id; validateCode and checkCode use the same key for the same
        // contract.
        post(sendCodeUrl, requestBody, callback);
    }

    /**
     *  验证验证码
     * @param contractId
     * @param authCode
     * @param callback
     */
    public void validateCode(String contractId, String authCode, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        // The code the user entered is sent as auth_code next to the contract id.
        requestBody.put("auth_code", authCode);
        post(validateCodeUrl, requestBody, callback);
    }

    /**
     *  协议签名失败记录查询
     * @param contractId
     * @param callback
     */
    public void searchContractAgreement(String contractId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        get(searchContractAgreementUrl, requestBody, callback);
    }

    /**
     *  判断验证码是否已验证
     * @param contractId
     * @param callback
     */
    public void checkCode(String contractId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        // Uses POST even though it sends only an id, matching sendCode and validateCode.
        post(checkCodeUrl, requestBody, callback);
    }

    /**
     * 下载云合同
     * @param callback
     */
    public void downloadSignAgreementFile(String id, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("agreement_ids", id);
        // all is the integer 0 on every call, and the id string is sent as given under
        // agreement_ids.
        requestBody.put("all", 0);
        post(downloadSignAgreementFileUrl, requestBody, callback);
    }

    /**
     *  回款账户状态查询
     * @param callback
     */
    public void querySignStatus(String contractId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        requestBody.put("contract_id", contractId);
        // A status lookup that is sent by POST with contract_id as its only field.
        post(querySignStatusUrl, requestBody, callback);
    }

    /**
     *  之后需创建回款账户
     * @param contractId
     * @param callback
     */
    public void createReturnAccountToContract(String contractId, final HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<String, Object>();
        // Sent by GET with contract_id as the only parameter, the same shape as
        // needCreateReturnAccount.
        requestBody.put("contract_id", contractId);
        get(createReturnAccountToContractUrl, requestBody, callback);
    }

}

/*
 * Static wrappers that turn each business call into one HttpUtils request. Each method fills a
 * small map or JSON string from its arguments, picks a URL built on either the api host or the
 * common host, and hands HttpUtils the request, the caller's HttpCallback and, where given, a
 * result class or TypeReference. Every method is void, so results reach the caller only through
 * the callback, where one is passed. Several methods read the current user or customer id from
 * UserSession at call time, so they expect a session to exist.
 */
package com.belvelin.qxapp.api;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.belvelin.cashier.vo.AccountVO;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.vo.BlockChainPropertyVO;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;
import com.belvelin.qxapp.vo.AdminVO;
import com.belvelin.qxapp.vo.BindCustomerResultVO;
import com.belvelin.qxapp.vo.CreditInfoVO;
import com.belvelin.qxapp.vo.ListCustomerResultVO;
import com.belvelin.qxapp.vo.LoginUserVO;
import com.belvelin.qxapp.vo.ReturnedVoucherInfoVO;
import com.belvelin.qxapp.vo.VoucherBalanceVO;
import com.belvelin.qxapp.vo.VoucherFinancingDetialVO;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.PermissionRoleVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 业务平台接口
 */

public class QxApi {
    /**
     * Both hosts are read once when QxApi is initialized, and every URL below is concatenated from
     * them at that moment, so later changes to QXBaseApplication.apiUrl or httpUrl do not reach
     * these strings.
     */
    private static String apiHost = QXBaseApplication.apiUrl;
    private static String commonHost = QXBaseApplication.httpUrl;

    private static String sendMessageUrl = apiHost + "/message/sendByType";
    private static String blockChainPropertyUrl = apiHost + "/abv/blockchain/queryBlockChainProperty";
    private static String createFriendUrl = apiHost + "/customer/friend/create";
    private static String loanApplicationDetailUrl = apiHost + "/abv/loan/getAbvLoanApplicationDetail";
    private static String loanApplyUrl = apiHost + "/abv/loan/loanApply";
    private static String availableBalanceUrl = apiHost + "/abv/blockchain/queryAvailableBalance";
    private static String listPageSitesUrl = apiHost + "/message/listPageSites";
    private static String provincesUrl = commonHost + "/api/common/v1/provinces/list";
    private static String citiesUrl = commonHost + "/api/common/v1/cities/list";
    private static String districtsUrl = commonHost + "/api/common/v1/dists/list";
    private static String deleteUserUrl = commonHost + "/api/user/v1/user/delete";
    private static String logoutUrl = commonHost + "/api/user/v1/login/logout";
    private static String loanCostSummaryUrl = commonHost + "/api/common/v1/data/loanCostSummary";
    private static String currentAdminUrl = commonHost + "/api/user/v1/user/getCurrentAdmin";
    private static String updateUserRoleUrl = commonHost + "/api/user/v1/role/updateUserRole";
    private static String operatorInfoUrl = commonHost + "/api/user/v1/user/getOperatorInfo";
    private static String rolesUrl = commonHost + "/api/user/v1/role/getRoles";
    private static String userInfoUrl = commonHost + "/api/user/v1/user/getUserInfo";
    private static String frozenUrl = commonHost + "/api/user/v2/frozen";
    private static String settlementAccountsUrl = String.format("%s/account/getcurrentcustomersettlementaccountlist", apiHost);
    private static String reportGpsUrl = String.format("%s/api/mobile/v1/public/config/reportGps", commonHost);
    private static String listCustomerUrl = String.format("%s/api/user/v2/listCustomer", commonHost);
    private static String bindCustomerUrl = String.format("%s/api/user/v2/customerBind/bindCustomer", commonHost);
    private static String switchCustomerUrl = String.format("%s/api/user/v2/login/switchCustomer", commonHost);
    private static String sendAuthCodeUrl = String.format("%s/api/user/v2/customerBind/sendAuthCode", commonHost);
    private static String appealUrl = String.format("%s/api/user/v2/appeal", commonHost);
    private static String creditListUrl = commonHost + "/api/customer/v2/credit/list";
    private static String feedbackUrl = commonHost + "/api/customer/v2/feedback/service";

    /**
     * Puts all four arguments into the map unchecked and posts it with postJsonMap, which takes no
     * result class.
     */
    public static void submitAppeal(String cellphone, String customerName, String captcha, String event, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("cellphone", cellphone);
        params.put("customerName", customerName);
        params.put("captcha", captcha);
        params.put("event", event);
        HttpUtils.postJsonMap(appealUrl, params, callback);
    }

    /**
     * Posts only the customer id; switchCustomer below builds the identical body and differs only
     * in URL.
     */
    public static void sendAuthCode(String customerId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("customerId", customerId);
        HttpUtils.postJsonMap(sendAuthCodeUrl, params, callback);
    }

    public static void switchCustomer(String customerId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("customerId", customerId);
        HttpUtils.postJsonMap(switchCustomerUrl, params, callback);
    }

    public static void bindCustomer(String customerId, String authCode, HttpCallback<BindCustomerResultVO> callback) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("customerId", customerId);
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the body
        // carries only customerId.
        if (!TextUtils.isEmpty(authCode)) {
            params.put("authCode", authCode);
        }
        // Passes BindCustomerResultVO.class as the result type, matching the callback's type
        // parameter.
        HttpUtils.postJsonParams(bindCustomerUrl, params, callback, BindCustomerResultVO.class);
    }

    public static void listCustomers(String customerName, int pageNo, HttpCallback<ListCustomerResultVO> callback) {
        HashMap<String, Object> params = new HashMap<>(2);
        // A null or empty name is left out of the body rather than sent.
        if (!TextUtils.isEmpty(customerName)) {
            params.put("customerName", customerName);
        }
        params.put("pageNo", pageNo);
        // Page size is fixed, so callers choose only the page number, which is sent as given.
        params.put("pageSize", 20);//默认每页加载20条数据
        HttpUtils.postJsonParams(listCustomerUrl, params, callback, ListCustomerResultVO.class);
    }

    /**
     * 上报用户gps信息
     */
    public static void reportGps(String companyType, String ipAddress, String phoneNum, double latitude, double longtitude, String stageName, HttpCallback<String> callback) {
        // Builds two levels of map: device fields go into gpsInfoVO, which is nested under
        // gpsReportVO alongside the session's customer and user names.
        HashMap<String, Object> gpsInfoVO = new HashMap<>(6);
        gpsInfoVO.put("deviceType", "android");
        // Coordinates are sent as text via Double.toString, e.g. 31.2 becomes "31.2".
        gpsInfoVO.put("latitude", Double.toString(latitude));
        gpsInfoVO.put("longtitude", Double.toString(longtitude));
        gpsInfoVO.put("ipAddress", ipAddress);
        gpsInfoVO.put("phoneNum", phoneNum);

        HashMap<String, Object> gpsReportVO = new HashMap<>(5);
        gpsReportVO.put("companyType", companyType);
        // Reads the current user twice from UserSession; getCurrentUser must return a user or
        // these calls throw NullPointerException.
        gpsReportVO.put("customerName", UserSession.getInstance().getCurrentUser().getCustomerName());
        gpsReportVO.put("stageName", stageName);
        gpsReportVO.put("userName", UserSession.getInstance().getCurrentUser().getUserName());
        gpsReportVO.put("gpsInfoVO", gpsInfoVO);

        HashMap<String, Object> params = new HashMap<>(1);
        try {
            // The whole nested report is rendered to JSON with fastjson, URL-encoded as UTF-8 and
            // passed to getWithParams as the single parameter gpsReportVO; Java always supports
            // UTF-8, so the catch only logs.
            params.put("gpsReportVO", URLEncoder.encode(new JSONObject(gpsReportVO).toJSONString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        HttpUtils.getWithParams(reportGpsUrl, params, callback);
    }

    /**
     * 结算账户列表
     */
    public static void listSettlementAccounts(HttpCallback<List<AccountVO>> callback) {
        // The anonymous TypeReference subclass keeps the generic List<AccountVO> type, which a
        // plain class literal cannot express because of erasure, so fastjson can build the
        // elements as AccountVO.
        TypeReference<List<AccountVO>> type = new TypeReference<List<AccountVO>>() {
        };
        HttpUtils.get(settlementAccountsUrl, callback, type);
    }

    public static void getUserInfo(HttpCallback<String> callback) {
        // Posts an empty JSON object as the body and asks for the reply as a raw String, leaving
        // parsing to the caller.
        HttpUtils.postJsonString(userInfoUrl, "{}", callback, String.class);
    }

    public static void updateFrozenState(String userId, boolean frozen, HttpCallback<String> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("userId", userId);
        // frozen=true sends operateType 0 and frozen=false sends 1, e.g. updateFrozenState(id,
        // true, cb) posts userId=id with operateType 0.
        params.put("operateType", frozen ? 0 : 1);
        HttpUtils.postJsonParams(frozenUrl, params, callback, String.class);
    }

    public static void getRoles(String userId, List<Integer> roleIds, boolean filterPermission, HttpCallback<List<PermissionRoleVO>> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(3);
        params.put("userId", userId);
        params.put("filterPermission ", filterPermission);
        params.put("roleIds", roleIds);
        TypeReference<List<PermissionRoleVO>> type = new TypeReference<List<PermissionRoleVO>>() {
        };
        // Unlike its neighbours, this builds the JSON text itself with fastjson's JSONObject and
        // posts it as a string, pairing it with a TypeReference so the reply arrives as
        // List<PermissionRoleVO>.
        HttpUtils.postJsonString(rolesUrl, new JSONObject(params).toJSONString(), callback, type);
    }

    public static void getOperatorInfo(HttpCallback<LoginUserVO> callback) {
        // getOperatorInfo and getCurrentAdmin below differ only in URL and result class; both pass
        // null for the parameter map.
        HttpUtils.getWithParams(operatorInfoUrl, null, callback, LoginUserVO.class);
    }

    public static void updateUserRole(String userId, int[] roleIds, HttpCallback<Boolean> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        params.put("userId", userId);
        // The int array is put into the map as is; the callback receives the reply as Boolean.
        params.put("roleIds", roleIds);
        HttpUtils.postJsonParams(updateUserRoleUrl, params, callback, Boolean.class);
    }

    public static void getCurrentAdmin(HttpCallback<AdminVO> callback) {
        HttpUtils.getWithParams(currentAdminUrl, null, callback, AdminVO.class);
    }

    public static void getLoanCostSummary(HttpCallback<String> callback) {
        // Uses the getWithParams overload without a result class, matching the String-typed
        // callback.
        HttpUtils.getWithParams(loanCostSummaryUrl, null, callback);
    }

    /**
     * 发送系统消息
     */
    public static void sendMessageByType(Map<String, Object> params) {
        // Passes null as the callback, so callers get no success or failure signal from this
        // request.
        HttpUtils.postForm(sendMessageUrl,
                params, null);
    }

    /**
     * 查询区块链属性
     */
    public static void queryBlockChainProperty(HttpCallback<BlockChainPropertyVO> callback) {

        ArrayMap<String, Object> params = new ArrayMap<>(1);
        // serviceCode is a fixed value sent with every call; createFriend below sends the same
        // code.
        params.put("serviceCode", "JQPJ");

        HttpUtils.getWithParams(blockChainPropertyUrl,
                params,
                callback,
                BlockChainPropertyVO.class);
    }

    /**
     * 创建好友关系
     */
    public static void createFriend(String friendId, HttpCallback<String> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("friendId", friendId);
        params.put("serviceCode", "JQPJ");
        // Posts as a form rather than JSON, like sendMessageByType.
        HttpUtils.postForm(createFriendUrl,
                params, callback);
    }


    /**
     * 票据融资详情
     */
    public static void getLoanApplicationDetail(String jsonStr, HttpCallback<VoucherFinancingDetialVO> callback) {

        // The caller must supply the complete JSON body; this method adds nothing to it and reads
        // the reply as VoucherFinancingDetialVO.
        HttpUtils.postJsonString(loanApplicationDetailUrl,
                jsonStr,
                callback,
                VoucherFinancingDetialVO.class);
    }

    /**
     * 申请贷款
     */
    public static void applyLoan(String jsonStr, HttpCallback<Boolean> callback) {

        // As above, the body is built entirely by the caller; the reply is read as Boolean.
        HttpUtils.postJsonString(loanApplyUrl,
                jsonStr,
                callback,
                Boolean.class);
    }

    /**
     * 获取客户可用余额
     */
    public static void queryAvailableBalance(HttpCallback<VoucherBalanceVO> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        // The customer id comes from UserSession when the call is made, not from an argument, so
        // the query is for the session's current customer.
        params.put("customerId", UserSession.getInstance().getCustomerId());
        HttpUtils.getWithParams(availableBalanceUrl,
                params,
                callback,
                VoucherBalanceVO.class);
    }

    public static void listPageSites(HttpCallback<ReturnedVoucherInfoVO> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(2);
        // Both filters are fixed; callers cannot change type or isNotRead.
        params.put("type", 2);
        params.put("isNotRead", true);
        HttpUtils.getWithParams(listPageSitesUrl, params, callback, ReturnedVoucherInfoVO.class);
    }


    public static void listProvinces(HttpCallback<String> callback) {
        // Sends an empty ArrayMap through postJsonParams with a String result, while listCities
        // and listDistricts use postJsonMap with one id each.
        HttpUtils.postJsonParams(provincesUrl, new ArrayMap(0), callback, String.class);
    }

    public static void listCities(String provId, HttpCallback<String> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("provId", provId);
        HttpUtils.postJsonMap(citiesUrl, params, callback);
    }

    public static void listDistricts(String cityId, HttpCallback<String> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("cityId", cityId);
        HttpUtils.postJsonMap(districtsUrl, params, callback);
    }

    public static void deleteUser(String pkey, HttpCallback<String> callback) {
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        // The argument is sent under the key userPkey.
        params.put("userPkey", pkey);

        HttpUtils.postJsonMap(deleteUserUrl, params, callback);
    }


    /**
     * 用户注销
     */
    public static void logout(HttpCallback<String> callback) {
        // Passes null as the map; nothing from the session is added here.
        HttpUtils.postJsonMap(logoutUrl, null, callback);
    }

    public static void getCreditList(HttpCallback<CreditInfoVO> callback) {
        // Plain GET with no parameters, reply typed as CreditInfoVO.
        HttpUtils.get(creditListUrl, callback, CreditInfoVO.class);
    }

    public static void submitFeedback(String cellphone, String customerName, String service, String maxRate, String otherDesc, HttpCallback<String> callback) {
        // All five strings are put into the body as given; none is checked for null or emptiness.
        ArrayMap<String, Object> params = new ArrayMap<>(1);
        params.put("cellphone", cellphone);
        params.put("customerName", customerName);
        params.put("service", service);
        params.put("maxRate", maxRate);
        params.put("otherDesc", otherDesc);
        HttpUtils.postJsonMap(feedbackUrl, params, callback);
    }
}

/*
 * Static wrappers for the account, WeChat-binding, captcha and ledger endpoints. Each method packs
 * its arguments into a map or JSON string and hands it to HttpUtils together with the URL, the
 * caller's callback and the class the reply should be parsed into. The encoding is chosen per
 * endpoint: JSON built from a map, raw JSON strings, form posts, or GET query parameters. Three
 * methods read the shared UserSession, and the class keeps no state beyond its fixed URLs.
 */
package com.belvelin.user.account;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.AbvDocumentVO;
import com.belvelin.user.vo.BlockChainTransationFlowVO;
import com.belvelin.user.vo.TransactionVO;
import com.belvelin.user.vo.VoucherVO;
import com.belvelin.user.vo.WXInfoVO;
import com.belvelin.user.vo.WXTokenVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi {

    /**
     * Both base URLs are copied when the class loads, and every endpoint URL below is concatenated
     * from them at that moment, so the URLs stay fixed afterwards.
     */
    private static String apiBaseUrl = QXBaseApplication.httpUrl;
    private static String customerApiBaseUrl = QXBaseApplication.apiUrl;

    /**
     * The asset, document, flow and blockchain-log endpoints sit under the customer API base; the
     * user, captcha and IM endpoints further down use the other base.
     */
    private static String registerAssetUrl = customerApiBaseUrl + "/customer/asset/user/register";
    private static String queryAbvDocumentsUrl = customerApiBaseUrl + "/abv/AbvDocument/queryAbvDocumentsByAssetAddressIds";
    private static String saveAbvFlowsUrl = customerApiBaseUrl + "/abv/AbvFlow/saveAbvFlows";
    private static String updateAbvFlowsUrl = customerApiBaseUrl + "/abv/AbvFlow/updateAbvFlows";
    private static String queryStarLedgerFlowsUrl = customerApiBaseUrl + "/abv/AbvFlow/querystarLedgerFlows";
    private static String findTransationConvertsUrl = customerApiBaseUrl + "/abv/AbvFlow/findTransationConverts";
    private static String saveBlockChainRequestLogUrl = customerApiBaseUrl + "/abv/blockchain/saveBlockChainRequestLog";

    private static String registerStatusUrl = apiBaseUrl + "/api/user/v2/public/registerStatus";
    private static String loginUrl = apiBaseUrl + "/api/user/v2/public/login";
    private static String loginWeChatUrl = apiBaseUrl + "/api/user/v2/public/login/weChat";
    private static String registerUrl = apiBaseUrl + "/api/user/v2/public/register";
    private static String generateCaptchaUrl = apiBaseUrl + "/api/common/v1/captcha/generate/graphical";
    private static String getAuthTokenUrl = apiBaseUrl + "/api/user/v1/public/getAuthToken";
    private static String bindWeChatUrl = apiBaseUrl + "/api/user/v1/public/bindUserWeChat";
    private static String unbindWeChatUrl = apiBaseUrl + "/api/user/v1/public/unBindUserWeChat";
    private static String isWeChatBoundUrl = apiBaseUrl + "/api/user/v1/public/isBind";
    private static String getWeChatInfoUrl = apiBaseUrl + "/api/user/v1/public/getByUserId";
    private static String getImAccountUrl = apiBaseUrl + "/api/mobile/v1/getimaccount";

    private static String sendCaptchaMessageUrl = apiBaseUrl + "/api/common/v1/captcha/send/message";
    private static String validateCaptchaUrl = apiBaseUrl + "/api/common/v1/captcha/validate";
    private static String resetPasswordUrl = apiBaseUrl + "/api/user/v2/public/resetPassword";
    private static String unlockUrl = apiBaseUrl + "/api/user/v2/public/unlock";

    /**
     * 查询手机号是否存在
     */
    public static void checkRegisterStatus(String cellphone, HttpCallback<Boolean> callback) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>(1);
        params.put("cellphone", cellphone);
        HttpUtils.postJsonParams(registerStatusUrl, params, callback, Boolean.class);
    }

    /**
     * 登录
     */
    public static void login(String cellphone, String passwd, HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("cellphone", cellphone);
        params.put("password", passwd);
        // The reply is passed on unparsed as a String. A UserLoginCallback subclass can serve as
        // the callback, since it is an HttpCallback<String> that turns this string into the
        // session's UserVO.
        HttpUtils.postJsonParams(loginUrl, params, callback, String.class);
    }

    /**
     * 微信登录
     */
    public static void loginWeChat(String accessToken, String openId, HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("accessToken", accessToken);
        params.put("openid", openId);
        // Keys differ between endpoints: this one sends the token as accessToken and the id as
        // openid, while bindWeChat sends the token under token.
        HttpUtils.postJsonParams(loginWeChatUrl, params, callback, String.class);
    }

    /**
     * 注册
     */
    public static void register(String cellphone, String password, String captcha, HttpCallback<String> callback) {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>(3);
        params.put("cellphone", cellphone);
        params.put("password", password);
        params.put("captcha", captcha);
        // The three fields travel together in one JSON object, the same shape resetPassword sends.
        HttpUtils.postJsonParams(registerUrl, params, callback, String.class);
    }

    /**
     * 获取微信信息
     */
    public static void getWeChatInfo(HttpCallback<WXInfoVO> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        // The id is taken from the session's current user, so a current user must be set before
        // calling; it is sent as a GET query parameter.
        params.put("userId", UserSession.getInstance().getCurrentUser().getId());
        HttpUtils.getWithParams(getWeChatInfoUrl, params, callback, WXInfoVO.class);
    }

    /**
     * 查询微信是否绑定
     */
    public static void isWeChatBound(String unionId, HttpCallback<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("unionId", unionId);
        // Looks up the binding by the unionId supplied by the caller and does not read the
        // session, unlike getWeChatInfo and unbindWeChat.
        HttpUtils.getWithParams(isWeChatBoundUrl, params, callback, Boolean.class);
    }

    /**
     * 解绑微信
     */
    public static void unbindWeChat(HttpCallback<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        // Unbinds the session's current user, which must therefore be set; unlike isWeChatBound,
        // this is a JSON POST.
        params.put("userId", UserSession.getInstance().getCurrentUser().getId());
        HttpUtils.postJsonParams(unbindWeChatUrl, params, callback, Boolean.class);
    }

    /**
     * 绑定微信
     */
    public static void bindWeChat(String accessToken, String openId, String userId, HttpCallback<WXInfoVO> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("token", accessToken);
        params.put("openid", openId);
        // Here userId comes from the caller rather than from the session, and the reply is parsed
        // into a WXInfoVO.
        params.put("userId", userId);
        HttpUtils.postJsonParams(bindWeChatUrl, params, callback, WXInfoVO.class);
    }

    /**
     * 获取微信授权token
     */
    public static void getWeChatToken(String code, HttpCallback<WXTokenVO> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("code", code);
        // The code goes to this app's own server at apiBaseUrl, not to the WeChat host, and the
        // reply is parsed into a WXTokenVO.
        HttpUtils.postJsonParams(getAuthTokenUrl, params, callback, WXTokenVO.class);
    }

    public static void generateCaptcha(String capthcaId, HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("capthcaId", capthcaId);
        // This overload takes no result class; the callback is typed to String.
        HttpUtils.getWithParams(generateCaptchaUrl, params, callback);
    }

    /**
     * 注冊资产
     *
     * @param params
     * @param callback
     */
    public static void registerAsset(Map<String, Object> params, HttpCallback<String> callback) {
        // Sends the caller's map unchanged as form fields rather than JSON, so the map's keys
        // become the request's field names.
        HttpUtils.postForm(registerAssetUrl, params, callback, String.class);
    }

    /**
     * 根据资产地址ID查询文档
     */
    public static void queryAbvDocuments(JSONObject assetAddressIds, HttpCallback<List<AbvDocumentVO>> callback) {
        // The JSONObject is serialized here, so a null argument throws NullPointerException before
        // any request is made. The reply is parsed as a list whose elements are AbvDocumentVO, the
        // class passed in.
        HttpUtils.postJsonString(queryAbvDocumentsUrl, assetAddressIds.toJSONString(), callback, AbvDocumentVO.class);
    }

    /**
     * 保存流水
     */
    public static void saveAbvFlows(JSONArray flows, HttpCallback<List<TransactionVO>> callback) {
        // Same pattern as queryAbvDocuments, but with a JSON array body; the saved flows come back
        // as TransactionVO elements.
        HttpUtils.postJsonString(saveAbvFlowsUrl, flows.toJSONString(), callback, TransactionVO.class);
    }

    public static void updateAbvFlows(JSONArray flows, HttpCallback<String> callback) {
        // The reply is left as a String, unlike saveAbvFlows, which parses its list.
        HttpUtils.postJsonString(updateAbvFlowsUrl, flows.toJSONString(), callback, String.class);
    }

    public static void queryStarLedgerFlows(JSONObject flows, HttpCallback<List<BlockChainTransationFlowVO>> callback) {
        // The whole object becomes the request body, and each result element is parsed as
        // BlockChainTransationFlowVO.
        HttpUtils.postJsonString(queryStarLedgerFlowsUrl, flows.toJSONString(), callback, BlockChainTransationFlowVO.class);
    }

    public static void findTransationConverts(String jsonStr, HttpCallback<List<VoucherVO>> callback) {
        // Takes JSON that the caller has already serialized, and sends the string as is.
        HttpUtils.postJsonString(findTransationConvertsUrl, jsonStr, callback, VoucherVO.class);
    }

    public static void saveBlockChainRequestLog(String jsonStr) {
        // The log is sent only while a user is logged in; otherwise the call does nothing.
        if (UserSession.getInstance().isLoggedIn()) {
            // No callback is given, so neither the reply nor a failure reaches the caller.
            HttpUtils.postJsonString(saveBlockChainRequestLogUrl, jsonStr, null, String.class);
        }
    }

    public static void getImAccount(String userKey, String corpName, HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("userKey", userKey);
        params.put("corpName", corpName);
        // Unlike the other user endpoints, this one goes to the mobile API path, and the reply
        // stays a raw string.
        HttpUtils.postJsonParams(getImAccountUrl, params, callback, String.class);
    }

    public static void sendCaptchaMessage(String cellPhone, HttpCallback<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("cellPhone", cellPhone);
        // Sent as a GET query parameter under cellPhone, which is spelled differently from the
        // cellphone key used by login, register and resetPassword.
        HttpUtils.getWithParams(sendCaptchaMessageUrl, params, callback, Boolean.class);
    }

    public static void validateCaptcha(String capthcaId, String content, HttpCallback<Boolean> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("capthcaId", capthcaId);
        params.put("content", content);
        // Posted as form fields rather than JSON, using the same capthcaId key that
        // generateCaptcha sends.
        HttpUtils.postForm(validateCaptchaUrl, params, callback, Boolean.class);
    }

    public static void resetPassword(String cellphone, String password, String captcha, HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(3);
        params.put("cellphone", cellphone);
        params.put("password", password);
        params.put("captcha", captcha);
        // Sends the same three fields as register, but to the reset endpoint.
        HttpUtils.postJsonParams(resetPasswordUrl, params, callback, String.class);
    }

    public static void unlock(String cellphone, String captcha, HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("cellphone", cellphone);
        params.put("captcha", captcha);
        // Only the phone number and captcha are sent; no password is included.
        HttpUtils.postJsonParams(unlockUrl, params, callback, String.class);
    }
}

/*
 * Stand-in backend for local runs and tests: accounts. Register, password login (5 wrong passwords
 * in a row lock the account: code 91042203), SMS and picture captchas, reset password, unlock,
 * WeChat sign-in and binding (with WeChat's token refresh), the IM account, device info, logout.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatServer;

public class UserEndpoints implements EndpointGroup {

    public static final int NOT_REGISTERED = 91042201;
    public static final int WRONG_PASSWORD = 91042202;
    public static final int LOCKED = 91042203;
    public static final int WRONG_CAPTCHA = 91041001;
    public static final int WECHAT_NOT_BOUND = 91042204;
    /** Wrong passwords in a row that lock the account. */
    public static final int LOCK_AFTER = 5;

    @Override
    public void register(Router router) {
        router.open("/api/user/v2/public/registerStatus", ex ->
                ex.ok(ex.store.userByPhone(ex.required("cellphone")) != null));
        router.open("/api/user/v2/public/login", this::login);
        router.open("/api/user/v2/public/register", this::register);
        router.open("/api/common/v1/captcha/send/message", this::sendSms);
        router.open("/api/common/v1/captcha/generate/graphical", this::generateCaptcha);
        router.open("/api/common/v1/captcha/validate", this::validateCaptcha);
        router.open("/api/user/v2/public/resetPassword", this::resetPassword);
        router.open("/api/user/v2/public/unlock", this::unlock);
        router.open("/api/user/v1/public/getAuthToken", this::weChatToken);
        router.open("/api/user/v1/public/isBind", ex ->
                ex.ok(ex.store.find("users", "wechatUnionid", ex.required("unionId")) != null));
        router.open("/api/user/v2/public/login/weChat", this::loginWeChat);
        router.open("/api/user/v1/public/bindUserWeChat", this::bindWeChat);
        router.open("/api/user/v1/public/unBindUserWeChat", this::unbindWeChat);
        router.open("/api/user/v1/public/getByUserId", ex ->
                ex.ok(weChatInfo(ex.store, boundAccount(ex.store, ex.required("userId")))));
        // WeChat's own token refresh (sns/oauth2/refresh_token), answered in WeChat's format
        router.open("/sns/oauth2/refresh_token", this::refreshWeChatToken);
        router.add("/api/mobile/v1/getimaccount", this::imAccount);
        router.add("/api/user/v2/deviceInfo", ex -> {
            JSONObject device = ex.jsonObject();
            device.put("userId", ex.session().userId);
            ex.store.list("devices").add(device);
            ex.ok(true);
        });
        router.add("/api/user/v1/login/logout", ex -> {
            ex.store.sessions.remove(ex.token);
            ex.ok(true);
        });
    }

    private void login(Exchange ex) {
        JSONObject user = ex.store.userByPhone(ex.required("cellphone"));
        if (user == null) {
            throw ApiException.bad(NOT_REGISTERED, "该手机号未注册");
        }
        if (user.getBooleanValue("locked")) {
            throw ApiException.bad(LOCKED, "账户已被锁定");
        }
        if (!user.getString("password").equals(ex.param("password"))) {
            int failures = user.getIntValue("failures") + 1;
            user.put("failures", failures);
            if (failures >= LOCK_AFTER) {
                user.put("locked", true);
                throw ApiException.bad(LOCKED, "密码错误次数过多，账户已被锁定");
            }
            throw ApiException.bad(WRONG_PASSWORD, "密码错误");
        }
        user.put("failures", 0);
        ex.ok(userJson(ex.store, user, ex.store.openSession(user.getString("userId"))));
    }

    /** The user as login and switchCustomer answer it, for the company the user works for. */
    static JSONObject userJson(Store store, JSONObject user, String token) {
        JSONObject json = new JSONObject(true);
        json.put("userId", user.getString("userId"));
        json.put("userName", user.getString("userName"));
        json.put("cellphone", user.getString("cellphone"));
        json.put("token", token);
        json.put("superAdmin", user.getBooleanValue("superAdmin"));
        json.put("admin", user.getBooleanValue("admin"));
        json.put("permissionCodes", user.getJSONArray("permissionCodes"));
        json.put("roleIds", user.getJSONArray("roleIds"));
        json.put("listCustomerSize", CorpEndpoints.relatedCompanies(store, user, null).size());
        json.put("hasNewCustomers", !user.getJSONArray("invited").isEmpty());
        JSONObject company = store.company(user.getString("currentCustomerId"));
        if (company != null) {
            json.put("customerId", company.getString("customerId"));
            json.put("customerName", company.getString("customerName"));
            json.put("customerType", company.getString("customerType"));
            json.put("admittedState", company.getBooleanValue("admitted"));
            json.put("blockingAddress", company.getString("blockingAddress"));
            JSONArray services = new JSONArray();
            for (Object code : company.getJSONArray("serviceCodes")) {
                JSONObject service = new JSONObject(true);
                service.put("serviceCode", code);
                service.put("status", company.getString("serviceStatus"));
                services.add(service);
            }
            json.put("customerServiceList", services);
        }
        return json;
    }

    private void register(Exchange ex) {
        String cellphone = ex.required("cellphone");
        if (ex.store.userByPhone(cellphone) != null) {
            throw ApiException.bad(91042205, "该手机号已注册");
        }
        checkSmsCode(ex, cellphone);
        JSONObject user = new JSONObject(true);
        user.put("userId", ex.store.newId("U"));
        user.put("userName", cellphone);
        user.put("cellphone", cellphone);
        user.put("password", ex.required("password"));
        user.put("customers", new JSONArray());
        user.put("invited", new JSONArray());
        user.put("permissionCodes", new JSONArray());
        user.put("roleIds", new JSONArray());
        ex.store.list("users").add(user);
        ex.ok(true);
    }

    private void sendSms(Exchange ex) {
        String cellphone = ex.required("cellPhone");
        ex.store.smsCodes.put(cellphone, ex.store.digits(6));
        ex.ok(true);
    }

    /** The SMS code last sent to the phone must match the captcha value; it is used up. */
    private static void checkSmsCode(Exchange ex, String cellphone) {
        String code = ex.store.smsCodes.get(cellphone);
        if (code == null || !code.equals(ex.param("captcha"))) {
            throw ApiException.bad(WRONG_CAPTCHA, "验证码错误");
        }
        ex.store.smsCodes.remove(cellphone);
    }

    private void generateCaptcha(Exchange ex) {
        String code = ex.store.digits(4);
        ex.store.captchas.put(ex.required("capthcaId"), code);
        ex.store.lastCaptcha = code;
        ex.ok(CaptchaImage.pngBase64(code));
    }

    private void validateCaptcha(Exchange ex) {
        String id = ex.required("capthcaId");
        String code = ex.store.captchas.get(id);
        boolean valid = code != null && code.equalsIgnoreCase(ex.param("content"));
        if (valid) {
            ex.store.captchas.remove(id);
        }
        ex.ok(valid);
    }

    private void resetPassword(Exchange ex) {
        String cellphone = ex.required("cellphone");
        JSONObject user = ex.store.userByPhone(cellphone);
        if (user == null) {
            throw ApiException.bad(NOT_REGISTERED, "该手机号未注册");
        }
        checkSmsCode(ex, cellphone);
        user.put("password", ex.required("password"));
        user.put("failures", 0);
        ex.ok(true);
    }

    private void unlock(Exchange ex) {
        String cellphone = ex.required("cellphone");
        JSONObject user = ex.store.userByPhone(cellphone);
        if (user == null) {
            throw ApiException.bad(NOT_REGISTERED, "该手机号未注册");
        }
        checkSmsCode(ex, cellphone);
        user.put("locked", false);
        user.put("failures", 0);
        ex.ok(true);
    }

    // ---- WeChat: wechatAccounts in seed.json are the WeChat users; an OAuth code names one of them

    private void weChatToken(Exchange ex) {
        JSONObject account = ex.store.find("wechatAccounts", "code", ex.required("code"));
        if (account == null) {
            throw ApiException.bad(40029, "invalid code");
        }
        ex.ok(issueWeChatToken(ex.store, account));
    }

    private static JSONObject issueWeChatToken(Store store, JSONObject account) {
        account.put("accessToken", "AT" + store.digits(16));
        account.put("refreshToken", "RT" + store.digits(16));
        JSONObject token = new JSONObject(true);
        token.put("access_token", account.getString("accessToken"));
        token.put("expires_in", 7200);
        token.put("refresh_token", account.getString("refreshToken"));
        token.put("openid", account.getString("openid"));
        token.put("scope", "snsapi_userinfo");
        token.put("unionid", account.getString("unionid"));
        return token;
    }

    private void refreshWeChatToken(Exchange ex) {
        JSONObject account = ex.store.find("wechatAccounts", "refreshToken", ex.param("refresh_token"));
        if (account == null) {
            JSONObject error = new JSONObject(true);
            error.put("errcode", 40030);
            error.put("errmsg", "invalid refresh_token");
            ex.data(error);
            return;
        }
        ex.data(issueWeChatToken(ex.store, account));
    }

    /** The WeChat account the access token was issued for. */
    private static JSONObject accountByToken(Exchange ex, String accessToken, String openid) {
        JSONObject account = ex.store.find("wechatAccounts", "openid", openid);
        if (account == null || accessToken == null || !accessToken.equals(account.getString("accessToken"))) {
            throw ApiException.bad(40001, "微信授权已失效");
        }
        return account;
    }

    private void loginWeChat(Exchange ex) {
        JSONObject account = accountByToken(ex, ex.param("accessToken"), ex.param("openid"));
        JSONObject user = ex.store.find("users", "wechatOpenid", account.getString("openid"));
        if (user == null) {
            throw ApiException.bad(WECHAT_NOT_BOUND, "该微信未绑定账号");
        }
        if (user.getBooleanValue("locked")) {
            throw ApiException.bad(LOCKED, "账户已被锁定");
        }
        ex.ok(userJson(ex.store, user, ex.store.openSession(user.getString("userId"))));
    }

    private void bindWeChat(Exchange ex) {
        JSONObject account = accountByToken(ex, ex.param("token"), ex.param("openid"));
        JSONObject user = ex.store.user(ex.required("userId"));
        if (user == null) {
            throw ApiException.bad(NOT_REGISTERED, "用户不存在");
        }
        user.put("wechatOpenid", account.getString("openid"));
        user.put("wechatUnionid", account.getString("unionid"));
        ex.ok(weChatInfo(ex.store, account));
    }

    private void unbindWeChat(Exchange ex) {
        JSONObject user = ex.store.user(ex.required("userId"));
        boolean bound = user != null && user.getString("wechatOpenid") != null;
        if (bound) {
            user.remove("wechatOpenid");
            user.remove("wechatUnionid");
        }
        ex.ok(bound);
    }

    private static JSONObject boundAccount(Store store, String userId) {
        JSONObject user = store.user(userId);
        JSONObject account = user == null ? null : store.find("wechatAccounts", "openid", user.getString("wechatOpenid"));
        if (account == null) {
            throw ApiException.bad(WECHAT_NOT_BOUND, "未绑定微信");
        }
        return account;
    }

    private static JSONObject weChatInfo(Store store, JSONObject account) {
        JSONObject info = new JSONObject(true);
        info.put("subscribe", account.getIntValue("subscribe"));
        info.put("openid", account.getString("openid"));
        info.put("nickname", account.getString("nickname"));
        info.put("headimgurl", account.getString("headimgurl"));
        info.put("unionid", account.getString("unionid"));
        return info;
    }

    // ---- IM account: issued once per user and registered with the Easemob stand-in

    private void imAccount(Exchange ex) {
        JSONObject user = ex.user();
        if (user.getString("imId") == null) {
            user.put("imId", "qx" + user.getString("userId").toLowerCase());
            user.put("imPassword", ex.store.digits(8));
        }
        EMChatServer.registerUser(user.getString("imId"), user.getString("imPassword"));
        JSONObject account = new JSONObject(true);
        account.put("imId", user.getString("imId"));
        account.put("impassword", user.getString("imPassword"));
        ex.ok(account);
    }
}

/*
 * Holds the signed-in user's state in a lazily created singleton. The user, last user, WeChat
 * token, login type and customers are cached in fields and mirrored in PreferenceStore, and each
 * getter reloads from preferences while its field is empty. It also owns the block chain key pair:
 * the address comes from memory or the current user, and the private key from DES-encrypted
 * private preferences or else a blocking server request. A fresh pair is generated when no address
 * exists. Both the cipher key and the storage key depend on the customer id.
 */
package com.belvelin.user.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.security.DESUtils;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.RequestCallback;
import com.belvelin.tracking.events.UmengTracker;
import com.belvelin.user.account.AuthLoginCallback;
import com.belvelin.user.account.PasswordLoginCallback;
import com.belvelin.user.account.PrivateKeyApi;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.account.WeChatApi;
import com.belvelin.user.support.BlockChainHolder;
import com.belvelin.user.vo.CustomerVO;
import com.belvelin.user.vo.LoginServiceVO;
import com.belvelin.user.vo.UserVO;
import com.belvelin.user.vo.WXTokenVO;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garnovio.http.HttpCallback;
import com.dordetro.blockchain.BlockUtils;
import com.dordetro.blockchain.Const;
import com.dordetro.blockchain.KeyPair;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 当前用户会话管理类
 */
public class UserSession {

    private static UserSession instance;

    private UserVO currentUser;

    private UserVO lastUser;

    private List<CustomerVO> customers;

    private WXTokenVO wxToken;

    /**
     * Zero stands for not yet read; getLoginType reloads from preferences while the field stays 0,
     * and LoginController treats 1 as cellphone login.
     */
    private int loginType;

    /**
     * registerType and showSubscribeDialog live only in this instance and are not written to
     * preferences.
     */
    private int registerType;

    private boolean showSubscribeDialog;

    // 区块链私钥, 并非十六进制字符串
    private byte[] privateKey;
    // 区块链公钥
    private String blockingAddress;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public UserVO getCurrentUser() {
        // While the field stays null, every call reads preferences and parses again.
        if (currentUser == null) {
            String result = PreferenceStore.getCachedInstance().getString(
                    "userVOKeyV2");
            currentUser = JSON.parseObject(result, UserVO.class);
        }
        return currentUser;
    }

    public UserVO getUser() {
        return getCurrentUser();
    }

    public void setCurrentUser(UserVO currentUser) {
        this.currentUser = currentUser;
        // getCurrentUser parses this string back as JSON, so UserVO.toString must keep producing
        // JSON that parses into a UserVO. A null argument throws here.
        PreferenceStore.getCachedInstance().putString("userVOKeyV2",
                currentUser.toString());
        UmengTracker.setCustomerName(currentUser.getCustomerName());

    }

    public UserVO getLastUser() {
        if (lastUser == null) {
            String result = PreferenceStore.getCachedInstance().getString(
                    "lastUserVOKey");
            lastUser = JSON.parseObject(result, UserVO.class);
        }
        return lastUser;
    }

    public void setLastUser(UserVO lastUser) {
        this.lastUser = lastUser;
        PreferenceStore.getCachedInstance().putString(
                "lastUserVOKey", lastUser.toString());
    }

    public WXTokenVO getWXToken() {
        if (wxToken == null) {
            String result = PreferenceStore.getCachedInstance().getString(
                    "WXTokenVO");
            wxToken = JSON.parseObject(result, WXTokenVO.class);
        }
        return wxToken;
    }

    public WXTokenVO getWxToken() {
        return getWXToken();
    }

    public void setWXToken(WXTokenVO token) {
        this.wxToken = token;
        // Stored with toString and read back by JSON parsing, like the current user; token must
        // not be null.
        PreferenceStore.getCachedInstance().putString("WXTokenVO",
                token.toString());
    }

    public String getOpenId() {
        WXTokenVO token = getWXToken();
        // Null when no token is stored.
        return token == null ? null : token.getOpenid();
    }

    public void ensureAccessToken(Context context, final ResultCallback callback) {
        WXTokenVO tokenVO = getWXToken();
        // With no stored token the method returns without ever calling callback.
        if (tokenVO == null) {
            return;
        }
        if (tokenVO.isAccessTokenValid()) {
            // A still-valid token is passed straight away on the calling thread, with no dialog
            // and no request.
            callback.execute(tokenVO.getAccess_token());
        } else {
            // The dialog is shown before the refresh and handed to LoadingCallback with the
            // request.
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentText("加载中...");
            dialog.show();

            WeChatApi.getInstance().refreshWeChatToken(
                    tokenVO.getRefresh_token(), new LoadingCallback<String>(
                            dialog) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            JSONObject json = JSON.parseObject(result);
                            // If the response does not parse to a JSON object, callback is never
                            // called.
                            if (json != null) {
                                WXTokenVO tokenVO = new WXTokenVO(result).get();
                                // A refreshed token missing either the access or the refresh token
                                // counts as a failed refresh.
                                if (tokenVO == null
                                        || tokenVO.getAccess_token() == null
                                        || tokenVO.getRefresh_token() == null) {
                                    // new Object[]{null} gives params one null element rather than
                                    // a null array, the shape that LoginController checks before
                                    // logging in.
                                    callback.execute(new Object[]{null});
                                    return;
                                }
                                // The new token is stored before callback runs, so later
                                // isAccessTokenValid and getOpenId calls see it.
                                UserSession.this.setWXToken(tokenVO);
                                callback.execute(tokenVO.getAccess_token());
                            }
                        }

                        @Override
                        public void handleFailure(Throwable t, int errorNo,
                                                  String strMsg) {
                            super.handleFailure(t, errorNo, strMsg);
                            callback.execute(new Object[]{null});
                        }
                    });
        }
    }

    public void setLoginType(int type) {
        loginType = type;
        PreferenceStore.getCachedInstance().putInt("LoginType",
                type);
    }

    public int getLoginType() {
        // Because 0 doubles as not loaded, a stored 0 is read again from preferences on every
        // call.
        if (loginType == 0) {
            loginType = PreferenceStore.getCachedInstance().getInt(
                    "LoginType");
        }
        return loginType;
    }

    public boolean isSuperAdmin() {
        UserVO currentUser = getCurrentUser();
        return currentUser != null ? currentUser.isSuperAdmin() : false;
    }

    public boolean isAdmin() {
        UserVO currentUser = getCurrentUser();
        return currentUser != null ? currentUser.isAdmin() : false;
    }

    public List<String> getPermissions() {
        UserVO currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getPermissionCodes() : null;
    }

    public boolean isLoggedIn() {
        // Read straight from preferences on each call, with no field cache.
        return PreferenceStore.getCachedInstance().getBoolean(
                "isLogin");
    }

    public void setLoggedIn(boolean isLogin) {
        PreferenceStore.getCachedInstance().putBoolean("isLogin",
                isLogin);
    }

    public List<CustomerVO> getCustomers() {
        // The list is rebuilt from the stored string through CustomerVO; while it stays null, each
        // call reparses.
        if (customers == null) {
            String result = PreferenceStore.getCachedInstance().getString(
                    "coreCustomerVOs");
            CustomerVO customerVO = new CustomerVO(result);
            customers = customerVO.getList();
        }
        return customers;
    }

    public CustomerVO getCustomerById(String id) {
        // Each customer's id must be non-null; the first match is returned, null when none
        // matches.
        for (CustomerVO customerVO : getCustomers()) {
            if (customerVO.getId().equals(id)) {
                return customerVO;
            }
        }
        return null;
    }

    public CustomerVO getCustomerByContractId(String id) {
        for (CustomerVO customerVO : getCustomers()) {
            // A null id never matches, so the result is then null.
            if (id != null && id.equals(customerVO.getContractId())) {
                return customerVO;
            }
        }
        return null;
    }

    public void setCustomers(List<CustomerVO> customers, String result) {
        // The field takes the list while preferences take result, so after a restart getCustomers
        // rebuilds from result; callers must pass a string describing the same list. The first
        // customer's id is also sent to UmengTracker.
        this.customers = customers;
        PreferenceStore.getCachedInstance().putString(
                "coreCustomerVOs", result);
        if (customers != null && customers.size() > 0) {
            UmengTracker.setAppId(customers.get(0).getId());
        }
    }

    public String getCustomerId() {
        UserVO currentUser = getCurrentUser();
        return currentUser != null ? currentUser.getCustomerId() : null;
    }

    public boolean isSellerContract(String contractId) {
        CustomerVO corVO = getCustomerByContractId(contractId);
        return corVO != null ? corVO.isSeller() : false;
    }

    public void loginByCellphone(String phone, String password,
                                 com.belvelin.network.HttpCallback<UserVO> callback) {
        UserApi.login(phone, password,
                new PasswordLoginCallback(password, callback));
    }

    public void loginByWeChat(String accessToken, String openId,
                              com.belvelin.network.HttpCallback<UserVO> callback) {
        UserApi.loginWeChat(accessToken, openId,
                new AuthLoginCallback(callback));
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public boolean isShowSubscribeDialog() {
        return showSubscribeDialog;
    }

    public void setShowSubscribeDialog(boolean showSubscribeDialog) {
        this.showSubscribeDialog = showSubscribeDialog;
    }

    public boolean isSameUserAsLast() {
        UserVO lastUser = getLastUser();
        if (lastUser != null) {
            String userId = lastUser.getUserId();
            // True only when both users and both ids exist and the ids are equal.
            if (userId != null && getCurrentUser() != null
                    && userId.equals(getCurrentUser().getUserId())) {
                return true;
            }
        }
        return false;
    }

    public int getServiceType() {
        // Only the first service entry decides: code YSZK gives 1, JQPJ gives 2, and any other
        // code, a null code or an empty list keeps the default 1.
        int serviceType = 1;
        UserVO currentUser = getCurrentUser();
        if (currentUser != null && currentUser.getCustomerServiceList() != null
                && currentUser.getCustomerServiceList().size() > 0) {
            LoginServiceVO loginServiceVO = currentUser
                    .getCustomerServiceList().get(0);
            if (loginServiceVO != null && loginServiceVO.getServiceCode() != null) {
                String serviceCode = loginServiceVO.getServiceCode();
                if (serviceCode.equals("YSZK")) {
                    serviceType = 1;
                } else if (serviceCode.equals("JQPJ")) {
                    serviceType = 2;
                }
            }
        }
        return serviceType;
    }

    public byte[] getPrivateKey(Context context) {
        // ensureKeys may generate a pair or block on the server fetch, and the result can still be
        // null if all sources fail.
        ensureKeys(context);
        return privateKey;
    }

    public String getBlockingAddress(Context context) {
        ensureKeys(context);
        return blockingAddress;
    }

    public String getPrivateKeyHex(Context context) {
        // Hex text of the raw key, which is the form encrypted for storage.
        return BlockUtils.toHexString(getPrivateKey(context));
    }

    // 加密私钥
    public String encryptPrivateKey(Context context) {
        String result = null;
        try {
            // Produces the same encrypted hex format kept in preferences; any failure is printed
            // and null returned.
            result = DESUtils.encrypt(getPrivateKeyHex(context), getCipherKey());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    private void ensureKeys(Context context) {
        // Order of sources: address from memory, then from the current user; private key from
        // memory, then from preferences, then from the server.
        if (blockingAddress == null) {
            // 如果内存中缺少，从currentUser中获取
            UserVO currentUser = getCurrentUser();
            // An empty address counts as missing. The current user must be loaded here.
            if (currentUser.getBlockingAddress() != null &&
                    !currentUser.getBlockingAddress().equals("")) {
                blockingAddress = currentUser.getBlockingAddress();
            }
        }
        // No address means no key pair yet: a new pair is generated, and its key overwrites
        // whatever private key preferences hold for this customer.
        if (blockingAddress == null) {
            generateKeys();
        } else {
            if (privateKey == null) {
                String privateKeyEncoded = loadFromPrefs(getPrivateKeyStorageKey());
                if (privateKeyEncoded != null && !privateKeyEncoded.equals("")) {
                    try {
                        // Stored text is DES-encrypted hex, so it is decrypted first and then
                        // turned back into raw bytes.
                        privateKey = BlockUtils.hexStringToByteArray(DESUtils.decrypt(privateKeyEncoded, getCipherKey()));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            if (privateKey == null) {
                // The last source, and it blocks the calling thread until the request ends.
                fetchKeysFromServer(context);
            }
        }
    }

    private void generateKeys() {
        KeyPair kp = new KeyPair();
        // The result is an Integer, so the null check must come before the comparison unboxes it.
        Integer result = BlockChainHolder.getBlockChainSdk().generateKeyPair(kp);
        if (result != null && result == Const.SUCCESS) {
            try {
                String encodePrivateKey = DESUtils.encrypt(BlockUtils.toHexString(kp.privateKey), getCipherKey());
                // The encrypted key is saved before the fields are set; if encryption throws,
                // neither field changes.
                saveToPrefs(getPrivateKeyStorageKey(), encodePrivateKey);
                this.privateKey = kp.privateKey;
                this.blockingAddress = kp.uAddr;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private void fetchKeysFromServer(Context context) {
        // One count: the success and failure callbacks both count down, and that releases the
        // await below.
        final CountDownLatch keyLatch = new CountDownLatch(1);
        PrivateKeyApi.getInstance().syncPrivateKey(new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                JSONObject privateKeyResult = CommonUtil.parseRetResponse(data, context);
                // The server reply carries the key under result, already in the encrypted hex
                // format used locally, so it is stored as received and then decrypted.
                if (privateKeyResult != null && privateKeyResult.containsKey("result")) {
                    String encodePrivateKey = privateKeyResult.getString("result");
                    try {
                        saveToPrefs(getPrivateKeyStorageKey(), encodePrivateKey);
                        privateKey = BlockUtils.hexStringToByteArray(DESUtils.decrypt(encodePrivateKey, getCipherKey()));
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                // Counted down after both branches, including a reply without result, since
                // otherwise await would never return.
                keyLatch.countDown();
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
                keyLatch.countDown();
            }
        });
        // 阻塞等待私钥请求结束
        try {
            // Interruption ends the wait early, leaving privateKey as it was.
            keyLatch.await();
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    // 私钥存储key
    private String getPrivateKeyStorageKey() {
        // Adds the environment name and customer id, so each environment and customer get their
        // own entry; with environment test and customer 42 the key is BLOCK_CHAIN_PRIVATE_test42.
        return "BLOCK_CHAIN_PRIVATE_" + QXBaseApplication.envName + getCustomerId();
    }

    private String getCipherKey() {
        // The fixed prefix plus the customer id is reversed, so customer 123 gives a key that
        // begins with 321. A value stored under one customer id cannot be decrypted with another's
        // key.
        return new StringBuffer("CIPHER_KEY_PLACEHOLDER" + getCustomerId()).reverse().toString();
    }

    private void saveToPrefs(String key, String value) {
        // Each storage key gets its own preferences file named after it, holding one entry under
        // that same key; apply writes in the background.
        SharedPreferences prefs = QXBaseApplication.getInstance().
                getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private String loadFromPrefs(String key) {
        SharedPreferences prefs = QXBaseApplication.getInstance().
                getSharedPreferences(key, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    public void clearKeys() {
        // Clears memory only: the encrypted key stays in preferences, so the next ensureKeys
        // reloads it once an address is found again.
        blockingAddress = null;
        privateKey = null;
    }

}

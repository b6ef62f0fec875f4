package com.belvelin.qxapp.view.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试用的环境和账号配置（仅非正式版使用）<br>
 * 环境列表来自 assets/config.json，所选环境的序号存在 current_env_index 偏好中，下次启动生效；
 * 登录过的账号（手机号和密码）存在外部存储 qxapp/accounts.json 中，最近使用的排在最前面。
 */
public class AccountConfigStore {

    private static AccountConfigStore instance;

    private Context mContext;
    private JSONArray accounts;
    // 账号选择框直接使用的手机号列表，账号增删后就地更新
    private final List<String> phoneNums = new ArrayList<>();

    private AccountConfigStore(Context context) {
        this.mContext = context;
    }

    public static synchronized AccountConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountConfigStore(context);
        }
        return instance;
    }

    private JSONObject readConfig() {
        return JSON.parseObject(FileUtils.readAssetText(mContext, "config.json"));
    }

    /**
     * 环境名称，按 env_configs 的顺序
     */
    public String[] getEnvNames() {
        JSONArray envConfigs = readConfig().getJSONArray("env_configs");
        String[] names = new String[envConfigs.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = envConfigs.getJSONObject(i).getString("env_name");
        }
        return names;
    }

    public int getEnvIndex() {
        return PreferenceStore.getCachedInstance().getInt("current_env_index", readConfig().getIntValue("default_env_index"));
    }

    public void setEnvIndex(int envIndex) {
        PreferenceStore.getCachedInstance().putInt("current_env_index", envIndex);
    }

    private String getAccountsFile() {
        return QXBaseApplication.rootDir + "accounts.json";
    }

    private JSONArray getAccounts() {
        if (accounts == null) {
            File file = new File(getAccountsFile());
            if (file.exists()) {
                accounts = JSON.parseArray(FileUtils.readTextFile(getAccountsFile()));
            }
            if (accounts == null) {
                accounts = new JSONArray();
            }
        }
        return accounts;
    }

    private void saveAccounts() {
        File dir = new File(QXBaseApplication.rootDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileUtils.writeTextFile(getAccountsFile(), getAccounts().toJSONString());
        getPhoneNums();
    }

    private int indexOf(String phoneNum) {
        JSONArray list = getAccounts();
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("phoneNum").equals(phoneNum)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 保存账号并移到最前面。password 为 null 时保留已保存的密码
     */
    public void saveAccount(String phoneNum, String password) {
        JSONObject account = new JSONObject();
        account.put("phoneNum", phoneNum);
        account.put("password", password);
        int index = indexOf(phoneNum);
        if (index >= 0) {
            JSONObject old = getAccounts().getJSONObject(index);
            if (password == null) {
                account.put("password", old.getString("password"));
            }
            getAccounts().remove(index);
        }
        getAccounts().add(0, account);
        saveAccounts();
    }

    /**
     * 删除 index 处的账号，该处的手机号须与 phoneNum 一致
     */
    public void removeAccount(int index, String phoneNum) {
        if (index >= 0 && index < getAccounts().size()
                && getAccounts().getJSONObject(index).getString("phoneNum").equals(phoneNum)) {
            getAccounts().remove(index);
            saveAccounts();
        }
    }

    /**
     * 始终返回同一个列表，saveAccount/removeAccount 之后其内容随之更新
     */
    public List<String> getPhoneNums() {
        JSONArray list = getAccounts();
        phoneNums.clear();
        for (int i = 0; i < list.size(); i++) {
            phoneNums.add(list.getJSONObject(i).getString("phoneNum"));
        }
        return phoneNums;
    }

    public JSONObject getAccount(int index) {
        return getAccounts().getJSONObject(index);
    }

    /**
     * 已保存的密码，没有时返回 null
     */
    public String getPassword(String phoneNum) {
        int index = indexOf(phoneNum);
        return index >= 0 ? getAccounts().getJSONObject(index).getString("password") : null;
    }
}

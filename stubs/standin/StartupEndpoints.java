/*
 * Stand-in backend for local runs and tests: what the app asks at start and after sign-in. Config
 * sync (the stored app version record, customer-service config and promotions), the upgrade APK,
 * the company's banner, core customers, verify info, services, contracts, head portraits, the chat
 * DES key, and the home screen's credit list, loaner info (FinanceEndpoints) and sign infos.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StartupEndpoints implements EndpointGroup {

    @Override
    public void register(Router router) {
        router.open("/api/mobile/v1/public/config/checkSyncConfig", this::checkSyncConfig);
        router.open("/download/*", this::downloadApk);
        router.add("/api/customer/v2/announce/get/*", ex -> {
            JSONObject company = ex.store.company(ex.path.substring(ex.path.lastIndexOf('/') + 1));
            if (company == null) {
                throw ApiException.bad(91043003, "企业不存在");
            }
            ex.ok(record(company, "announce", new JSONObject()));
        });
        router.add("/v1/customer/getcorecustomers", this::coreCustomers);
        router.add("/v1/customer/oc/queryVerifyInfo", ex -> ex.ok(record(company(ex), "verifyInfo", new JSONObject())));
        router.add("/v1/customer/oc/queryAllServices", ex -> {
            JSONObject result = new JSONObject(true);
            result.put("services", record(company(ex), "services", new JSONArray()));
            ex.ok(result);
        });
        router.add("/v1/contract/list", this::contracts);
        router.add("/v1/mobile/getHeadPortraits", ex -> {
            JSONArray portraits = new JSONArray();
            for (Object item : (JSONArray) record(company(ex), "headPortraits", new JSONArray())) {
                JSONObject portrait = (JSONObject) item;
                if (ex.param("status") == null || ex.param("status").equals(portrait.getString("status"))) {
                    portraits.add(portrait);
                }
            }
            ex.ok(portraits);
        });
        router.add("/api/mobile/v1/qxcs/encryptDesKey", ex -> ex.ok(ex.store.data.getString("chatDesKey")));
        router.add("/api/customer/v2/credit/list", ex -> {
            JSONObject result = new JSONObject(true);
            result.put("creditInfoList", record(company(ex), "creditInfoList", new JSONArray()));
            ex.ok(result);
        });
        router.add("/v1/loan/mobile/getLoanerInfo", ex -> ex.ok(FinanceEndpoints.loanerInfo(ex)));
        router.add("/v1/contract/signinfos", ex -> ex.ok(record(company(ex), "signInfos", new JSONArray())));
    }

    /** The company the session works for (400 when the user has none). */
    static JSONObject company(Exchange ex) {
        JSONObject company = ex.company();
        if (company == null) {
            throw ApiException.bad(91043004, "请先绑定企业");
        }
        return company;
    }

    static Object record(JSONObject owner, String key, Object empty) {
        Object value = owner.get(key);
        return value == null ? empty : value;
    }

    private void checkSyncConfig(Exchange ex) {
        JSONObject request = ex.jsonObject();
        JSONObject config = new JSONObject(true);
        config.put("appVersionVO", ex.store.data.getJSONObject("appVersion"));
        JSONObject cs = ex.store.data.getJSONObject("csConfig");
        JSONObject csRequest = request.getJSONObject("csConfigRequestVO");
        if (cs != null && (csRequest == null || csRequest.getIntValue("versionCode") < cs.getIntValue("versionCode"))) {
            config.put("csConfigVO", cs);
        }
        // promotions of the stages asked for that are newer than the version the app holds
        JSONArray promotions = new JSONArray();
        JSONArray asked = request.getJSONArray("promotionRequestVOs");
        for (Object item : ex.store.list("promotions")) {
            JSONObject promotion = (JSONObject) item;
            for (int i = 0; asked != null && i < asked.size(); i++) {
                JSONObject stage = asked.getJSONObject(i);
                if (promotion.getString("stageCode").equals(stage.getString("stageCode"))
                        && promotion.getIntValue("versionCode") > stage.getIntValue("versionCode")) {
                    promotions.add(promotion);
                }
            }
        }
        config.put("promotions", promotions);
        ex.ok(config);
    }

    /** The APK the stored app version record names (appURL with the channel inserted): a zip with its version. */
    private void downloadApk(Exchange ex) throws IOException {
        if (!ex.path.endsWith(".apk")) {
            throw new ApiException(404, 404, "not found: " + ex.path);
        }
        JSONObject version = ex.store.data.getJSONObject("appVersion");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write((version.getString("versionName") + " (" + version.getIntValue("versionCode") + ")")
                .getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        ex.bytes("application/vnd.android.package-archive", bytes.toByteArray());
    }

    /** The other party of every contract of the company: its core customers. */
    private void coreCustomers(Exchange ex) {
        String id = company(ex).getString("customerId");
        JSONArray cores = new JSONArray();
        for (Object item : ex.store.list("contracts")) {
            JSONObject contract = (JSONObject) item;
            boolean seller = id.equals(contract.getString("sellerId"));
            if (!seller && !id.equals(contract.getString("buyerId"))) {
                continue;
            }
            JSONObject core = new JSONObject(true);
            core.put("coreCustomerId", contract.getString(seller ? "buyerId" : "sellerId"));
            core.put("coreCustomerName", contract.getString(seller ? "buyerName" : "sellerName"));
            core.put("contractState", contract.getIntValue("contractState"));
            core.put("customerState", 1);
            core.put("isSeller", seller);
            core.put("relationContractId", contract.getString("contractId"));
            core.put("securityDepositRate", contract.getString("securityDepositRate"));
            core.put("capitalId", contract.getString("institutionId"));
            core.put("capitalName", contract.getString("institutionName"));
            cores.add(core);
        }
        ex.ok(cores);
    }

    /** The company's contracts (as seller or buyer), page_no from 1. */
    private void contracts(Exchange ex) {
        String id = company(ex).getString("customerId");
        JSONArray all = new JSONArray();
        for (Object item : ex.store.list("contracts")) {
            JSONObject contract = (JSONObject) item;
            if (id.equals(contract.getString("sellerId")) || id.equals(contract.getString("buyerId"))) {
                all.add(contract);
            }
        }
        int pageNo = ex.param("page_no") == null ? 1 : Integer.parseInt(ex.param("page_no"));
        int pageSize = ex.param("page_size") == null ? 20 : Integer.parseInt(ex.param("page_size"));
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageNo * pageSize); i++) {
            page.add(all.get(i));
        }
        JSONObject result = new JSONObject(true);
        result.put("results", page);
        result.put("totalCount", all.size());
        ex.ok(result);
    }
}

/*
 * Stand-in backend for local runs and tests: the user's companies. listCustomer (the companies the
 * user is bound to or invited by, or a search by name), the admin's authorisation code, binding
 * (a verified company needs that code) and switching the company the session works for.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CorpEndpoints implements EndpointGroup {

    public static final int WRONG_AUTH_CODE = 91043001;
    public static final int NOT_BOUND = 91043002;

    @Override
    public void register(Router router) {
        router.add("/api/user/v2/listCustomer", this::listCustomers);
        router.add("/api/user/v2/customerBind/sendAuthCode", ex -> {
            JSONObject company = existing(ex, ex.required("customerId"));
            ex.store.authCodes.put(company.getString("customerId"), ex.store.digits(6));
            ex.ok(true);
        });
        router.add("/api/user/v2/customerBind/bindCustomer", this::bindCustomer);
        router.add("/api/user/v2/login/switchCustomer", this::switchCustomer);
    }

    /** With a name: every company whose name holds it; without: the user's bound and invited ones. */
    static List<JSONObject> relatedCompanies(Store store, JSONObject user, String name) {
        List<JSONObject> companies = new ArrayList<JSONObject>();
        for (Object item : store.list("companies")) {
            JSONObject company = (JSONObject) item;
            String id = company.getString("customerId");
            if (name != null ? company.getString("customerName").contains(name)
                    : user.getJSONArray("customers").contains(id) || user.getJSONArray("invited").contains(id)) {
                companies.add(company);
            }
        }
        return companies;
    }

    private void listCustomers(Exchange ex) {
        JSONObject user = ex.user();
        String name = ex.param("customerName");
        List<JSONObject> companies = relatedCompanies(ex.store, user, name == null || name.isEmpty() ? null : name);
        int pageSize = ex.param("pageSize") == null ? 20 : Integer.parseInt(ex.param("pageSize"));
        int pageNo = ex.param("pageNo") == null ? 0 : Integer.parseInt(ex.param("pageNo"));
        JSONArray content = new JSONArray();
        for (int i = pageNo * pageSize; i < Math.min(companies.size(), (pageNo + 1) * pageSize); i++) {
            JSONObject company = companies.get(i);
            String admin = company.getString("adminCellphone");
            JSONObject bean = new JSONObject(true);
            bean.put("customerId", company.getString("customerId"));
            bean.put("customerName", company.getString("customerName"));
            bean.put("alias", company.getString("alias"));
            bean.put("bindStatus", user.getJSONArray("customers").contains(company.getString("customerId")));
            bean.put("admittedStatus", company.getBooleanValue("admitted"));
            bean.put("verifyStatus", company.getBooleanValue("verified"));
            bean.put("adminName", company.getString("adminName"));
            bean.put("adminPhoneTailNumber", admin == null ? null : admin.substring(admin.length() - 4));
            content.add(bean);
        }
        JSONObject page = new JSONObject(true);
        page.put("content", content);
        page.put("last", (pageNo + 1) * pageSize >= companies.size());
        JSONObject result = new JSONObject(true);
        result.put("customers", page);
        ex.ok(result);
    }

    private static JSONObject existing(Exchange ex, String customerId) {
        JSONObject company = ex.store.company(customerId);
        if (company == null) {
            throw ApiException.bad(91043003, "企业不存在");
        }
        return company;
    }

    private void bindCustomer(Exchange ex) {
        JSONObject user = ex.user();
        JSONObject company = existing(ex, ex.required("customerId"));
        String id = company.getString("customerId");
        if (company.getBooleanValue("verified")) {
            String code = ex.store.authCodes.get(id);
            if (code == null || !code.equals(ex.param("authCode"))) {
                throw ApiException.bad(WRONG_AUTH_CODE, "授权码错误");
            }
            ex.store.authCodes.remove(id);
        }
        if (!user.getJSONArray("customers").contains(id)) {
            user.getJSONArray("customers").add(id);
        }
        user.getJSONArray("invited").remove(id);
        JSONObject result = new JSONObject(true);
        result.put("result", 1);
        result.put("creditLine", company.getDoubleValue("creditLine"));
        result.put("rate", company.getDoubleValue("rate"));
        result.put("interestRate", company.getString("interestRate"));
        result.put("customerId", id);
        result.put("customerName", company.getString("customerName"));
        result.put("reportUrl", company.getString("reportUrl"));
        ex.ok(result);
    }

    /** The session moves to a company the user is bound to: a new token, the old one ends. */
    private void switchCustomer(Exchange ex) {
        JSONObject user = ex.user();
        JSONObject company = existing(ex, ex.required("customerId"));
        if (!user.getJSONArray("customers").contains(company.getString("customerId"))) {
            throw ApiException.bad(NOT_BOUND, "未绑定该企业");
        }
        user.put("currentCustomerId", company.getString("customerId"));
        ex.store.sessions.remove(ex.token);
        ex.ok(UserEndpoints.userJson(ex.store, user, ex.store.openSession(user.getString("userId"))));
    }
}

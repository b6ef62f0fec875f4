/*
 * Stand-in backend for local runs and tests: the company's own records. Contact addresses (list,
 * create, update with the default flag, delete), the provinces / cities / districts they are picked
 * from, the staff of the company with their roles, freezing and removal, role changes (which change
 * the permission codes the next sign-in gets), and the appeal and service feedback forms.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class CompanyEndpoints implements EndpointGroup {

    public static final int NO_ADDRESS = 91044001;
    public static final int NO_STAFF = 91044002;
    public static final int NOT_ALLOWED = 91044003;

    private static final String[] ADDRESS_FIELDS = {"name", "mobile", "provinceId", "province", "cityId", "city",
            "districtId", "district", "address", "postcode"};

    @Override
    public void register(Router router) {
        router.add("/v1/corp/contact/list", ex -> {
            JSONArray addresses = new JSONArray();
            for (Object item : ex.store.list("addresses")) {
                if (companyId(ex).equals(((JSONObject) item).getString("customerId"))) {
                    addresses.add(item);
                }
            }
            ex.ok(addresses);
        });
        router.add("/v1/corp/contact/create", ex -> {
            JSONObject address = new JSONObject(true);
            address.put("id", ex.store.newId("A"));
            address.put("customerId", companyId(ex));
            address.put("isDefault", "0");
            copyAddress(ex, address);
            ex.store.list("addresses").add(address);
            ex.ok(address.getString("id"));
        });
        router.add("/v1/corp/contact/update", ex -> {
            JSONObject address = address(ex);
            copyAddress(ex, address);
            // only one default address per company
            if ("1".equals(ex.param("isDefault"))) {
                for (Object item : ex.store.list("addresses")) {
                    if (companyId(ex).equals(((JSONObject) item).getString("customerId"))) {
                        ((JSONObject) item).put("isDefault", "0");
                    }
                }
                address.put("isDefault", "1");
            }
            ex.ok(true);
        });
        router.add("/v1/corp/contact/delete", ex -> {
            ex.store.list("addresses").remove(address(ex));
            ex.ok(true);
        });
        router.add("/api/common/v1/provinces/list", ex -> ex.ok(areas(ex, "provinces")));
        router.add("/api/common/v1/cities/list", ex -> ex.ok(areas(ex, ex.required("provId"))));
        router.add("/api/common/v1/dists/list", ex -> ex.ok(areas(ex, ex.required("cityId"))));
        router.add("/api/user/v1/user/getUserInfo", this::staff);
        router.add("/api/user/v1/role/getRoles", ex -> {
            JSONArray roles = new JSONArray();
            for (Object id : ex.store.data.getJSONObject("roles").keySet()) {
                roles.add(role(ex.store, String.valueOf(id)));
            }
            ex.ok(roles);
        });
        router.add("/api/user/v1/role/updateUserRole", ex -> {
            JSONObject member = member(ex, ex.required("userId"));
            JSONArray roleIds = ex.jsonObject().getJSONArray("roleIds");
            JSONArray codes = new JSONArray();
            for (Object id : roleIds) {
                for (Object code : ex.store.data.getJSONObject("roles").getJSONObject(String.valueOf(id))
                        .getJSONArray("permissions")) {
                    if (!codes.contains(code)) {
                        codes.add(code);
                    }
                }
            }
            member.put("roleIds", roleIds);
            member.put("permissionCodes", codes);
            ex.ok(true);
        });
        // operateType 0 freezes, 1 unfreezes
        router.add("/api/user/v2/frozen", ex -> {
            member(ex, ex.required("userId")).put("frozen", "0".equals(ex.required("operateType")));
            ex.ok(true);
        });
        // the user leaves the company
        router.add("/api/user/v1/user/delete", ex -> {
            JSONObject member = member(ex, ex.required("userPkey"));
            member.getJSONArray("customers").remove(companyId(ex));
            if (companyId(ex).equals(member.getString("currentCustomerId"))) {
                member.remove("currentCustomerId");
            }
            ex.ok(true);
        });
        router.add("/api/user/v2/appeal", ex -> {
            String cellphone = ex.required("cellphone");
            String code = ex.store.smsCodes.get(cellphone);
            if (code == null || !code.equals(ex.param("captcha"))) {
                throw ApiException.bad(UserEndpoints.WRONG_CAPTCHA, "验证码错误");
            }
            ex.store.smsCodes.remove(cellphone);
            ex.store.list("appeals").add(form(ex, "cellphone", "customerName", "event"));
            ex.ok(true);
        });
        router.add("/api/customer/v2/feedback/service", ex ->
                ex.store.list("serviceFeedbacks").add(form(ex, "cellphone", "customerName", "service", "maxRate", "otherDesc")));
    }

    private static String companyId(Exchange ex) {
        return StartupEndpoints.company(ex).getString("customerId");
    }

    private static JSONObject address(Exchange ex) {
        JSONObject address = ex.store.find("addresses", "id", ex.required("id"));
        if (address == null || !companyId(ex).equals(address.getString("customerId"))) {
            throw ApiException.bad(NO_ADDRESS, "地址不存在");
        }
        return address;
    }

    private static void copyAddress(Exchange ex, JSONObject address) {
        for (String field : ADDRESS_FIELDS) {
            address.put(field, ex.required(field));
        }
    }

    private static Object areas(Exchange ex, String key) {
        JSONArray areas = ex.store.data.getJSONObject("areas").getJSONArray(key);
        return areas == null ? new JSONArray() : areas;
    }

    private static JSONObject form(Exchange ex, String... fields) {
        JSONObject record = new JSONObject(true);
        for (String field : fields) {
            record.put(field, ex.param(field));
        }
        return record;
    }

    /** A role with its permissions as {id, code, name}. */
    private static JSONObject role(Store store, String id) {
        JSONObject seed = store.data.getJSONObject("roles").getJSONObject(id);
        JSONObject role = new JSONObject(true);
        role.put("id", id);
        role.put("name", seed.getString("name"));
        role.put("type", "1");
        role.put("state", 1);
        JSONArray permissions = new JSONArray();
        for (Object code : seed.getJSONArray("permissions")) {
            JSONObject permission = new JSONObject(true);
            permission.put("id", code);
            permission.put("code", code);
            permission.put("name", store.data.getJSONObject("permissionNames").getString(String.valueOf(code)));
            permissions.add(permission);
        }
        role.put("permissions", permissions);
        return role;
    }

    /** Another user of the session's company, whom only an admin may change (a super admin any). */
    private static JSONObject member(Exchange ex, String userId) {
        JSONObject member = ex.store.user(userId);
        if (member == null || !member.getJSONArray("customers").contains(companyId(ex))) {
            throw ApiException.bad(NO_STAFF, "员工不存在");
        }
        JSONObject operator = ex.user();
        if (!operator.getBooleanValue("admin") || member.getBooleanValue("superAdmin")
                || member.getBooleanValue("admin") && !operator.getBooleanValue("superAdmin")) {
            throw ApiException.bad(NOT_ALLOWED, "没有权限");
        }
        return member;
    }

    /** The users bound to the session's company: state 0 registered, 2 frozen. */
    private void staff(Exchange ex) {
        JSONArray staff = new JSONArray();
        for (Object item : ex.store.list("users")) {
            JSONObject user = (JSONObject) item;
            if (!user.getJSONArray("customers").contains(companyId(ex))) {
                continue;
            }
            JSONObject member = new JSONObject(true);
            member.put("pkey", user.getString("userId"));
            member.put("name", user.getString("userName"));
            member.put("cellphone", user.getString("cellphone"));
            member.put("email", user.getString("email"));
            member.put("admin", user.getBooleanValue("admin"));
            member.put("superAdmin", user.getBooleanValue("superAdmin"));
            member.put("state", user.getBooleanValue("frozen") ? 2 : 0);
            JSONArray roles = new JSONArray();
            for (Object id : user.getJSONArray("roleIds")) {
                roles.add(role(ex.store, String.valueOf(id)));
            }
            member.put("roles", roles);
            staff.add(member);
        }
        ex.ok(staff);
    }
}

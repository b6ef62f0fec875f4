/*
 * Stand-in backend for local runs and tests: what the home screens ask besides the start-up data.
 * The location reports (stored), whether the user follows the WeChat account (the bound WeChat
 * account's subscribe flag), the voucher balance of the company, and its unread site messages
 * (listPageSites), which rollRead marks read.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class HomeEndpoints implements EndpointGroup {

    @Override
    public void register(Router router) {
        router.open("/api/mobile/v1/public/config/reportGps", ex -> {
            ex.store.list("gpsReports").add(JSON.parseObject(ex.required("gpsReportVO")));
            ex.ok(true);
        });
        router.add("/v1/user/wechat/isAttention", ex -> {
            JSONObject account = ex.store.find("wechatAccounts", "openid", ex.user().getString("wechatOpenid"));
            ex.ok(account != null && account.getIntValue("subscribe") == 1);
        });
        router.add("/v1/abv/blockchain/queryAvailableBalance", ex ->
                ex.ok(VoucherEndpoints.balance(ex.store, StartupEndpoints.company(ex))));
        router.add("/v1/message/listPageSites", ex -> {
            JSONArray unread = new JSONArray();
            for (Object item : messages(ex)) {
                JSONObject message = (JSONObject) item;
                if (message.getLongValue("readTime") == 0 && (ex.param("type") == null
                        || ex.param("type").equals(message.getString("type")))) {
                    unread.add(message);
                }
            }
            JSONObject page = new JSONObject(true);
            page.put("result", unread);
            ex.ok(page);
        });
        router.add("/v1/message/rollRead", ex -> {
            for (Object item : messages(ex)) {
                JSONObject message = (JSONObject) item;
                if (message.getLongValue("readTime") == 0) {
                    message.put("readTime", System.currentTimeMillis());
                }
            }
            ex.ok(true);
        });
    }

    /** The site messages sent to the session's company. */
    private static JSONArray messages(Exchange ex) {
        String id = StartupEndpoints.company(ex).getString("customerId");
        JSONArray messages = new JSONArray();
        for (Object item : ex.store.list("siteMessages")) {
            if (id.equals(((JSONObject) item).getString("receiverId"))) {
                messages.add(item);
            }
        }
        return messages;
    }
}

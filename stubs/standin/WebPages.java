/*
 * Stand-in backend for local runs and tests: the web pages the app opens (web_url points here), as
 * plain HTML made from the "pages" records of seed.json (path -> title, text, and "commands": buttons
 * that call the app through its bridge). A page opened with a live session in its json parameter
 * (Base64 of the URL-encoded session JSON the app builds) names the signed-in user.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class WebPages implements EndpointGroup {

    /** The page side of the app's bridge: a command is a navigation to qx://app/ + the URL-encoded command JSON. */
    static final String BRIDGE = "<script>var WebViewJavascriptBridge = {callbacks: {}, dispatchCallBack: function (r) {"
            + " var f = this.callbacks[r.callbackId]; if (f) { f(r); } }};"
            + " function callApp(c) { c.callbackId = 'cb' + Date.now(); WebViewJavascriptBridge.callbacks[c.callbackId] ="
            + " function (r) { document.getElementById('result').textContent = r.status + ' ' + (r.message || ''); };"
            + " location.href = 'qx://app/' + encodeURIComponent(JSON.stringify(c)); }</script>";

    @Override
    public void register(Router router) {
        router.open("/*", ex -> {
            JSONObject page = ex.store.data.getJSONObject("pages").getJSONObject(ex.path);
            if (page == null) {
                throw new ApiException(404, 404, "not found: " + ex.path);
            }
            StringBuilder buttons = new StringBuilder();
            JSONObject commands = page.getJSONObject("commands");
            for (Map.Entry<String, Object> command : commands == null ? new JSONObject().entrySet() : commands.entrySet()) {
                buttons.append("<button onclick='callApp(").append(JSON.toJSONString(command.getValue()))
                        .append(")'>").append(command.getKey()).append("</button>");
            }
            ex.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                    + "</title>" + BRIDGE + "</head><body><h1>" + page.getString("title") + "</h1><p>" + page.getString("text")
                    + "</p>" + signedIn(ex) + buttons + "<p id=\"result\"></p></body></html>");
        });
    }

    /** "当前用户：name（company）" when the json parameter carries a live session's token, else "". */
    private static String signedIn(Exchange ex) throws Exception {
        String json = ex.query.get("json");
        if (json == null) {
            return "";
        }
        String session = URLDecoder.decode(new String(Base64.getDecoder().decode(json), StandardCharsets.UTF_8), "UTF-8");
        Store.Session live = ex.store.sessions.get(JSON.parseObject(session).getString("token"));
        if (live == null) {
            return "";
        }
        JSONObject user = ex.store.user(live.userId);
        JSONObject company = ex.store.company(user.getString("currentCustomerId"));
        return "<p>当前用户：" + user.getString("userName") + (company == null ? "" : "（" + company.getString("customerName") + "）") + "</p>";
    }
}

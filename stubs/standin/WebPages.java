/*
 * Stand-in backend for local runs and tests: the web pages the app opens (web_url points here), as
 * plain HTML made from the "pages" records of seed.json (path -> title, text).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

public class WebPages implements EndpointGroup {

    @Override
    public void register(Router router) {
        router.open("/*", ex -> {
            JSONObject page = ex.store.data.getJSONObject("pages").getJSONObject(ex.path);
            if (page == null) {
                throw new ApiException(404, 404, "not found: " + ex.path);
            }
            ex.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.getString("title")
                    + "</title></head><body><h1>" + page.getString("title") + "</h1><p>" + page.getString("text")
                    + "</p></body></html>");
        });
    }
}

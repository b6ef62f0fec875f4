/*
 * Stand-in backend for local runs and tests: customer service. The business stage of a product, the
 * questions of a stage, the allocation of an agent (the agent of that service source, and for "org" or
 * "corecorp" of the company asked for, with the fewest chats allocated so far) and the screenshots a
 * user sends with a customer-service request.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ChatEndpoints implements EndpointGroup {

    public static final int NO_STAGE = 91050001;
    public static final int NO_AGENT = 91050002;

    @Override
    public void register(Router router) {
        router.add("/api/mobile/v1/qxcs/findStageListByProductCode", ex -> {
            JSONObject stage = ex.store.find("csStages", "productCode", ex.required("productCode"));
            if (stage == null) {
                throw ApiException.bad(NO_STAGE, "该产品暂无业务阶段");
            }
            ex.ok(stage);
        });
        router.add("/api/mobile/v1/qxcs/stageProblemByStageId", ex -> {
            JSONArray problems = new JSONArray();
            for (Object item : ex.store.list("csProblems")) {
                if (ex.required("stageId").equals(((JSONObject) item).getString("stageId"))) {
                    problems.add(item);
                }
            }
            ex.ok(problems);
        });
        router.add("/api/mobile/v1/qxcs/alloteUser", this::allocate);
        router.open("/v1/public/user/mobile/uploadScreenshot", ex -> {
            Exchange.Part file = ex.files.get("file");
            if (file == null || file.content.length == 0) {
                throw ApiException.bad(400, "缺少截屏文件");
            }
            JSONObject shot = new JSONObject(true);
            shot.put("fileName", file.fileName);
            shot.put("size", file.content.length);
            for (String key : new String[]{"customerName", "userName", "userId", "deviceId"}) {
                shot.put(key, ex.param(key));
            }
            ex.store.list("screenshots").add(shot);
            JSONObject answer = new JSONObject();
            answer.put("ret", 1);
            ex.ok(answer);
        });
    }

    private void allocate(Exchange ex) {
        String source = ex.required("serviceSource");
        String company = ex.param("toCustomerId");
        JSONObject chosen = null;
        for (Object item : ex.store.list("csAgents")) {
            JSONObject agent = (JSONObject) item;
            boolean serves = source.equals(agent.getString("serviceSource"))
                    && ("qxcs".equals(source) || agent.getString("customerId").equals(company));
            if (serves && (chosen == null || agent.getIntValue("chats") < chosen.getIntValue("chats"))) {
                chosen = agent;
            }
        }
        if (chosen == null) {
            throw ApiException.bad(NO_AGENT, "暂无在线客服，请稍后再试");
        }
        chosen.put("chats", chosen.getIntValue("chats") + 1);
        JSONObject chat = new JSONObject(true);
        chat.put("fromUserId", ex.param("fromUserId"));
        chat.put("imId", chosen.getString("imId"));
        chat.put("stageProblemId", ex.param("stageProblemId"));
        chat.put("stageProblem", ex.param("stageProblem"));
        ex.store.list("csChats").add(chat);

        JSONObject answer = new JSONObject(true);
        for (String key : new String[]{"imId", "userName", "userId", "customerName"}) {
            answer.put(key, chosen.getString(key));
        }
        ex.ok(answer);
    }
}

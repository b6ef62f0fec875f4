/*
 * Static wrappers around the chat service endpoints. Each method builds a parameter map and passes
 * it to HttpUtils, either as a JSON POST or as a GET, together with the type the HttpCallback
 * result should be parsed into. The full URLs are built once from QXBaseApplication.httpUrl when
 * the class is initialised, so changing httpUrl later does not affect them.
 */
package com.belvelin.qxchat.api;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;
import com.belvelin.qxchat.vo.AllocateUserVO;
import com.belvelin.qxchat.vo.StageProblemVO;
import com.belvelin.qxchat.vo.StageVO;

import java.util.HashMap;
import java.util.List;

public class ChatApi {
    private static String baseUrl = QXBaseApplication.httpUrl;
    /**
     * These are static final strings concatenated at class load, so they keep the value baseUrl
     * had at that moment.
     */
    private static final String allocateUserUrl = baseUrl + "/api/mobile/v1/qxcs/alloteUser";
    private static final String encryptDesKeyUrl = baseUrl + "/api/mobile/v1/qxcs/encryptDesKey";
    private static final String findStageListUrl = baseUrl + "/api/mobile/v1/qxcs/findStageListByProductCode";
    private static final String stageProblemUrl = baseUrl + "/api/mobile/v1/qxcs/stageProblemByStageId";
    private static final String traceLogUrl = baseUrl + "/api/mobile/v1/qxcs/traceECommunicationLog";

    /**
     * TextUtils.isEmpty is true for both null and "", so any such argument is left out of the body
     * rather than sent as an empty value. For example, passing only fromUserId and stageId
     * produces a two-key JSON map.
     */
    public static void allocateUser(String fromUserId,
                                    String serviceSource,
                                    String stageId,
                                    String stageProblem,
                                    String stageProblemId,
                                    String toCustomerId,
                                    HttpCallback<AllocateUserVO> callback) {

        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(fromUserId)) {
            params.put("fromUserId", fromUserId);
        }

        if (!TextUtils.isEmpty(serviceSource)) {
            params.put("serviceSource", serviceSource);
        }

        if (!TextUtils.isEmpty(stageId)) {
            params.put("stageId", stageId);
        }

        if (!TextUtils.isEmpty(stageProblem)) {
            params.put("stageProblem", stageProblem);
        }

        if (!TextUtils.isEmpty(stageProblemId)) {
            params.put("stageProblemId", stageProblemId);
        }

        if (!TextUtils.isEmpty(toCustomerId)) {
            params.put("toCustomerId", toCustomerId);
        }

        HttpUtils.postJsonParams(allocateUserUrl, params, callback, AllocateUserVO.class);
    }

    public static void fetchDesKey(HttpCallback<String> callback) {
        // No parameters are sent, and the response body is handed to the callback as a plain
        // String.
        HttpUtils.getWithParams(encryptDesKeyUrl, new HashMap<String, Object>(), callback, String.class);
    }

    public static void findStageList(String productCode, HttpCallback<StageVO> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike allocateUser, the key is always added, even when productCode is null or empty.
        params.put("productCode", productCode);
        HttpUtils.postJsonParams(findStageListUrl, params, callback, StageVO.class);
    }

    public static void findStageProblems(String stageId, HttpCallback<List<StageProblemVO>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("stageId", stageId);
        // An anonymous TypeReference subclass keeps the generic List<StageProblemVO> type, which a
        // Class object cannot express because of erasure.
        HttpUtils.getWithParams(stageProblemUrl, params, callback, new TypeReference<List<StageProblemVO>>(){});
    }

    public static void traceECommunication(String fromUserId,
                                           String toUserId,
                                           boolean isQxUser,
                                           HttpCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("fromUserId", fromUserId);
        params.put("toUserId", toUserId);
        // The flag goes into the map as a Boolean, so the JSON body carries a true/false value
        // rather than a string.
        params.put("isQxUser", isQxUser);
        HttpUtils.postJsonParams(traceLogUrl, params, callback, String.class);
    }
}

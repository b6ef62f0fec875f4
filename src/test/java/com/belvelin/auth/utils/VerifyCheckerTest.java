package com.belvelin.auth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.context.LoopbackBackend;
import com.belvelin.common.context.TestApp;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * checkVerifyStatus: which cached states are asked again (verify info 10/30 older than 30 s; contracts
 * while a service is 10/30/40), and its answer, true only when a query came back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class VerifyCheckerTest {

    private static final String VERIFY = "/v1/customer/oc/queryVerifyInfo";
    private static final String SERVICES = "/v1/customer/oc/queryAllServices";

    @Test
    public void staleVerifyInfoAndOpenServicesAreFetchedAgain() throws Exception {
        cache(10, 0, "[{'code':1,'status':30,'contractId':'K1'}]");
        try (LoopbackBackend backend = new LoopbackBackend()) {
            backend.answer(VERIFY, "{'ret':1,'result':{'status':20,'entertainmentType':1}}")
                    .answer(SERVICES, "{'ret':1,'result':{'services':[{'code':1,'status':50,'contractId':'K1'}]}}");
            assertEquals(Boolean.TRUE, check());
            VerifyInfoVO info = AuthStateManager.getInstance().getVerifyInfo();
            assertEquals(20, info.status);
            assertTrue(System.currentTimeMillis() - info.refreshTime < 30000);
            assertFalse(AuthStateManager.getInstance().hasService(30));
            assertEquals(1, AuthStateManager.getInstance().countCompletedServices());
        }
    }

    @Test
    public void settledOrFreshStatesAreNotAskedAgainAndFailuresAnswerFalse() throws Exception {
        try (LoopbackBackend backend = new LoopbackBackend()) {
            cache(40, 0, "[{'code':1,'status':50}]");
            assertEquals(Boolean.FALSE, check());
            cache(30, System.currentTimeMillis(), "[{'code':1,'status':20}]");
            assertEquals(Boolean.FALSE, check());
            assertEquals("", String.join("", backend.requests));

            // both queries fail (404): false, and the cached info stays
            cache(30, 0, "[{'code':1,'status':10}]");
            assertEquals(Boolean.FALSE, check());
            assertEquals(2, backend.requests.size());
            assertEquals(30, AuthStateManager.getInstance().getVerifyInfo().status);
        }
    }

    private static void cache(int status, long refreshTime, String services) {
        VerifyInfoVO info = new VerifyInfoVO();
        info.status = status;
        info.refreshTime = refreshTime;
        AuthStateManager.getInstance().setVerifyInfo(info);
        AuthStateManager.getInstance().setServices(new ServiceVO(services).getList(), JSON.parseArray(services).toJSONString());
    }

    private static Object check() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicReference<Object> answer = new AtomicReference<>();
        new VerifyChecker(activity).checkVerifyStatus(result -> answer.set(result[0]));
        assertTrue(LoopbackBackend.idleUntil(() -> answer.get() != null));
        return answer.get();
    }
}

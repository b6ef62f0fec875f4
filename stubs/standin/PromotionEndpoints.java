/*
 * Stand-in backend for local runs and tests: promotions and invitations. The pictures of banners and
 * promotions (/images/<n>.png: the number n drawn into a PNG), and the invitation link a company sends
 * to a partner (kept as an invitation record; the SMS text names the inviting company).
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

public class PromotionEndpoints implements EndpointGroup {

    @Override
    public void register(Router router) {
        router.open("/images/*", ex -> {
            String name = ex.path.substring("/images/".length());
            if (!name.matches("\\d{1,6}\\.png")) {
                throw new ApiException(404, 404, "not found: " + ex.path);
            }
            ex.bytes("image/png", Base64.getDecoder().decode(CaptchaImage.pngBase64(name.replace(".png", ""))));
        });
        router.add("/v1/customer/invite/getOpenInviteUrl", ex -> {
            JSONObject invitation = new JSONObject(true);
            invitation.put("code", ex.store.newId("IV"));
            invitation.put("customerId", StartupEndpoints.company(ex).getString("customerId"));
            invitation.put("serviceCode", ex.required("serviceCode"));
            invitation.put("cellphone", ex.param("cellphone"));
            ex.store.list("invitations").add(invitation);

            JSONObject result = new JSONObject(true);
            result.put("invitationUrl", StandinServer.BASE_URL + "/m/invite.html?code=" + invitation.getString("code"));
            result.put("smsMessage", ex.company().getString("customerName") + "邀请您开通桥金券结算服务："
                    + result.getString("invitationUrl"));
            ex.ok(result);
        });
    }
}

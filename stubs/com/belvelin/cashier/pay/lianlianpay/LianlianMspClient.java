/*
 * Stand-in for the LianLian (连连支付) mobile pay SDK client, LianlianMspClient. The real client opens
 * LianLian's pay screens and talks to LianLian's servers; this one answers at once with the result
 * the user would reach: "1006" (cancelled, not paid) unless a test has called setPaid(true), then
 * a paid result (ret_code "0000", result_pay "SUCCESS") signed the way the platform signs it, which
 * LianLian's server also posts to the order's notify_url (the partner's backend) before the app hears it.
 */
package com.belvelin.cashier.pay.lianlianpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LianlianMspClient {

    /** The platform's signing key of this stand-in (test key; its public half is in ResultChecker). */
    private static final String PLATFORM_PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgEAAoGBAKm35USPyj/m4Y03CIIMqmhCTyDUVoJKmr5HV1cfTznoAKKKYg/Mb4yhyH1HeopmUDcfRb8+pOii4B+kJdZmxTjCDfUzPHYOiUQZBfW+jh1sVpphITnY6Uc4E8WE/bO47Yl2OKe3U4OlzQRItHHTUPFNHpQvpgoH1jkLmg0bi0I7AgMBAAECgYBDESKOh2va+Lfk//xit/KXJKz0QjS1ZBnmW3bOPNcoAOBPWvQJXjYukrgRma95BZlpTvhW7MBqFgMPPeSd5xrEAFZqLV5jcwabj49QgWX92pAIGwE6g96Ad2QwG0m8uo3kOKKsx539/34Y4rskBQ6c5v6xCNIqh2QsJFdSwbJLwQJBANRdZHB0R6JcdgiEGTDTyxyJD/eqETlJAP/Rp0iLUvAjkP8WetdepaZSoFPLnJhPQS6xzai0Vhnht5EjICAybHECQQDMl0FEtDSn5jNxVNhLylevBAUS4Um/OmCI1XK3yuM5GG3z1Tyb13kjH0mEJFUy6hpYoaPL2Zwcd3dKtLIY2l9rAkBUkhi0m+oHI5Ex1QF/K2kApSjBtW2EhakrN1/KCQnvbgqJO3eSGzQWp2MH29cx5KYNpWtEWwTK69PBrd5WVB5RAkBW6oM97tjX44JDSWpCeInbvndxV+h+pwxP1W5RCo6RuQEtL4/6HQZHl4kh7FWNtcrPkIwHlEEwDsjNIgrvaAZVAkA7bxUJ41i7WWNwIO117AZn0zaeMsAJfCvSPLDsfzDY/aIAsM1Uuz7gqGYa6Ws0tLE5GDcyJ3p7NlXH5W/yBEqm";

    private static volatile boolean paid = false;
    private static int billSequence = 0;

    /** For tests only: whether the next payments end paid instead of cancelled. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * Takes the order as JSON text and sends the pay result to handler as message what, with the
     * result JSON text as obj. Returns false when the order is not a JSON object.
     */
    public boolean pay(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        JSONObject order;
        try {
            order = new JSONObject(content);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
        String result;
        try {
            result = paid ? paidResult(order) : cancelledResult();
        } catch (Exception e) {
            return false;
        }
        if (paid) {
            notifyPartner(order.optString("notify_url"), result);
        }
        Message msg = handler.obtainMessage(what, result);
        handler.sendMessage(msg);
        return true;
    }

    /** POSTs the signed result as JSON to the partner's notify_url (off the calling thread, waited for). */
    private static void notifyPartner(final String url, final String result) {
        if (url.length() == 0) {
            return;
        }
        Thread notice = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(result.getBytes("UTF-8"));
                    out.close();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    // the partner hears of the payment when it asks LianLian itself
                }
            }
        });
        notice.start();
        try {
            notice.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String cancelledResult() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("ret_code", "1006");
        result.put("ret_msg", "用户中途取消支付");
        return result.toString();
    }

    private static String paidResult(JSONObject order) throws Exception {
        JSONObject result = new JSONObject();
        result.put("ret_code", "0000");
        result.put("ret_msg", "交易成功");
        result.put("result_pay", "SUCCESS");
        result.put("oid_partner", order.optString("oid_partner"));
        result.put("no_order", order.optString("no_order"));
        result.put("dt_order", order.optString("dt_order"));
        result.put("money_order", order.optString("money_order"));
        synchronized (LianlianMspClient.class) {
            billSequence++;
            result.put("oid_paybill", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + billSequence);
        }
        result.put("settle_date", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
        result.put("sign_type", "RSA");
        result.put("sign", sign(result));
        return result.toString();
    }

    /** Non-empty fields except sign, sorted by name, joined name=value with "&", SHA1withRSA. */
    private static String sign(JSONObject fields) throws Exception {
        List<String> keys = new ArrayList<String>();
        Iterator<String> iterator = fields.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Collections.sort(keys);
        StringBuilder source = new StringBuilder();
        for (String key : keys) {
            String value = fields.optString(key);
            if ("sign".equals(key) || value.length() == 0) {
                continue;
            }
            if (source.length() > 0) {
                source.append("&");
            }
            source.append(key).append("=").append(value);
        }
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(PLATFORM_PRIVATE_KEY, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(privateKey);
        signature.update(source.toString().getBytes("UTF-8"));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}

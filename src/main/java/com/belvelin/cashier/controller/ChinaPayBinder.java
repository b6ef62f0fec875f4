/*
 * Service-side binder that runs one payment per calling process and keeps the binder call blocked
 * until a result exists. Callbacks are registered per caller pid in ChinaPayService.callbacks. pay
 * keeps a PayModel per pid in PayModelCache and starts the payment through
 * ChinaPayService.startPay. If startPay gives no immediate result, pay asks the caller's callback
 * to open ChinaPayActivity, then checks the model every 500 ms until a result is set or 30 minutes
 * pass. Callers must register their callback before calling pay, because pay looks it up by pid.
 */
package com.belvelin.cashier.controller;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.belvelin.cashier.view.ChinaPayActivity;
import com.belvelin.cashier.vo.PayVO;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/** the implementation of iChinapay service*/
public class ChinaPayBinder extends IChinaPay.Stub
{
    private ChinaPayService service = null;

    public ChinaPayBinder(ChinaPayService payService)
    {
        service = payService;
    }

    @Override
    public void unregisterCallback(PayCallback cb) throws RemoteException {
        if(cb != null) {
            // Removal goes by calling pid, not by the callback object, so the argument is only
            // checked for null.
            ChinaPayService.callbacks.remove(Binder.getCallingPid());
        }
    }

    @Override
    public void registerCallback(PayCallback cb) throws RemoteException {
        if(cb != null) {
            ChinaPayService.callbacks.put(Binder.getCallingPid(), cb);
        }
    }

    @Override
    public String pay(String strOrderInfo) throws RemoteException {
        final Context context = service.getApplicationContext();
        final int pid = Binder.getCallingPid();
        PayModel model = PayModelCache.getModel(pid);

        // A new payment starts when this pid has no model or PayVO, or when the existing one
        // started at least 1000 ms ago; anything sooner gets the in-progress reply. For example, a
        // model started at elapsedRealtime 5000 blocks a call at 5600 but not one at 6000.
        if((model==null)||(model.getPayVO()==null)||(SystemClock.elapsedRealtime()-model.getPayVO().getStartTime()>=1000)) {
            //启动交易
            model = new PayModel();
            PayVO payVO = ChinaPayService.parsePayVO(strOrderInfo);
            model.setPayVO(payVO);
            final PayModel myModel = model;
            // The model is cached by pid before startPay is called, and the loop below checks this
            // same object for its result.
            PayModelCache.putModel(pid, model);

            PayCallback callback = ChinaPayService.callbacks.get(pid);

            PayResult ret = service.startPay(payVO);
            if(ret == null) {
                //启动界面 (background proxy)
                Bundle bundle = new Bundle();
                // The callback in ChinaPayManager adds the calling pid to this bundle before
                // starting ChinaPayActivity with it.
                bundle.putString("activity_proxy", "Plugin");
                callback.startActivity(context.getPackageName(), ChinaPayActivity.class.getName(), pid, bundle);

                while(true) {
                    ret = myModel.getPayResult();
                    // Elapsed time is measured from the PayVO start time on the elapsedRealtime
                    // clock. 30*60000 ms is 30 minutes; past that, a timeout result is created so
                    // the check below returns it.
                    if(SystemClock.elapsedRealtime()-payVO.getStartTime() > 30*60000) {
                        ret = new PayResult("{'retCode':'false','retMsg':'支付服务超时，请重新支付'}");
                        PayModelCache.clear(pid);
                        ActivityGroups.finishActivity(pid);
                        CountdownController.clear();
                    }
                    if(ret != null) {
                        PayModelCache.clear(pid);
                        ActivityGroups.finishActivity(pid);
                        CountdownController.clear();
                        return ret.toString();
                    } else {
                        // Sleeping 500 ms between checks holds this binder thread for the whole
                        // payment, up to the 30-minute limit.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
            // The direct path also clears this pid's model and activities before returning.
            PayModelCache.clear(pid);
            ActivityGroups.finishActivity(pid);
            // When startPay answers directly, its full result string is returned.
            return ret.toString();
        } else {
            // Reply given when this pid's current payment started less than a second ago.
            return new PayResult("{'retCode':'1003','retMsg':'正在支付中,请稍后'}").toString();
        }
    }
}

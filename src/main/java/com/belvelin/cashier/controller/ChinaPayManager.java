/*
 * Client side of the payment service. pay binds to ChinaPayService when no stub is held. A worker
 * thread then waits on lock until onServiceConnected stores the stub. It registers callbackStub,
 * makes the blocking remote pay call, unregisters and unbinds, and posts the result string to the
 * caller's Handler with the caller's what code. The paying flag rejects a second pay while one is
 * running. mActivity is replaced on every pay, so the service's startActivity requests launch
 * screens from the latest caller. On any exception the same cleanup runs, and the exception text
 * is posted in place of a result.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.belvelin.cashier.pay.lianlianpay.utils.BaseHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * the manager of iChinapay service
 */
public class ChinaPayManager
{
    static final String TAG = "ChinaPayManager";
    //同步锁
    Integer lock = 0;
    IChinaPay serviceStub = null;
    boolean paying = false;
    Activity mActivity = null;//延迟绑定

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                synchronized (lock) {
                    serviceStub = IChinaPay.Stub.asInterface(service);
                    // notify is issued while holding lock and after the stub is stored, so the
                    // waiting thread finds a non-null stub when it wakes.
                    lock.notify();
                }
            } catch (Exception ex) {
                Log.d(TAG, ex.getLocalizedMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clearing the stub here makes the next pay bind again.
            serviceStub = null;
        }
    };

    private PayCallback callbackStub = new PayCallback.Stub() {
        @Override
        public void startActivity(String packageName, String className, int iCallingPid, Bundle bundle) throws RemoteException {

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            // A missing bundle is replaced so the calling pid can still be attached.
            if (bundle == null) {
                bundle = new Bundle();
            }
            try{
                bundle.putInt("CallingPid", iCallingPid);
                intent.putExtras(bundle);  //Put your id to your next Intent
            }catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }

            intent.setClassName(packageName, className);
            // The service reaches the UI only through this callback. It launches the named class
            // in the given package from the activity passed to the latest pay.
            mActivity.startActivity(intent);
        }};

    public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat, final Activity activity)
    {
        // Returns false without doing anything while an earlier call is still running; paying is
        // reset only at the end of the worker thread.
        if(paying) { return false; }
        paying = true;

        mActivity = activity;//延迟绑定
        if(serviceStub == null) {
            // Binding goes through the application context rather than the calling activity.
            // BIND_AUTO_CREATE creates the service if it is not running.
            mActivity.getApplicationContext()
                    .bindService(new Intent(activity, ChinaPayService.class),
                            serviceConnection, Context.BIND_AUTO_CREATE);
        }

        final String payinfo = strOrderInfo;//用于将支付信息传到线程内处理

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        // Checking under the lock before waiting avoids waiting forever when the
                        // connection arrived before this thread ran.
                        if(serviceStub == null)
                            lock.wait();
                    }
                    // The callback must be registered before pay, because the service looks it up
                    // by pid when it needs to open its screen.
                    serviceStub.registerCallback(callbackStub);

                    // Blocks this worker thread until the service returns, which can take up to
                    // the service's 30-minute limit.
                    String strRet = serviceStub.pay(payinfo);
                    BaseHelper.log(TAG, "服务端支付结果：" + strRet);
                    serviceStub.unregisterCallback(callbackStub);
                    // Unbinding and clearing the stub give each payment a fresh connection.
                    mActivity.getApplicationContext().unbindService(serviceConnection);
                    serviceStub = null;
                    //end paying
                    paying = false;
                    // The result is delivered through the Handler, so it is processed on that
                    // Handler's thread; msg.obj holds the raw result string.
                    Message msg = new Message();
                    msg.what = myWhat;
                    msg.obj = strRet;
                    callback.sendMessage(msg);

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    // Each cleanup step has its own try, so one failure does not stop the rest and
                    // the caller still gets a message.
                    try {
                        if (serviceStub != null) {
                            serviceStub.unregisterCallback(callbackStub);
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        mActivity.getApplicationContext().unbindService(serviceConnection);
                    } catch (Exception ignored) {
                    }
                    serviceStub = null;
                    paying = false;
                    Message msg = new Message();
                    msg.what = myWhat;
                    // On failure the caller receives the exception's toString under the same what
                    // code, not a JSON result.
                    msg.obj = e.toString();
                    callback.sendMessage(msg);
                }
            }
        }).start();

        return true;
    }
}

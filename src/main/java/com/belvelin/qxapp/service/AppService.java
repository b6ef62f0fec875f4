/*
 * A started Android service that waits for the local "app.action.ALLOCATE_SERVICE" broadcast and
 * then asks the chat API to allocate a service user for the current user. onCreate registers the
 * receiver and onDestroy unregisters it, so requests are handled only while the service is alive.
 * The receiver reads stage details from the intent extras, works out a target customer id, and
 * calls allocateService. allocateService shows a loading dialog during the request and, on a
 * usable response, starts a chat through ChatController.
 */
package com.belvelin.qxapp.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxchat.api.ChatApi;
import com.belvelin.qxchat.controller.ChatController;
import com.belvelin.qxchat.vo.AllocateUserVO;
import com.belvelin.qxchat.vo.ChatExtInfoVO;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.CustomerVO;

import java.util.List;

public class AppService extends Service {
    /**
     * Holds the service itself. It is set in onCreate and used as the context for the loading
     * dialog and the chat controller.
     */
    private Context mContext;
    private AllocateReceiver allocateReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;
        allocateReceiver = new AllocateReceiver();
        IntentFilter filter = new IntentFilter("app.action.ALLOCATE_SERVICE");
        // A LocalBroadcastManager receiver only gets broadcasts sent inside this app's process.
        // The action string here must match the one checked again in onReceive.
        LocalBroadcastManager.getInstance(this).registerReceiver(allocateReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (allocateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(allocateReceiver);
        }
    }

    private void allocateService(String serviceSource, String stageId, String stageProblem,
                                 String stageProblemId, String toCustomerId) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        // A Service has no activity window, so the dialog's window type is changed to a
        // toast-level window before show() is called.
        loadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        loadingDialog.show();
        ChatApi.allocateUser(UserSession.getInstance().getCurrentUser().getId(), serviceSource, stageId, stageProblem,
                stageProblemId, toCustomerId, new DialogCallback<AllocateUserVO>(loadingDialog) {
                    @Override
                    public void onSuccess(AllocateUserVO allocateUserVO) {
                        super.onSuccess(allocateUserVO);
                        // A chat starts only if the response has both an IM id and a user name. In
                        // every other case the request ends here with no chat started and no
                        // message shown.
                        if (allocateUserVO != null && allocateUserVO.getImId() != null
                                && allocateUserVO.getUserName() != null) {

                            // Agent fields from the response (IM id, nickname, user id, customer
                            // name) are merged with the stage ids, customer id and source taken
                            // from the broadcast.
                            ChatExtInfoVO chatInfoVO = new ChatExtInfoVO();
                            chatInfoVO.setToImUserId(allocateUserVO.getImId());
                            chatInfoVO.setToImUserNick(allocateUserVO.getUserName());
                            chatInfoVO.setToCsUserId(allocateUserVO.getUserId());
                            chatInfoVO.setStageId(stageId);
                            chatInfoVO.setStageProblemId(stageProblemId);
                            chatInfoVO.setToCustomerId(toCustomerId);
                            chatInfoVO.setToCustomerName(allocateUserVO.getCustomerName());
                            chatInfoVO.setServiceSource(serviceSource);

                            ChatController.getInstance(mContext).startChat(chatInfoVO);
                        }

                    }
                });
    }

    private class AllocateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("app.action.ALLOCATE_SERVICE".equals(intent.getAction())) {
                String serviceSource = intent.getStringExtra("serviceSource");
                // For the source "qxcs", toCustomerId stays empty. For any other source it is the
                // capital id of the first customer in the session, or empty if the session has no
                // customers.
                String toCustomerId = "";
                if (!"qxcs".equals(serviceSource)) {
                    List<CustomerVO> coreCustomerVOs = UserSession.getInstance().getCustomers();
                    if (coreCustomerVOs != null && coreCustomerVOs.size() > 0) {
                        toCustomerId = coreCustomerVOs.get(0).getCapitalVO().getId();
                    }
                }
                allocateService(
                        serviceSource,
                        intent.getStringExtra("stageId"),
                        intent.getStringExtra("stageProblem"),
                        intent.getStringExtra("stageProblemId"),
                        toCustomerId);
            }
        }
    }

}

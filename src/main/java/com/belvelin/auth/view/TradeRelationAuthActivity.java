/*
 * Shows the attachment types a trade-relation service needs for one contract, lets the user add
 * images to each type, and submits the service. loadServiceInfo fetches the service for the
 * contractId extra into service and mDataList, and AttachmentAdapter renders that list; a
 * status-20 service lists only the types that carry a rejection reason. Tapping a row's add area
 * stores that row in selectedType, then asks for storage and camera permission before opening the
 * upload popup. The popup's result returns through onActivityResult to uploadSelectedImages.
 * Finished uploads and returns from the preview screen reload the service, and the commit button
 * asks for confirmation before submitContract sends the whole service.
 */
package com.belvelin.auth.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.AuthResources;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.element.UploadModelPopup;
import com.belvelin.auth.sign.AuthStatTracker;
import com.belvelin.auth.sign.ImageUploadManager;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.utils.AuthConstants;
import com.belvelin.auth.utils.ServiceApplyStats;
import com.belvelin.auth.vo.AttachmentTypeVO;
import com.belvelin.auth.vo.ImageVO;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.BadgeView;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.AppConstants;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.user.context.UserBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garnovio.tools.toast.PopupUtil;

import java.util.ArrayList;
import java.util.List;

public class TradeRelationAuthActivity extends UserBaseActivity {

    private TextView noticeText;
    private ListView listView;
    private BlueButton commitButton;
    private AttachmentAdapter adapter;
    /**
     * Backs AttachmentAdapter; loadServiceInfo clears and refills it in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<AttachmentTypeVO> mDataList = new ArrayList<>();
    /**
     * Set by each successful load; uploadSelectedImages and submitContract read its code, and
     * submitContract returns early while it is still null.
     */
    private ServiceVO service;
    /**
     * Row whose add area was tapped last; onActivityResult uploads the picked or captured images
     * under this type, so it must be set before the upload popup opens.
     */
    private AttachmentTypeVO selectedType;
    private String customerServiceId;
    private String contractId;

    /**
     * Shared by the image preview launch and onActivityResult, where a RESULT_OK return under this
     * code reloads the service.
     */
    private final int authRequestCode = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contractId must be present: loadServiceInfo looks the service up by it right away, and
        // every upload and submit sends it.
        contractId = getIntent().getStringExtra("contractId");
        noticeText = (TextView) findViewById(AuthResources.id.tvNotice);
        listView = (ListView) findViewById(AuthResources.id.list);
        commitButton = (BlueButton) findViewById(AuthResources.id.bbCommit);
        adapter = new AttachmentAdapter();
        listView.setAdapter(adapter);
        loadServiceInfo();
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommitConfirm();
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.ac_trade_relation_auth;
    }

    private void loadServiceInfo() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The service code comes from the locally held state for this contract, so
        // AuthStateManager must already hold a service for this contract id.
        int serviceCode = AuthStateManager.getInstance().getServiceByTargetId(contractId).getCode();
        ContractServiceApi.getInstance().queryServiceInfo(serviceCode + "", contractId, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // When parseRetResponse returns null, the list, the title and the commit button
                // stay as they were.
                JSONObject jsonObject = CommonUtil.parseRetResponse(result, mContext);
                if (jsonObject != null) {
                    String ret = jsonObject.getString("result");
                    service = new ServiceVO(ret).get();
                    if (service != null && service.getServiceAttachmentTypeVO() != null) {
                        customerServiceId = service.getCustomerServiceId();
                        // The list is cleared only after a service with attachment types arrives,
                        // so a failed reload keeps the previous rows.
                        mDataList.clear();
                        // Status 20 switches to the failure layout. Only types whose status is not
                        // 2 and that carry a non-empty reason are listed: a type with status 1 and
                        // reason text is shown, while one with status 2 is hidden whatever its
                        // reason.
                        if (service.getStatus() == 20) {
                            // 认证失败 显示 认证失败项
                            titlebar.setText("贸易关系认证失败");
                            noticeText.setText("您好，请重新上传以下资料：");
                            List<AttachmentTypeVO> typeVOs = service.getServiceAttachmentTypeVO().getCaseTypeVOs();
                            if (typeVOs != null && typeVOs.size() > 0) {
                                for (AttachmentTypeVO vo : typeVOs) {
                                    if (vo.getStatus() != 2) {
                                        if (vo.getReason() != null && !vo.getReason().equals("")) {
                                            mDataList.add(vo);
                                        }
                                    }
                                    // Status-1 types that still hold images have them dropped from
                                    // the local copy, and deleteAllServices is called for that
                                    // type's code. This runs whether or not the type was listed.
                                    if (vo.getStatus() == 1 && vo.getImageVOs() != null && vo.getImageVOs().size() > 0) {
                                        vo.getImageVOs().clear();
                                        refreshCaseFiles(vo.getCode());
                                    }
                                }
                            }
                        } else {
                            mDataList.addAll(service.getServiceAttachmentTypeVO().getCaseTypeVOs());
                        }
                        // Re-enabled on every successful load; getView turns it off again as soon
                        // as it binds a row without images.
                        commitButton.setClickable(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * The response only goes through parseRetResponse and the list is not reloaded afterwards;
     * each call shows its own loading dialog.
     */
    private void refreshCaseFiles(int caseCode){
        LoadingDialog loading = new LoadingDialog(mContext);
        loading.setContentText("加载中...");
        loading.show();
        ContractServiceApi.getInstance().deleteAllServices(customerServiceId, caseCode, new LoadingCallback<String>(loading) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                CommonUtil.parseRetResponse(s, mContext);
            }
        });
    }

    private void requestCameraPermission() {
        // Request code RequestCodes.CAMERA is also matched in onRequestPermissionGranted, so both
        // routes open the upload popup.
        CommonUtil.requestPermission(mContext, Manifest.permission.CAMERA, RequestCodes.CAMERA, new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                //跳出popup 选择是拍照还是 从图册选择
                showUploadModel();
            }
        });
    }

    private void showUploadModel() {
        UploadModelPopup uploadModelPopup = new UploadModelPopup(mContext, AuthConstants.REQUEST_CODE_MULTI_SELECT, null, null);
        uploadModelPopup.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes REQUEST_CODE_CAPTURE and REQUEST_CODE_ALBUM come back from the upload popup's
        // capture and gallery flows.
        switch (requestCode){
            case authRequestCode:
                if(resultCode == RESULT_OK){
                    loadServiceInfo();
                }
                break;
            case AuthConstants.REQUEST_CODE_ALBUM:
                if(resultCode == RESULT_OK){
                    // Each returned path becomes an ImageVO holding only its file path. The list
                    // goes to the upload manager's setSelectedImages, and uploadSelectedImages
                    // reads it back through getSelectedImages.
                    List<String> pathes = data.getStringArrayListExtra("select_result");
                    List<ImageVO> selectedDataList = new ArrayList<>();
                    for(String path: pathes){
                        ImageVO imageVO = new ImageVO();
                        imageVO.setFilePath(path);
                        selectedDataList.add(imageVO);
                    }
                    ImageUploadManager.getInstance(mContext).setSelectedImages(selectedDataList);
                }
            // REQUEST_CODE_ALBUM falls through to here on purpose, so picked images are uploaded the
            // same way as a photo.
            case AuthConstants.REQUEST_CODE_CAPTURE:
                //如果是"拍照"操作，直接走下面的方法
                if(resultCode == RESULT_OK || resultCode == AuthConstants.RESULT_OK){
                    // Both the platform RESULT_OK and AuthConstants.RESULT_OK are accepted, so an
                    // album pick that fell through also passes this check.
                    uploadSelectedImages(selectedType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Queues every selected image on the shared ImageUploadManager, records the total and starts
     * the chain with uploadNext, which uploads under the given type's code and name. Both service
     * and typeVO must be set. With an empty selection, only an error popup is shown and nothing is
     * sent.
     */
    public void uploadSelectedImages(AttachmentTypeVO typeVO) {
        List<ImageVO> dataProvider = ImageUploadManager.getInstance(mContext).getSelectedImages();
        if(dataProvider.size()==0){
            PopupUtil.showError("没有需要上传的文件", this);
        }else{
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.setContentText("开始上传...");
            loadingDialog.show();
            // The dialog is handed to the manager and is not dismissed anywhere in this class.
            ImageUploadManager.getInstance(this).setLoadingDialog(loadingDialog);
            for (ImageVO imageVO : dataProvider) {
                ImageUploadManager.getInstance(this).enqueue(imageVO);
            }
            // The total is set after queuing; for example, three picked images give a count of 3
            // before the first uploadNext.
            ImageUploadManager.getInstance(this).setTotalCount(dataProvider.size());
            ImageUploadManager.getInstance(this).uploadNext(contractId, service.getCode() + "", typeVO.getCode() + "", typeVO.getName(), new ResultCallback() {
                @Override
                public void execute(Object... objects) {
                    // 所有文件都成功结束 刷新界面
                    loadServiceInfo();
                }
            });
        }
    }

    public void showCommitConfirm() {
        // objects[0] carries the popup's Boolean choice, and only true leads to submitContract.
        AlertEventPopup eventPopup = new AlertEventPopup(this, getString(AuthResources.string.service_commit_tip_label), new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                Boolean result = (Boolean) objects[0];
                if (result) {
                    submitContract();
                }
            }
        });
        eventPopup.setButtonTexts(getString(AuthResources.string.check_label), getString(AuthResources.string.commit_label));
        eventPopup.show();
    }

    private void submitContract() {
        if (service == null) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setContentText("提交中...");
        loadingDialog.show();
        ContractServiceApi.getInstance().commitServiceInfo(contractId, service.getCode() + "", new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                ServiceApplyStats.reportUploadSuccess(mContext);
                // The locally held service is marked status 10 so that AuthStateManager reflects
                // the submission without a reload; this happens before super.onSuccess runs.
                AuthStateManager.getInstance().getServiceByTargetId(contractId).setStatus(10);
                super.onSuccess(result);
                // RESULT_OK tells the caller the service was submitted. The success screen is then
                // opened and SUBMIT_CONTRACT_SUCCESS_ACTION is broadcast locally, but this
                // activity is not finished here.
                setResult(RESULT_OK);
                AuthStatTracker.trackCommitService(mContext, true);
                startActivity(new Intent(mContext, TradeRelationCommitSuccessActivity.class));
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(AppConstants.SUBMIT_CONTRACT_SUCCESS_ACTION));
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
                // After the base class has run, the failure is reported with the server's message.
                ServiceApplyStats.reportUploadFailure(mContext, strMsg);
            }
        });
    }

    @Override
    protected void onRequestPermissionGranted(int requestCode) {
        switch (requestCode){
            case RequestCodes.PERMISSION_CODE_STORAGE: //授予存储读取权限
                requestCameraPermission();
                break;
            case RequestCodes.CAMERA:
                showUploadModel();
                break;
            default:
                break;
        }
    }

    /**
     * Renders the rows of mDataList; the position serves both as the item id and as the basis of
     * the one-based badge.
     */
    private class AttachmentAdapter extends BaseAdapter {

        @Override
        public Object getItem(int i) {
            return getAttachmentType(i);
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        public AttachmentTypeVO getAttachmentType(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(AuthResources.layout.trade_relation_auth_item, null);
            }

            final AttachmentTypeVO item = getAttachmentType(position);
            if(item!=null){
                TextView tvAgreementName = (TextView) view.findViewById(AuthResources.id.tvAgreementName);
                BadgeView bvAgreementNum = (BadgeView) view.findViewById(AuthResources.id.bvAgreementNum);
                TextView tvErrorMsg = (TextView) view.findViewById(AuthResources.id.tvErrorMsg);
                BadgeView bvCount = (BadgeView) view.findViewById(AuthResources.id.bvCount);
                ImageView imgPreview = (ImageView) view.findViewById(AuthResources.id.imgPreview);
                View viewImagePreview = view.findViewById(AuthResources.id.layoutImagePreview);
                View viewImageAdd = view.findViewById(AuthResources.id.layoutImageAdd);
                tvAgreementName.setText(item.getName());
                bvAgreementNum.setBadgeBackgroundColor(getResources().getColor(AuthResources.color.navigation_color_blue));
                // Numbering is one-based, so position 0 shows 1 and position 4 shows 5.
                bvAgreementNum.setText(position + 1 + "");
                // The rejection text is shown only for a non-empty reason; otherwise the view is
                // hidden, which also hides an error left visible by a recycled row.
                if(item.getReason()!=null && !item.getReason().equals("")){
                    tvErrorMsg.setText("原因："+item.getReason());
                    tvErrorMsg.setVisibility(View.VISIBLE);
                }else{
                    tvErrorMsg.setVisibility(View.GONE);
                }

                // With images, the badge shows their count (3 images show 3), and the first
                // image's URL is loaded as a rounded preview with corner radius 10.
                if(item.hasImageVOs()){
                    viewImagePreview.setVisibility(View.VISIBLE);
                    // 已有图片文件
                    bvCount.setBadgeBackgroundColor(getResources().getColor(AuthResources.color.navigation_color_blue));
                    bvCount.setText(item.getImageVOs().size()+"");
                    ImageLoader.getInstance().displayImage(item.getImageVOs().get(0).getImageURL(), imgPreview,
                            new DisplayImageOptions.Builder()
                                    .displayer(new RoundedBitmapDisplayer(10))
                                    .build());
                    // The tag carries this row's item, so the click reads the type bound at this
                    // call even after the view is recycled.
                    viewImagePreview.setTag(item);
                    viewImagePreview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AttachmentTypeVO vo = (AttachmentTypeVO)v.getTag();
                            Intent i = new Intent(mContext, ImagePreviewActivity.class);
                            i.putExtra("ImageVosKey", (ArrayList<ImageVO>) vo.getImageVOs());
                            // Started for result with authRequestCode, so a RESULT_OK return from
                            // the preview reloads the service.
                            startActivityForResult(i, authRequestCode);
                        }
                    });
                }else{
                    // Any bound row without images disables committing, and only loadServiceInfo
                    // re-enables it; rows not yet scrolled into view are never checked.
                    commitButton.setClickable(false);
                    viewImagePreview.setVisibility(View.GONE);
                }

                viewImageAdd.setTag(item);
                viewImageAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AttachmentTypeVO vo = (AttachmentTypeVO)v.getTag();
                        // Recording the type here is what tells onActivityResult where the upload
                        // belongs; the storage callback and onRequestPermissionGranted both
                        // continue to the camera request.
                        selectedType = vo;
                        CommonUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCodes.PERMISSION_CODE_STORAGE, new ResultCallback() {
                            @Override
                            public void execute(Object... objects) {
                                //能进入说明有读取存储器的权限
                                requestCameraPermission();
                            }
                        });
                    }
                });

            }

            return view;
        }
    }
}

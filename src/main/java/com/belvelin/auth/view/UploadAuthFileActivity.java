/*
 * Lets the user photograph or pick licence images, uploads each image to the server as soon as it
 * is chosen, and then submits the verification. onCreate reads the licence type from the intent,
 * and when the stored verification info has status 20 it derives the type again from that info;
 * initViews then shows either the two-image layout or the single-image layout and, on status 20,
 * shows rejection reasons or earlier images. A tap on an image slot records currentSlot, then runs
 * storage permission, a camera/album dialog and onActivityResult into uploadAuthFile, which stores
 * the server id in the slot's UploadAuthFileVO and updates the submit button. currentSlot is the
 * state that ties each asynchronous result back to businessFile (1) or organizationFile (2), so
 * onClick must set it before any pick starts.
 */
package com.belvelin.auth.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.auth.R;
import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.utils.AuthConstants;
import com.belvelin.auth.utils.VerifyApplyStats;
import com.belvelin.auth.vo.UploadAuthFileResultVO;
import com.belvelin.auth.vo.UploadAuthFileVO;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.AppConstants;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.PermissionHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import me.nereo.multi_image_selector.MultiImageSelector;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 上传认证资料
 */
public class UploadAuthFileActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * The three accepted licence types; an intent without the "licenceType" extra yields 0, which
     * matches none of them. submitAuth sends 2 for TYPE_ENTERPRISE and 1 for the other types.
     */
    public static final int TYPE_TWO_LICENSE = 1;      //营业执照与组织机构代码证
    public static final int TYPE_ENTERPRISE = 2;       //企业营业执照
    public static final int TYPE_INDIVIDUAL = 3;       //个体工商户营业执照

    /**
     * Starts from the intent extra and is overwritten by initLicenceType when verifyInfo.status is
     * 20, so the resubmission layout follows the stored verification data rather than the caller.
     */
    private int licenceType;    //需要录入资料的类型，值参见以上定义

    private View businessLicenseContainer;      //营业执照容器
    private View organizationLicenseContainer;  //组织机构代码证容器
    private ImageView businessLicenseImage;     //营业执照照片
    private ImageView organizationLicenseImage; //组织机构代码证照片
    private ImageView singleLicenseImage;       //单证业务的图片
    private TextView titleText;                 //单证标题Text
    private TextView tipText;                   //单证标题提示
    private TextView uploadTipText;             //资料上传提示
    private TextView singleErrorText;           //单证错误信息
    private TextView businessErrorText;         //营业执照错误信息
    private TextView organizationErrorText;     //组织机构代码证错误信息
    private BlueButton submitButton;            //提交资料按钮
    /**
     * Serves the business-licence slot in the two-licence layout and also the single image slot,
     * since both use currentSlot 1; created lazily in onClick with the ImageView it belongs to,
     * which later picks the statistics label.
     */
    private UploadAuthFileVO businessFile;            //营业执照持有图片对象
    private UploadAuthFileVO organizationFile;        //组织机构代码证持有图片对象
    private VerifyInfoVO verifyInfo;            //认证信息对象
    /**
     * Written by onClick and read by getCaptureUri, onActivityResult, uploadAuthFile and
     * clearImage; any value other than 1 is treated as the organization slot.
     */
    private int currentSlot;                    //当前正在选择的图片位置，值为1或者2
    private boolean returnToCaller = false;              //提交成功后返回调用方
    /**
     * Sent as the first argument of commitVerifyInfo; it also selects which document code supplies
     * the rejection reason and which statistics label a single-slot upload reports.
     */
    private int subType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews reads verifyInfo and licenceType, both of which initLicenceType
        // sets.
        initLicenceType();
        initViews();
    }

    private void initLicenceType() {
        licenceType = getIntent().getIntExtra("licenceType", 0);
        if (licenceType == 0) {
            Toast.makeText(this, "参数传递错误", Toast.LENGTH_SHORT).show();
            finish();
        }
        verifyInfo = AuthStateManager.getInstance().getVerifyInfo();

        // On status 20 the intent's type is replaced. With commitMethod 1, entertainmentType 0
        // gives two licences and 1 gives individual; any other value is decided by whether
        // document code 2 has files. Any other commitMethod gives the enterprise type.
        if (verifyInfo.status == 20) {//认证失败
            if (verifyInfo.commitMethod == 1) {
                subType = verifyInfo.entertainmentType;
                switch (subType) {
                    case 0:
                        licenceType = TYPE_TWO_LICENSE;
                        break;
                    case 1:
                        licenceType = TYPE_INDIVIDUAL;
                        break;
                    default: {
                        // Example: entertainmentType 5 with one file under code 2 gives
                        // TYPE_TWO_LICENSE and subType 0; a null or empty fileList gives
                        // TYPE_INDIVIDUAL and subType 1.
                        VerifyInfoVO.DocTypeListBean docTypeListBean = verifyInfo.getDocTypeByCode(2);
                        if (docTypeListBean.fileList != null && docTypeListBean.fileList.size() >= 1) {
                            licenceType = TYPE_TWO_LICENSE;
                            subType = 0;
                        } else {//个体工商证营业执照
                            licenceType = TYPE_INDIVIDUAL;
                            subType = 1;
                        }
                    }
                }
            } else {
                licenceType = TYPE_ENTERPRISE;
                subType = 0;
                if (verifyInfo.status == 50) {
                    returnToCaller = true;
                }
            }
        }

    }

    private void initViews() {
        // subType is set again from licenceType, so after this method it is 0 for two-licence and
        // enterprise and 1 for any other type, whatever initLicenceType chose.
        if (licenceType == TYPE_TWO_LICENSE) {
            subType = 0;
            findViewById(R.id.two_license_container).setVisibility(View.VISIBLE);
            findViewById(R.id.single_license_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.single_license_container).setVisibility(View.VISIBLE);
            findViewById(R.id.two_license_container).setVisibility(View.GONE);
            titleText = (TextView) findViewById(R.id.tv_title);
            tipText = (TextView) findViewById(R.id.tv_tip);
            if (licenceType == TYPE_ENTERPRISE) {
                subType = 0;
                titleText.setText("企业营业执照");
                tipText.setText("（复印件请务必加盖企业公章）");
            } else {
                subType = 1;
                titleText.setText("个体工商户营业执照");
                tipText.setText("（复印件请务必加盖公章）");
            }
        }
        // The same listener handles all three image containers and the button; onClick tells them
        // apart by view id.
        businessLicenseContainer = findViewById(R.id.business_license_container);
        businessLicenseContainer.setOnClickListener(this);
        organizationLicenseContainer = findViewById(R.id.organization_licese_container);
        organizationLicenseContainer.setOnClickListener(this);
        findViewById(R.id.single_license_image_container).setOnClickListener(this);
        businessLicenseImage = (ImageView) findViewById(R.id.iv_business_licence);
        organizationLicenseImage = (ImageView) findViewById(R.id.iv_organization_licese);
        singleLicenseImage = (ImageView) findViewById(R.id.iv_single_licence);
        uploadTipText = (TextView) findViewById(R.id.tv_upload_tip);
        singleErrorText = (TextView) findViewById(R.id.tv_single_error_tip);
        businessErrorText = (TextView) findViewById(R.id.tv_business_error_tip);
        organizationErrorText = (TextView) findViewById(R.id.tv_org_error_tip);
        submitButton = (BlueButton) findViewById(R.id.btn_action);
        submitButton.setOnClickListener(this);

        // On a failed verification each document shows either its rejection reason (status 1,
        // container left clickable for a new upload) or the image already on the server, whose
        // container is made unclickable so the document is kept as it is.
        if (verifyInfo.status == 20) {//认证失败
            titlebar.setText("企业身份认证失败");
            uploadTipText.setText("您好，请重新上传以下资料：");
            switch (subType) {
                case 0: {
                    if (licenceType == TYPE_TWO_LICENSE) {
                        VerifyInfoVO.DocTypeListBean docTypeListBean = verifyInfo.getDocTypeByCode(1);
                        if (docTypeListBean.status == 1) {
                            showReason(businessErrorText, docTypeListBean.reasonDesc);
                        } else {
                            // When the document status is not 1, this expects at least one entry
                            // in fileList.
                            ImageLoader.getInstance().displayImage(docTypeListBean.fileList.get(0).attachmentUrl, businessLicenseImage);
                            // The unclickable state is read later by updateSubmitButton to decide
                            // that this document needs no new upload.
                            businessLicenseContainer.setClickable(false);
                        }
                        docTypeListBean = verifyInfo.getDocTypeByCode(2);
                        if (docTypeListBean.status == 1) {
                            showReason(organizationErrorText, docTypeListBean.reasonDesc);
                        } else {
                            ImageLoader.getInstance().displayImage(docTypeListBean.fileList.get(0).attachmentUrl, organizationLicenseImage);
                            organizationLicenseContainer.setClickable(false);
                        }
                    } else {
                        // The single layout always shows a reason: code 256 for subType 0 and code
                        // 1 for subType 1.
                        VerifyInfoVO.DocTypeListBean docTypeListBean = verifyInfo.getDocTypeByCode(256);
                        showReason(singleErrorText, docTypeListBean.reasonDesc);
                    }
                }
                break;
                case 1: {
                    VerifyInfoVO.DocTypeListBean docTypeListBean = verifyInfo.getDocTypeByCode(1);
                    showReason(singleErrorText, docTypeListBean.reasonDesc);
                }
                break;
            }
        }
    }

    /**
     * Example: reason "blurred" is shown as "原因：blurred"; the view is made visible because the
     * error texts are otherwise not shown.
     */
    private void showReason(TextView errorText, String reason) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(String.format("原因：%s", reason));
    }


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_upload_auth_file;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.business_license_container) {//营业执照
            currentSlot = 1;
            // A drawable on the ImageView means an image is already displayed, so the tap opens
            // the preview instead of a new pick; fileType is set before permission is asked
            // because uploadAuthFile sends it later.
            if (businessLicenseImage.getDrawable() != null) {//图片已经上传，显示图片
                previewImage(businessFile);
            } else {
                if (businessFile == null) {
                    businessFile = new UploadAuthFileVO();
                    businessFile.imageView = businessLicenseImage;
                }
                businessFile.fileType = 1;
                //请求读写权限
                requestStoragePermission();
            }
        } else if (id == R.id.organization_licese_container) {//组织机构代码证
            currentSlot = 2;
            if (organizationLicenseImage.getDrawable() != null) {//图片已经上传，显示图片
                previewImage(organizationFile);
            } else {
                if (organizationFile == null) {
                    organizationFile = new UploadAuthFileVO();
                    organizationFile.imageView = organizationLicenseImage;
                }
                organizationFile.fileType = 2;
                //请求读写权限
                requestStoragePermission();
            }
        } else if (id == R.id.single_license_image_container) {//单证页面需要上传的图片
            // The single slot reuses currentSlot 1 and businessFile, so getCaptureUri,
            // onActivityResult and uploadAuthFile need no separate branch for it.
            currentSlot = 1;
            if (singleLicenseImage.getDrawable() != null) {//图片已经上传，显示图片
                previewImage(businessFile);
            } else {
                int fileType;
                if (businessFile == null) {
                    businessFile = new UploadAuthFileVO();
                    businessFile.imageView = singleLicenseImage;
                }
                // Example: the individual layout uploads with file type 1, the enterprise layout
                // with 256.
                fileType = licenceType == TYPE_INDIVIDUAL
                        ? 1 : 256;
                businessFile.fileType = fileType;
                //请求读写权限
                requestStoragePermission();
            }
        } else if (id == R.id.btn_action) {
            submitAuth();
        }
    }

    /**
     * Passes the local path and server id to the preview screen; its result comes back as request
     * code 100, which onActivityResult treats as removing the image. The parameter shadows the
     * field of the same name.
     */
    private void previewImage(UploadAuthFileVO businessFile) {
        Intent intent = new Intent(mContext, PreviewAuthImageActivity.class);
        intent.putExtra("imagePath", businessFile.authFile.getAbsolutePath());
        intent.putExtra("id", businessFile.serverId);
        startActivityForResult(intent, 100);
    }

    private void submitAuth() {
        //显示加载框
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setContentText("处理中...");
        loadingDialog.show();
        // The loading dialog is handed to DialogCallback. A false or failed result only reaches
        // the base callback; verifyInfo and the screen stay unchanged.
        CertVerifyApi.commitVerifyInfo(subType, (licenceType != TYPE_ENTERPRISE) ? 1 : 2, new DialogCallback<Boolean>(loadingDialog) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                super.onSuccess(aBoolean);
                if (aBoolean) {
                    // Marks the verifyInfo object obtained in initLicenceType with status 10
                    // before anything reacts to the broadcasts below.
                    verifyInfo.status = 10;
                    //上报提交成功统计
                    VerifyApplyStats.reportUploadSuccess(mContext);
                    //发送刷新广播
                    Intent intent = new Intent(AppConstants.REFRESH_ACTION);
                    intent.putExtra("message", 30009);
                    sendBroadcast(intent);
                    //发送递交认证成功的本地广播
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(AppConstants.SUBMIT_AUTH_FILE_SUCCESS_ACTION));
                    // returnToCaller is false unless initLicenceType set it; in that case the
                    // activity identified by getCallPid is finished instead of opening the success
                    // screen.
                    if (!returnToCaller) {
                        startActivity(new Intent(mContext, SubmitAuthSuccessActivity.class));
                        finish();
                    } else {
                        ActivityStack.finishActivity(getCallPid());
                    }
                }
            }
        });
    }

    /**
     * 请求读取和写入SD卡的权限
     */
    private void requestStoragePermission() {
        // Code PERMISSION_CODE_STORAGE is also handled in onRequestPermissionGranted, which opens the
        // same pick dialog.
        CommonUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCodes.PERMISSION_CODE_STORAGE, new ResultCallback() {
            @Override
            public void execute(Object... objs) {
                //显示获取图片的类型
                showPickDialog();
            }
        });
    }

    /**
     * 显示图片类型对话框，从相册中选择或者拍照
     */
    private void showPickDialog() {
        // Each button dismisses the dialog first; taking a photo first asks for the camera
        // permission with RequestCodes.CAMERA, and cancel only dismisses.
        final Dialog mDialog = new Dialog(this, R.style.transparent_dialog);
        mDialog.setContentView(R.layout.dialog_select_imge);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                int id = v.getId();
                if (id == R.id.btn_take_photo) {//拍照
                    CommonUtil.requestPermission(mContext, Manifest.permission.CAMERA, RequestCodes.CAMERA, new ResultCallback() {
                        @Override
                        public void execute(Object... objs) {
                            takePhoto();
                        }
                    });
                } else if (id == R.id.btn_album) {//从相册中选择
                    openAlbum();
                }
            }
        };
        mDialog.findViewById(R.id.btn_take_photo).setOnClickListener(onClickListener);
        mDialog.findViewById(R.id.btn_album).setOnClickListener(onClickListener);
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        Window dialogWindow = mDialog.getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the full width and sits
        // at the bottom of the screen.
        dialogWindow.setLayout(-1, -2);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    /**
     * 调用系统相机拍照
     */
    private void takePhoto() {
        // getCaptureUri reads the VO for currentSlot, which onClick created before the permission
        // chain began.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into the slot's own file. The REQUEST_CODE_CAMERA result carries no path,
        // so uploadAuthFile reads the file from the VO.
        i.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureUri());
        startActivityForResult(i, AuthConstants.REQUEST_CODE_CAMERA);
    }

    /**
     * 打开相册，选择照片
     */
    private void openAlbum() {
        // Result code REQUEST_CODE_ALBUM; onActivityResult uses only the first selected path.
        MultiImageSelector.create().single().start(this, AuthConstants.REQUEST_CODE_ALBUM);
    }

    /**
     * Creates the capture file once per slot and reuses it for later photos until clearImage sets
     * it to null. A slot holding an album photo gets a new capture file, so the photo is not
     * overwritten.
     */
    private Uri getCaptureUri() {
        Uri imageUri;
        if (currentSlot == 1) {
            // Example: the first photo in a slot creates a file under pictureDir; a second photo
            // reuses and overwrites that file; after an album pick the path lies outside
            // pictureDir, so a new capture file is created.
            if (businessFile.authFile == null || !businessFile.authFile.getPath().startsWith(CaptureActivity.pictureDir)) {
                businessFile.authFile = CommonUtil.createPicFile(CaptureActivity.pictureDir);
            }
            imageUri = Uri.fromFile(businessFile.authFile);
        } else {
            if (organizationFile.authFile == null || !organizationFile.authFile.getPath().startsWith(CaptureActivity.pictureDir)) {
                organizationFile.authFile = CommonUtil.createPicFile(CaptureActivity.pictureDir);
            }
            imageUri = Uri.fromFile(organizationFile.authFile);
        }
        return imageUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled camera, album or preview results leave the slot
        // unchanged.
        if (resultCode == RESULT_OK) {
            File imageFile;
            switch (requestCode) {
                case AuthConstants.REQUEST_CODE_CAMERA://提供给系统相机图片保存的地址
                    //开始上传图片
                    uploadAuthFile();
                    break;
                case AuthConstants.REQUEST_CODE_ALBUM:
                    //获取选择的照片
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    if (pathList != null && pathList.size() != 0) {
                        String path = pathList.get(0);
                        if (!TextUtils.isEmpty(path)) {
                            imageFile = new File(path);
                            if (currentSlot == 1) {
                                businessFile.authFile = imageFile;
                            } else {
                                organizationFile.authFile = imageFile;
                            }
                            //开始上传图片
                            uploadAuthFile();
                        } else {
                            Toast.makeText(this, "选取图片出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Request code 100 is the preview screen; RESULT_OK from it means the user removed
                // the image.
                case 100:
                    clearImage();
                    break;
            }
        }
    }

    /**
     * Uploads the file of the current slot with the fileType set in onClick; the VO is captured as
     * final so the callbacks update the slot that started the upload even if currentSlot changes
     * meanwhile.
     */
    private void uploadAuthFile() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setContentText("上传中...");
        loadingDialog.show();
        //开始上传图片
        final UploadAuthFileVO vo;
        if (currentSlot == 1) {
            vo = businessFile;
        } else {
            vo = organizationFile;
        }
        // A missing file is created empty at its path before the upload; an IOException here is
        // only printed and the upload still runs.
        if (!vo.authFile.exists()) {
            try {
                vo.authFile.createNewFile();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        CertVerifyApi.uploadVerifyFile(vo.fileType,
                vo.authFile, new DialogCallback<List<UploadAuthFileResultVO>>(loadingDialog) {
                    @Override
                    public void onSuccess(List<UploadAuthFileResultVO> result) {
                        super.onSuccess(result);
                        // The statistics label comes from the ImageView the VO was created with:
                        // business and organization slots have fixed labels, and the single slot's
                        // label depends on subType.
                        if (vo.imageView.equals(businessLicenseImage)) {
                            VerifyApplyStats.reportUploadSuccessWithType(mContext, "老版营业执照");
                        } else if (vo.imageView.equals(organizationLicenseImage)) {
                            VerifyApplyStats.reportUploadSuccessWithType(mContext, "组织机构代码证");
                        } else if (vo.imageView.equals(singleLicenseImage)) {
                            if (subType == 0) {
                                VerifyApplyStats.reportUploadSuccessWithType(mContext, "新版营业执照");
                            } else {
                                VerifyApplyStats.reportUploadSuccessWithType(mContext, "个体工商户营业执照");
                            }
                        }
                        // The server id and the local image are set only when the result list has
                        // at least one entry; showing the image also makes later taps on the slot
                        // open the preview.
                        if (result != null && result.size() >= 1) {
                            vo.serverId = result.get(0).docfileid;
                            //上传成功，显示图片
                            ImageLoader.getInstance().displayImage(String.format("file://%s", vo.authFile.getAbsolutePath()), vo.imageView);
                            updateSubmitButton();
                        }
                    }

                    @Override
                    public boolean onFailure(RequestError error) {
                        super.onFailure(error);
                        if (vo.imageView.equals(businessLicenseImage)) {
                            VerifyApplyStats.reportUploadFailureWithType(mContext, error.message, "老版营业执照");
                        } else if (vo.imageView.equals(organizationLicenseImage)) {
                            VerifyApplyStats.reportUploadFailureWithType(mContext, error.message, "组织机构代码证");
                        } else if (vo.imageView.equals(singleLicenseImage)) {
                            if (subType == 0) {
                                VerifyApplyStats.reportUploadFailureWithType(mContext, error.message, "新版营业执照");
                            } else {
                                VerifyApplyStats.reportUploadFailureWithType(mContext, error.message, "个体工商户营业执照");
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Enables submission only when every document that still needs uploading has a server id.
     * Example: on status 20 with the business container clickable and the organization container
     * locked, only businessFile.serverId is checked.
     */
    private void updateSubmitButton() {
        if (licenceType == TYPE_TWO_LICENSE) {//营业执照与组织机构代码证
            if (verifyInfo.status == 20) {//认证失败
                if (businessLicenseContainer.isClickable() && organizationLicenseContainer.isClickable()) {
                    if (businessFile == null || TextUtils.isEmpty(businessFile.serverId)
                            || organizationFile == null || TextUtils.isEmpty(organizationFile.serverId)) {
                        submitButton.setClickable(false);
                    } else {
                        submitButton.setClickable(true);
                    }
                } else if (businessLicenseContainer.isClickable()) {
                    if (businessFile == null || TextUtils.isEmpty(businessFile.serverId)) {
                        submitButton.setClickable(false);
                    } else {
                        submitButton.setClickable(true);
                    }
                } else {
                    if (organizationFile == null || TextUtils.isEmpty(organizationFile.serverId)) {
                        submitButton.setClickable(false);
                    } else {
                        submitButton.setClickable(true);
                    }
                }
            } else {//其它情况
                // Outside status 20 both documents of the two-licence layout must have a server
                // id.
                if (businessFile == null || TextUtils.isEmpty(businessFile.serverId)
                        || organizationFile == null || TextUtils.isEmpty(organizationFile.serverId)) {
                    submitButton.setClickable(false);
                } else {
                    submitButton.setClickable(true);
                }
            }
        } else {//单证
            // Every single-image layout depends only on businessFile, because the single slot uses
            // currentSlot 1.
            if (businessFile == null || TextUtils.isEmpty(businessFile.serverId)) {
                submitButton.setClickable(false);
            } else {
                submitButton.setClickable(true);
            }
        }
    }

    /**
     * 删除已经选择的图片
     * 动作来自图片预览页面
     */
    private void clearImage() {
        // Clearing the drawable makes the next tap pick a new image; nulling authFile lets
        // getCaptureUri create a new file and stops onBack from asking for confirmation. serverId
        // is left as it is, so submission stays off until updateSubmitButton runs after the next
        // upload.
        if (currentSlot == 1) {
            if (licenceType == TYPE_TWO_LICENSE) {
                businessLicenseImage.setImageDrawable(null);
            } else {
                singleLicenseImage.setImageDrawable(null);
            }
            businessFile.authFile = null;
        } else {
            organizationLicenseImage.setImageDrawable(null);
            organizationFile.authFile = null;
        }
        submitButton.setClickable(false);
    }

    @Override
    protected void onBack() {
        // Asks for confirmation only when a slot holds a file; with no VO created or every
        // authFile null it leaves at once.
        if ((businessFile != null && businessFile.authFile != null) || (organizationFile != null && organizationFile.authFile != null)) {//如果已经选择了照片，则提示
            showExitConfirm();
        } else {
            super.onBack();
        }
    }

    /**
     * 显示是否退出的提示
     */
    private void showExitConfirm() {
        AlertEventPopup eventPopup = new AlertEventPopup(this, getString(R.string.auth_return_tip_label), new ResultCallback() {
            @Override
            public void execute(Object... objs) {
                // The popup passes a Boolean as its first argument; only false finishes the
                // activity, and any other answer leaves the screen open.
                Boolean result = (Boolean) objs[0];
                if (!result) {//当点击off的时候
                    finish();
                }
            }
        });
        eventPopup.show();
    }

    @Override
    protected void onRequestPermissionGranted(int requestCode) {
        // Routes the storage and camera request codes to the same next steps as the callbacks
        // given to CommonUtil.requestPermission in requestStoragePermission and showPickDialog.
        switch (requestCode) {
            case RequestCodes.PERMISSION_CODE_STORAGE:
                //显示获取图片的类型
                showPickDialog();
                break;
            case RequestCodes.CAMERA:
                takePhoto();
                break;
        }
    }

    /**
     * 请求权限
     *
     * @param permission 权限列表，调用add方法进行添加
     */
    @Override
    protected void setRequirePermission(List<String> permission) {
        super.setRequirePermission(permission);
        // The extra permission code depends on QXBaseApplication.appType: "corp" and "org" each
        // add one code, and any other type adds nothing beyond the base list.
        if (QXBaseApplication.appType.equals("corp")) {
            permission.add(PermissionHelper.PermissionCodes.ENTERPRISE_PROFILE_VIEW);
        } else if (QXBaseApplication.appType.equals("org")) {
            permission.add("00003");
        }
    }
}

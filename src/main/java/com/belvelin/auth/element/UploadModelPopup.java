/*
 * Shows a full-screen dialog with take-photo, album and cancel buttons and turns the choice into a
 * startActivityForResult call on the host Activity. The constructor inflates the layout, sizes the
 * window and sends all three buttons to selectedModelHandler. For the camera upload type it also
 * creates captureFile up front, so launchCamera can pass its Uri to the system camera and the
 * caller can read the file back through getCaptureFile. The Context must be an Activity, because
 * results are requested through it.
 */
package com.belvelin.auth.element;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.utils.AuthConstants;
import com.belvelin.auth.view.CaptureActivity;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.CommonUtil;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 上传图片选择处理
 */

public class UploadModelPopup extends Dialog {
    private Context context;
    private Button takePhotoButton,albumButton, cancelButton;
    private View popupView;
    protected WindowManager.LayoutParams layoutParams;
    private ResultCallback callback;
    /**
     * Picks the take-photo path: CAPTURE_TYPE_CAMERA uses the system camera,
     * REQUEST_CODE_MULTI_SELECT raises the selection counts, and any other value takes the
     * single-selection paths.
     */
    private int uploadType;
    /**
     * Null unless uploadType is CAPTURE_TYPE_CAMERA, because only that type creates it in the
     * constructor.
     */
    private File captureFile;
    private String titleName;

    public UploadModelPopup(Context context, int uploadType, String titleName,ResultCallback callback) {
        super(context, AuthResources.style.transparent_dialog);
        this.callback= callback;
        this.context = context;
        this.uploadType=uploadType;
        this.titleName=titleName;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(AuthResources.layout.upload_from_popup, null);
        initView(popupView);
        setContentView(popupView);
        layoutParams = getWindow().getAttributes();
        // Matching the parent in both directions makes popupView cover the screen, so the touch
        // listener below also sees taps outside the button panel.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height  = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        if(uploadType == AuthConstants.CAPTURE_TYPE_CAMERA){
            captureFile = CommonUtil.createPicFile(CaptureActivity.pictureDir);
        }
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Top edge of the button panel inside popupView; a release above it closes the
                // dialog, e.g. with a top of 800 a release at y 300 dismisses and a release at 900
                // does not.
                int height = popupView.findViewById(AuthResources.id.pop_layout).getTop();
                int y=(int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for ACTION_DOWN is what lets this view receive the later
                // ACTION_UP of the same gesture.
                return true;
            }
        });
    }

    private void initView( View v){
        takePhotoButton=(Button)v.findViewById(AuthResources.id.btn_take_photo);
        albumButton=(Button)v.findViewById(AuthResources.id.btn_album);
        cancelButton=(Button)v.findViewById(AuthResources.id.btn_cancel);
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedModelHandler(v);
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedModelHandler(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedModelHandler(v);
            }
        });
    }

    protected void selectedModelHandler( View v){
        // Closes the dialog before branching, so the cancel button, which matches neither branch,
        // only dismisses and reports.
        dismiss();
        Activity activity =(Activity) context;
        int selectMode=AuthConstants.SelectMode.MODE_OFF;
        int viewId = v.getId();
        if (viewId == AuthResources.id.btn_take_photo) {
                if(uploadType == AuthConstants.CAPTURE_TYPE_CAMERA){
                    launchCamera();
                }else{
                    Intent intent= new Intent(context, CaptureActivity.class);
                    // 1 for single selection, -1 for REQUEST_CODE_MULTI_SELECT; CaptureActivity
                    // reads it under EXTRA_MAX_SELECTED_NUM.
                    int selectNum = 1;
                    if (uploadType == AuthConstants.REQUEST_CODE_MULTI_SELECT) {
                        selectNum = -1;
                    }
                    intent.putExtra(AuthConstants.EXTRA_MAX_SELECTED_NUM, selectNum);
                    if (titleName != null) {
                        intent.putExtra("titleName", titleName);
                    }
                    activity.startActivityForResult(intent, AuthConstants.REQUEST_CODE_CAPTURE);
                }
        } else if (viewId == AuthResources.id.btn_album) {
                int defaultSelecteNum = 1;
                if(uploadType == AuthConstants.REQUEST_CODE_MULTI_SELECT){
                    // The album picker allows up to 10 images for multi-select and 1 otherwise;
                    // the result returns under REQUEST_CODE_ALBUM.
                    defaultSelecteNum = 10;
                }
                MultiImageSelector selector = MultiImageSelector.create().count(defaultSelecteNum);
                selector.start(activity, AuthConstants.REQUEST_CODE_ALBUM);
        }

        // Runs right after the launch, not when the result comes back, and for every button
        // including cancel; selectMode is never changed, so it always passes MODE_OFF.
        if(callback!=null){
            callback.execute(selectMode);
        }
    }


    protected void launchCamera(){
        // 调用系统的拍照功能
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera writes the full image to captureFile's location given as EXTRA_OUTPUT,
            // which relies on the file created in the constructor for the camera type.
            Uri uri = Uri.fromFile(captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            ((Activity)context).startActivityForResult(intent, AuthConstants.REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles ACTION_IMAGE_CAPTURE; no activity starts and a
            // toast is shown.
            Toast.makeText(context, "", Toast.LENGTH_LONG).show();
        }
    }
    protected void dismissHandler( View v){
        dismiss();
    }
    public void applySortOrder(boolean nameDesc, boolean dateDesc, boolean typeDesc, boolean sizeDesc){

    }
    public File getCaptureFile(){
        return captureFile;
    }
}

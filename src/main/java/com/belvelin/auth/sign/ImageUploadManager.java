/*
 * Uploads queued images one at a time through ContractServiceApi.uploadServiceFile, starting each
 * next upload from the previous one's success callback, and shows progress on an optional
 * LoadingDialog. A caller enqueues images, then sets the total count and the dialog, then calls
 * uploadNext once. enqueue resets both counters, so setTotalCount has to follow the last enqueue.
 * When the queue is empty the dialog shows a finished message, closes after 500 ms, and the
 * callback runs with no arguments. On failure, a null response or an interrupt, the queue and
 * selection are cleared, the dialog closes and the callback is not called.
 */
package com.belvelin.auth.sign;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.utils.ServiceApplyStats;
import com.belvelin.auth.vo.ImageVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.garnovio.http.HttpCallback;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class ImageUploadManager {

    /**
     * Bounded to 100 entries; add throws IllegalStateException once it is full.
     */
    private BlockingQueue<ImageVO> uploadQueue;
    private List<ImageVO> selectedImages = new ArrayList<>();

    private ImageVO currentImage;

    private int count = 0;
    private int totalCount = 0;
    private List<ImageVO> uploadedImages = new ArrayList<>();
    private Logger logger = LogFactory.getLogger(getClass());

    private Context context;
    private static ImageUploadManager instance;
    private LoadingDialog loadingDialog;

    private ImageUploadManager(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold an Activity.
        this.context = context != null ? context.getApplicationContext() : null;
        uploadQueue = new LinkedBlockingDeque<ImageVO>(100);
    }

    public void setContext(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Created on the first call; each later non-null context replaces the stored one, and null
     * keeps it.
     */
    public static ImageUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploadManager(context);
        }

        if (context != null) {
            instance.setContext(context);
        }

        return instance;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void enqueue(ImageVO image) {
        this.count = 0;
        this.totalCount = 0;
        uploadQueue.add(image);
    }

    public List<ImageVO> getUploadedImages() {
        return uploadedImages;
    }

    public void uploadNext(final String contractId, final String serviceCode, final String caseCode, final String typeName, final ResultCallback callback) {
        try {
            logger.e(">>start upload image.");
            // Waits up to one second on the calling thread; null means the queue is empty and the
            // batch is done.
            currentImage = uploadQueue.poll(1, TimeUnit.SECONDS);
            if (currentImage != null) {
                // count is the 1-based index of this upload. Example: with totalCount 3 the dialog
                // shows 1/3, 2/3, then 3/3.
                count++;
                if(loadingDialog != null) {
                    loadingDialog.setContentText("\u6b63\u5728\u4e0a\u4f20" + count + "/" + totalCount);
                }
                uploadImage(context, currentImage, contractId, serviceCode, caseCode, typeName, count, callback);
            } else {
                if(loadingDialog != null) {
                    loadingDialog.setContentText("\u4e0a\u4f20\u5b8c\u6210!");
                    // Blocks the calling thread for half a second so the finished message is
                    // visible before the dialog closes.
                    Thread.sleep(500);
                    loadingDialog.dismiss();
                }
                if(callback != null) {
                    callback.execute();
                }
            }
        } catch (InterruptedException e) {
            // An interrupt abandons the batch: queued and selected images are dropped, the dialog
            // closes and the callback is not called.
            e.printStackTrace();
            uploadQueue.clear();
            selectedImages.clear();
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }


    }

    private void uploadImage(final Context context, final ImageVO imageVO, final String contractId, final String serviceCode, final String caseCode, final String typeName, final int index, final ResultCallback callback) {
        ContractServiceApi.getInstance().uploadServiceFile(imageVO.getId(), contractId, serviceCode, caseCode, new File(imageVO.getFilePath()), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Success is reported to stats before the body is checked, so a null body still
                // counts as a successful upload there.
                ServiceApplyStats.reportUploadSuccessWithType(context,typeName);
                if (data == null) {
                    uploadQueue.clear();
                    selectedImages.clear();
                    if(loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                } else {
                    // The body is read as a JSON array whose first object carries the server id
                    // under "servicefileId". That id replaces the image's id, and the image leaves
                    // selectedImages, so the list keeps only images not yet uploaded.
                    JSONArray array = JSON.parseArray(data);
                    JSONObject obj = array.getJSONObject(0);

                    imageVO.setId(obj.getString("servicefileId"));
                    selectedImages.remove(imageVO);
                    // Chaining here means uploads run strictly one after another, each started
                    // from the previous one's success.
                    uploadNext(contractId, serviceCode, caseCode, typeName,callback);
                }
            }

            @Override
            public void handleFailure(Throwable cause, int errorNo, String strMsg) {
                super.handleFailure(cause, errorNo, strMsg);
                ServiceApplyStats.reportUploadFailureWithType(context,strMsg,typeName);

                uploadQueue.clear();
                selectedImages.clear();

                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public List<ImageVO> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectedImages(List<ImageVO> selectedImages) {
        // Copies the given elements into the held list instead of keeping the caller's list.
        this.selectedImages.clear();
        this.selectedImages.addAll(selectedImages);
    }

    public void clearSelectedImages() {
        this.selectedImages.clear();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }
}

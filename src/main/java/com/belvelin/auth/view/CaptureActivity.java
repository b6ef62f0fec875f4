/*
 * Runs a camera screen that takes photos and saves each one as a JPEG under pictureDir on a
 * background pool. It keeps up to eight numbered thumbnails. The selectedImages list is the shared
 * state: it starts from ImageUploadManager's uploaded images and is changed only on the UI thread,
 * through uiHandler, onActivityResult and refreshThumbnails. pictureCallback decodes, rotates and
 * writes the shot, then posts a what=1 message. uiHandler appends or replaces an entry and binds
 * that slot. Tapping a thumbnail opens ImagePreviewActivity with request 40002, and its result
 * replaces the list. createThumbnailViews must add the eight slot views before any bind or reset,
 * because both look slots up with getChildAt.
 */
package com.belvelin.auth.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.sign.ImageUploadManager;
import com.belvelin.auth.utils.AuthConstants;
import com.belvelin.auth.vo.ImageVO;
import com.belvelin.common.element.BadgeView;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.user.context.UserBaseActivity;
import com.garnovio.tools.log.Logger;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.toast.PopupUtil;
import com.garnovio.tools.utils.BitmapUtils;
import com.garnovio.tools.utils.DensityUtils;
import com.garnovio.tools.utils.ThreadPools;
import com.garnovio.view.camera.CaptureCameraView;
import com.garnovio.view.camera.ViewfinderView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class CaptureActivity extends UserBaseActivity {
	private Logger logger = LogFactory.getLogger(getClass());
	/**
	 * Computed once when the class loads, so a storage change while the process lives is not
	 * picked up.
	 */
	public final static String externalStorageRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	public final static String tempDir = externalStorageRoot
			+ "/qxapp/temp/";
	/**
	 * Directory that createImageFile creates and writes into, and that pictureCallback passes to
	 * CommonUtil.createPicFile.
	 */
	public final static String pictureDir = externalStorageRoot
			+ "/qxapp/picture/";
	/**
	 * Entry i is shown in child i of previewContainer, with badge text i+1.
	 */
	private List<ImageVO> selectedImages;
    private LayoutInflater inflater;
    private String titleName;
    private View cameraLayout;
    private ViewGroup previewContainer;
    private ViewGroup focusContainer;
    private CaptureCameraView cameraView;
    private ImageView finishButton;
    private ImageView captureButton;
    private ImageView returnButton;
    private int thumbnailSize;
	/**
	 * Stays -1 when the intent has no extras, and an extra of -1 becomes 8. The working cap is
	 * Math.min(maxSelectedNum, 8), so a request for 12 still stops at eight photos.
	 */
	private int maxSelectedNum = -1;
	/**
	 * When true, the next photo overwrites slot replaceIndex instead of being appended and is
	 * accepted even at the cap. bindThumbnail sets it back to false.
	 */
	private boolean replacing = false;
	private int replaceIndex = 0;
	private boolean flashOn = true;
	
	/**
	 * Built with the no-argument constructor while the activity is created, so handleMessage runs
	 * on the main thread. Background work posts here so the list and views change only on that
	 * thread.
	 */
	Handler uiHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				ImageVO imageVO = (ImageVO) msg.getData().getSerializable("imageVO");
				if (replacing) {
					selectedImages.remove(replaceIndex);
					selectedImages.add(replaceIndex, imageVO);
				} else if (selectedImages.size() < Math.min(maxSelectedNum, 8)) {
					selectedImages.add(imageVO);
				} else {
					return;
				}
				// After an append that brings the list to 3 entries, index is 2 and the slot shows
				// badge "3".
				int index = (replacing ? replaceIndex : selectedImages.size()-1);
				
				bindThumbnail(imageVO, index, replacing);
			} else {
				// reload the images after returning from another screen
				selectedImages = ImageUploadManager.getInstance(mContext).getUploadedImages();
				refreshThumbnails();
			}
		}
	};
	
	@SuppressLint("InlinedApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		selectedImages = ImageUploadManager.getInstance(CaptureActivity.this).getUploadedImages();
		
		logger.e("onCreate");
		
		// Must run before the callback and layout code below, because it assigns cameraView and
		// the containers they use.
		initView();
		
		cameraView.setPictureCallback(pictureCallback);
		
		// The cast requires the camera view's parent to be a FrameLayout, otherwise it throws
		// ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cameraView.getLayoutParams();
		
		params.width = DensityUtils.getScreenWidth(CaptureActivity.this);
		// Full screen width, and screen height minus 125dp converted to pixels. The finder overlay
		// below gets the same size.
		params.height = DensityUtils.getScreenHeight(CaptureActivity.this) - DensityUtils.dip2px(CaptureActivity.this, 125);
		
		cameraView.setLayoutParams(params);	// re-size the camera view to fit the content view.
		
		ViewfinderView finderView = new ViewfinderView(CaptureActivity.this,cameraView);
		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(params.width, params.height);
		finderView.setLayoutParams(rootLayoutParams);
		focusContainer.addView(finderView);
		
		finderView.setBackgroundColor(Color.TRANSPARENT);

		// Thumbnails are 45dp squares, converted to pixels once here.
		thumbnailSize = DensityUtils.dip2px(CaptureActivity.this, 45);
		
        // Both inflater and thumbnailSize must be set before createThumbnailViews runs at the end
        // of onCreate.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	maxSelectedNum = extras.getInt("maxSelectedNum");
        	maxSelectedNum = (maxSelectedNum == -1 ? 8 : maxSelectedNum);
        }
        
        // configure preview layout
        createThumbnailViews();
	}

	@Override
	protected int getContentViewResId() {
		return AuthResources.layout.capture_view;
	}
	
	private void initView() {
        cameraView = (CaptureCameraView) findViewById(AuthResources.id.capture_camera_view);
        finishButton = (ImageView) findViewById(AuthResources.id.finish_capture_btn);
        captureButton = (ImageView) findViewById(AuthResources.id.capture_btn);
        returnButton = (ImageView) findViewById(AuthResources.id.return_capture_btn);
        previewContainer = (ViewGroup) findViewById(AuthResources.id.image_preview_view);
        cameraLayout = findViewById(AuthResources.id.capture_camera_layout);
        focusContainer = (ViewGroup) findViewById(AuthResources.id.auto_focus_view);
        
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishedHandler(v);
			}
		});

		captureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//拍照
				takePhotoHandler(v);
			}
		});

		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回
				cancelHandler(v);
			}
		});
    }
	
    protected void takePhotoHandler(View v) {
		// Shows the error when the list has reached the cap and no slot is being replaced.
		// Otherwise the shot goes to pictureCallback.
		if (selectedImages.size() >= Math.min(maxSelectedNum, 8) && !replacing) {
			PopupUtil.showError("对不起,您最多可连续拍" + maxSelectedNum + "张", CaptureActivity.this);
		} else {
			// Take a picture, trigger the pictureCallback
			cameraView.takePicture();
		}
	}
    
    protected void finishedHandler(View v) {
		Intent resultIntent = new Intent();
		
        // The images are handed to the manager before its uploaded list is cleared. The result
        // code is AuthConstants.RESULT_OK (200), not Activity.RESULT_OK.
        ImageUploadManager.getInstance(CaptureActivity.this).setSelectedImages(selectedImages);
        this.setResult(AuthConstants.RESULT_OK, resultIntent);
		
        ImageUploadManager.getInstance(CaptureActivity.this).getUploadedImages().clear();
        finish();
	}
    
    @SuppressWarnings("unchecked")
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Request 40002 comes from ThumbnailClickListener. Any other request code makes a pool
    	// thread send what=2, and uiHandler then reloads the list from the manager on the UI
    	// thread.
    	switch(requestCode) {
    	case 40002: 	// from ImagePreview
    		if (resultCode == Activity.RESULT_OK && data != null) {
    			// The list is cleared and refilled in place rather than reassigned.
    			selectedImages.clear();
    			
    			selectedImages.addAll((Collection<? extends ImageVO>) data
						.getSerializableExtra("ImageVosKey"));
    			
    			// refresh thumbnail views
    			refreshThumbnails();
    		}
    		
    		break;
    	default: 
    		ThreadPools.execute(new Runnable() {
    			@Override
    			public void run() {
    				Message msg = new Message();
    	    		msg.what = 2;
    	    		
    	    		uiHandler.sendMessage(msg);
    			}
    		});
    	}
    }
    
    protected void refreshThumbnails() {
    	// With 3 images, slots 0 to 2 are bound and resetThumbnailsFrom(3) clears slots 3 to 7.
    	int index = 0;
    	for(ImageVO imageVO : selectedImages) {
    		bindThumbnail(imageVO, index++, false);
    	}
    	
    	resetThumbnailsFrom(index);
    }
	
    protected void createThumbnailViews() {
    	// Builds the fixed eight slots that every later getChildAt call depends on. Each slot
    	// starts with an Integer tag and a hidden badge.
    	for(int i=0; i<8; i++) {
    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					thumbnailSize, thumbnailSize);
    		
    		// A raw pixel margin, not converted from dp like the slot size.
    		layoutParams.leftMargin = 15;
    		
			View snapshotItem = inflater.inflate(
					AuthResources.layout.small_snapshot_item, null);
    		
			snapshotItem.setLayoutParams(layoutParams);
			
			BadgeView badgeView = (BadgeView) snapshotItem.findViewById(AuthResources.id.image_badge_view);
			
			snapshotItem.setTag(i);
			badgeView.hide();
			previewContainer.addView(snapshotItem);
    	}
    }
	
	protected void resetThumbnailsFrom(int index) {
		View itemView = null;
		
		// Clears slots index to 7 back to the border background with a hidden badge. An index of 8
		// or more changes nothing.
		for(int i=index; i<8; i++) {
			itemView = previewContainer.getChildAt(i);
	    	ImageView imageView = (ImageView) itemView.findViewById(AuthResources.id.snapshot_image);

			BadgeView badgeView = (BadgeView) itemView.findViewById(AuthResources.id.image_badge_view);
	    	badgeView.setBadgeBackgroundColor(Color.parseColor("#FF667B8C"));
	    	
	    	imageView.setImageResource(AuthResources.drawable.border_line_bg);
	    	
	    	badgeView.hide();
		}
	}
	
	/**
	 * Decodes the image file on the calling thread, which is the UI thread from every caller
	 * shown. It then numbers the badge and makes the slot open the preview.
	 */
	protected void bindThumbnail(ImageVO imageVO, int index, boolean isRetake) {
		View itemView = previewContainer.getChildAt(index);
    	ImageView imageView = (ImageView) itemView.findViewById(AuthResources.id.snapshot_image);

		BadgeView badgeView = (BadgeView) itemView.findViewById(AuthResources.id.image_badge_view);
    	badgeView.setBadgeBackgroundColor(Color.parseColor("#FF667B8C"));
    	
    	imageView.setImageBitmap(BitmapUtils.decodeFile(imageVO.getFile()));
    	
    	itemView.setClickable(true);
		itemView.setOnClickListener(new ThumbnailClickListener());
    	
		// Both branches set the same tag and badge. Only a retake also ends replace mode.
		if (isRetake) {
    		badgeView.setText("" + (index + 1));
			// A String tag replaces the Integer set in createThumbnailViews.
			// ThumbnailClickListener parses view.getTag().toString(), so both tag types work.
			itemView.setTag("" + index);
			badgeView.show();
			replacing = false;
    	} else {
			itemView.setTag("" + index);
			badgeView.setText("" + (index + 1));
			badgeView.show();
    	}
	}
	
	class ThumbnailClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent(CaptureActivity.this, ImagePreviewActivity.class);
			// The slot's tag is the position to open. The list cast requires selectedImages to be
			// an ArrayList at runtime, or it throws ClassCastException.
			intent.putExtra("selectedIndex", Integer.parseInt(view.getTag().toString()));
			intent.putExtra("ImageVosKey", (ArrayList<? extends ImageVO>) selectedImages);

			// 跳转到大图预览页面
			CaptureActivity.this.startActivityForResult(intent, 40002);
		}
	}
	
	/**
	 * Returns a File in pictureDir named with a yyyyMMddHHmmssSSS timestamp plus "M.jpg", creating
	 * the directory if needed. It returns null when the directory cannot be made, and the file
	 * itself is not created.
	 */
	private File createImageFile() {
		File pictureFile = null;
		File mediaStorageDir = new File(pictureDir);
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				logger.info("QX app failed to create directory");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale
				.getDefault()).format(new Date());
		String mImageName = mediaStorageDir.getPath() + File.separator
				+ timeStamp + "M" + ".jpg";
		pictureFile = new File(mImageName);

		return pictureFile;
	}
	
	private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(final byte[] data, Camera camera) {
			// The preview restarts before the slow decode and write, which run on the medium pool
			// so the UI thread stays free.
			cameraView.restartPreview();

			ThreadPools.executeOnMediumPool(new Runnable() {
				public void run() {
					try {
						File pictureFile = CommonUtil.createPicFile(pictureDir);		// 存图片
						if (pictureFile == null) {
							logger.info("Error creating media file, check storage permissions: ");
							return;
						}
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.ARGB_8888;
						Bitmap bMap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
						
						// A landscape capture is rotated by 90 degrees so the saved image is
						// portrait. For example, 4000×3000 becomes 3000×4000.
						int orientation = (bMap.getHeight() < bMap.getWidth() ? 90 : 0);
						
						Bitmap finalBitmap = null;
						
						if ((int) orientation != 0) {
							Matrix matrix = new Matrix();
							matrix.postRotate((int) orientation);
							
							int width = DensityUtils.dip2px(CaptureActivity.this, 50);
							
							finalBitmap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
						} else {
							finalBitmap = Bitmap.createScaledBitmap(bMap, bMap.getWidth(), bMap.getHeight(), true);
						}
						
						FileOutputStream fos = new FileOutputStream(pictureFile);
						try {
							// Saved as JPEG at quality 90. The stream closes in finally even if
							// compress or flush throws.
							finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
							fos.flush();
						} finally {
							fos.close();
						}
						
						ImageVO imageVO = new ImageVO();
						imageVO.setImageURL("file://" + pictureFile.getAbsolutePath());
						imageVO.setFilePath(pictureFile.getAbsolutePath());
						// Width and height are read here because the bitmaps are recycled just
						// below and cannot be read afterwards.
						imageVO.setWidth(finalBitmap.getWidth());
						imageVO.setHeight(finalBitmap.getHeight());
						
						// The list is changed on the UI thread by uiHandler, which then reads its
						// size to pick the slot.
						
						if (finalBitmap != null) {
							finalBitmap.recycle();
							bMap.recycle();
						}
						
						Message msg = new Message();
						msg.what = 1;
						// Uses the what=1 branch of uiHandler, which adds the image or replaces it
						// in the list.
						msg.getData().putSerializable("imageVO", imageVO);
						
						uiHandler.sendMessage(msg);
					} catch (FileNotFoundException e) {
						logger.info("File not found: " + e.getMessage());
						e.printStackTrace();
					} catch (IOException e) {
						logger.info("Error writing picture: " + e.getMessage());
						e.printStackTrace();
					}
				}
			});
		}
	};
	
	/** 退出该Activity */
	protected void cancelHandler(View v) {
		// Unlike finishedHandler, this sets no result and does not pass the images to the manager
		// before clearing.
		ImageUploadManager.getInstance(CaptureActivity.this).getUploadedImages().clear();
		finish();
	}
	/** 切换闪光灯状态 */
	public void startCameraFalshHandler(View v) {
		// flashOn starts true. A toggle to true calls pauseCapture, and a toggle to false calls
		// resumeCapture.
		flashOn = !flashOn;
		if(flashOn) {
			cameraView.pauseCapture();
		} else {
			cameraView.resumeCapture();
		}
	}
	@Override
	protected void onDestroy() {
		// The surface is torn down explicitly before super.onDestroy, and the reference is then
		// dropped.
		cameraView.surfaceDestroyed(cameraView.getHolder());
		cameraView = null;
		super.onDestroy();
	}
	
}

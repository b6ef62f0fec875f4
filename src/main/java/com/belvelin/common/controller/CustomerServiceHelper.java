/*
 * Adds a customer-service entry to a title bar and shows a bottom dialog with a phone line and,
 * optionally, an online chat entry. attachToTitlebar uses the shared CsConfigVO to decide whether
 * the current screen, identified by the runtime class of csInterface, gets the menu. Clicking the
 * menu asks csInterface to upload a screenshot and then opens the dialog. submitScreenShot
 * captures a view, saves it under a timestamped name, uploads it and keeps the path in
 * screenShotPath. The online-chat button forwards that path in a local broadcast and copies it to
 * the static lastScreenShotPath.
 */
package com.belvelin.common.controller;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.belvelin.common.AppResources;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.titlebar.TitleControl;
import com.belvelin.common.net.ScreenshotUploader;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.common.util.DeviceInfoUtils;
import com.belvelin.common.vo.CsConfigItemVO;
import com.belvelin.common.vo.CsConfigVO;
import com.belvelin.common.vo.ICsInterface;
import com.garnovio.http.HttpCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 用户获取联系客服menu item图标
 * 
 */
public class CustomerServiceHelper {

	private Context mContext;
	/**
	 * Supplies the screen's class for config matching, plus the hasCsMenuByUrl, isCsOnlineShow and
	 * uploadScreenShot hooks.
	 */
	private ICsInterface csInterface;
	/**
	 * Stays null until a submitScreenShot permission callback has run; each later capture
	 * overwrites it.
	 */
	private String screenShotPath;

	/**
	 * 最后一次上传的截屏图片的本地路径
	 */
	public static String lastScreenShotPath;

	public CustomerServiceHelper(Context context, ICsInterface csInterface) {
		this.mContext = context;
		this.csInterface = csInterface;
	}

	/**
	 * 联系客服
	 */
	public void attachToTitlebar(final TitleControl titlebar) {
		if (titlebar != null) {
			CsConfigVO csConfigVO = CommonUtil.getCsConfigVO();
			boolean flag = true;

			if (csConfigVO != null && csConfigVO.getConfigItemVOs() != null
					&& csConfigVO.getConfigItemVOs().size() > 0) {

				List<CsConfigItemVO> configItemVOs = csConfigVO.getConfigItemVOs();
				// Config items name screens by fully qualified class name, so matching uses the
				// concrete implementation's class, not the declared interface.
				String className = csInterface.getClass().getName();

				// 匹配class name
				for (CsConfigItemVO itemVO : configItemVOs) {
					// Only the first matching item is used; a null menu name becomes an empty
					// right-menu label.
					if (itemVO.getClassName() != null && itemVO.getClassName().equals(className)) {
						String menuName = itemVO.getMenuName() == null ? "" : itemVO.getMenuName();
						setupRightMenu(titlebar, menuName, csConfigVO.getTelNo());
						flag = false;
						break;
					}
				}
			}

			// Fallback when no item matched or the item list was empty. The screen still gets an
			// unlabelled menu if it asks for one by URL, provided a config exists to supply the
			// phone number.
			if (flag && csInterface.hasCsMenuByUrl() && csConfigVO != null) {
				setupRightMenu(titlebar, "", csConfigVO.getTelNo());
			}
		}
	}

	private void setupRightMenu(final TitleControl titlebar, String menuName, final String telNo) {
		titlebar.setRightMenuText(menuName);
		titlebar.addMenuItem("客服", "联系客服", new OnClickListener() {
			public void onClick(View v) {
				// Runs before the dialog opens; the online option later sends whatever
				// screenShotPath holds at the moment it is tapped.
				csInterface.uploadScreenShot(titlebar);
				showCsDialog(telNo);
			}
		});
	}

	public void showCsDialog(final String telNo) {
		final Dialog dialog = new Dialog(mContext, AppResources.Style.transparent_dialog);
		dialog.setContentView(AppResources.LayoutRes.dialog_cs_popup);

		TextView tvTel = (TextView) dialog.findViewById(AppResources.IdRes.tvTelNo);
		tvTel.setText("(" + telNo + ")");

		dialog.findViewById(AppResources.IdRes.layoutCsTel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + telNo));
				mContext.startActivity(intent);
				dialog.dismiss();
			}
		});

		View viewCsOnline = dialog.findViewById(AppResources.IdRes.layoutCsOnline);
		View viewCsDivider = dialog.findViewById(AppResources.IdRes.viewCsDivider);
		if (csInterface.isCsOnlineShow()) {
			viewCsOnline.setVisibility(View.VISIBLE);
			viewCsDivider.setVisibility(View.VISIBLE);
			viewCsOnline.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sent through LocalBroadcastManager, so only receivers registered inside this
					// app process get the service request.
					Intent serviceIntent = new Intent("app.action.ALLOCATE_SERVICE");
					serviceIntent.putExtra("serviceSource", "qxcs");
					serviceIntent.putExtra("screenShot", screenShotPath);
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(serviceIntent);
					dialog.dismiss();
					lastScreenShotPath = screenShotPath;
				}
			});
		} else {
			viewCsOnline.setVisibility(View.GONE);
			viewCsDivider.setVisibility(View.GONE);
		}

		dialog.findViewById(AppResources.IdRes.btnCancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	/**
	 * 获取截屏，并上传至服务器
	 * 
	 * @param view
	 *            需要截屏的view
	 */
	public void submitScreenShot(final String customerName, final String userName, final String userId,
			final View view) {
		// The bitmap is taken now, before the asynchronous permission result, so it reflects the
		// view at call time.
		final Bitmap bitmap = CommonUtil.getViewBitmap(view);

		CommonUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCodes.PERMISSION_CODE_STORAGE, new ResultCallback() {
			public void execute(Object... results) {
				// The pattern yyyyMMddHHmmss yields a 14-digit name plus .jpg, so two captures
				// within the same second write to the same path.
				screenShotPath = QXBaseApplication.imageDir
						+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
				CommonUtil.compressBitmapToFile(screenShotPath, bitmap, 30,
						50);
				ScreenshotUploader.getInstance().uploadScreenshot(customerName, userName, userId,
						DeviceInfoUtils.getDeviceId(mContext), new File(screenShotPath), new HttpCallback<String>() {
							public void onSuccess(String retData) {
								super.onSuccess(retData);
								// Only success is handled here; the response text is handed to
								// parseRetResponse together with the context.
								CommonUtil.parseRetResponse(retData, mContext);
							}
						});
			}
		});
	}
}

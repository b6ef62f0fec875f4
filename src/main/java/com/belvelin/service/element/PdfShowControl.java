/*
 * A LinearLayout that downloads a PDF from a URL into a temporary file and shows it in a MuPDF
 * reader view. loadPdfFromUrl, showPdf, or reloadPdf with the stored URL check the URL and then
 * call loadData. loadData shows a loading dialog and starts the download. On success the file is
 * opened with MuPDFCore, the earlier reader view is replaced by a new one, and the optional
 * completion listener runs. The save path is fixed when the control is created, so repeated loads
 * overwrite the same file unless setPdfSavePath changes it.
 */
package com.belvelin.service.element;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.user.account.FileDownloadApi;

import java.io.File;
import java.util.Calendar;

public class PdfShowControl extends LinearLayout {

	private String pdfUrl;

	/**
	 * Built from the creation time in milliseconds under the application temp directory; a control
	 * created at millisecond 12345 writes to tempDir + "12345.pdf".
	 */
	private String pdfSavePath = QXBaseApplication.tempDir + Calendar.getInstance().getTimeInMillis() + ".pdf";

	private ResultCallback onPdfLoadCompleteListener;

	private MuPDFReaderView mDocView;
	private Context mContext;
	/**
	 * Page index given to every new reader view; nothing in this class assigns it after creation,
	 * so each load opens at index 0.
	 */
	private int displayedViewIndex = 0;
	private MuPDFCore core;

	public PdfShowControl(Context context) {
		this(context, null);

	}

	public PdfShowControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public String getPdfUrl() {
		return pdfUrl;
	}

	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}

	public String getPdfSavePath() {
		return pdfSavePath;
	}

	public void setPdfSavePath(String pdfSavePath) {
		this.pdfSavePath = pdfSavePath;
	}

	public ResultCallback getOnPdfLoadCompleteListener() {
		return onPdfLoadCompleteListener;
	}

	public void setOnPdfLoadCompleteListener(ResultCallback onPdfLoadCompleteListener) {
		this.onPdfLoadCompleteListener = onPdfLoadCompleteListener;
	}

	/**
	 * 重新加载Pdf文件 当PdfShowControl的PdfUrl属性不再改变时， 可通过调用此方法重新加载Pdf文件
	 */
	public void reloadPdf() {
		this.loadPdfFromUrl(pdfUrl);
	}

	/**
	 * 从指定Url加载Pdf文件
	 * 
	 * @param pdfUrl
	 *            Pdf文件的Url地址
	 */
	public void loadPdfFromUrl(String pdfUrl) {
		// Null or empty URLs are rejected; calling reloadPdf before any URL was set ends here with
		// the exception.
		if (pdfUrl == null || pdfUrl.equals(""))
			throw new IllegalArgumentException("Please set PdfUrl first.");

		this.pdfUrl = pdfUrl;
		this.loadData();
	}

	public void showPdf(String pdfUrl) {
		loadPdfFromUrl(pdfUrl);
	}

	/**
	 * Returns null when MuPDFCore cannot open the file, and the caller then leaves the screen
	 * unchanged. On success the core is also kept in the field and the outline data in
	 * OutlineActivityData is cleared.
	 */
	private MuPDFCore openFile(String path) {
		System.out.println("Trying to open " + path);
		try {
			core = new MuPDFCore(mContext, path);
			OutlineActivityData.set(null);
		} catch (Exception e) {
			System.out.println(e);
			return null;
		}
		return core;
	}

	private void loadData() {
		// Only spaces are encoded before the download, so "a b.pdf" becomes "a%20b.pdf" and every
		// other character is sent as is.
		String url = pdfUrl.replaceAll(" ", "%20");
		final LoadingDialog loadingDialog = new LoadingDialog(mContext);
		loadingDialog.show();
		FileDownloadApi.getInstance().downloadFile2(url, pdfSavePath, new LoadingCallback(loadingDialog) {
			@Override
			public void onSuccess(Object result) {
				handleDownloadedFile((File) result);
			}

			public void handleDownloadedFile(File file) {
				// Hands the file to LoadingCallback's own onSuccess first; the document is then
				// opened from pdfSavePath rather than from the file argument.
				super.onSuccess(file);
				// The file just downloaded replaces the document and the reader shown before.
				core = openFile(pdfSavePath);
				// If opening failed, the old reader stays in place and the completion listener is
				// not called.
				if (core != null) {
					removeView(mDocView);
					mDocView = new MuPDFReaderView(mContext);
					mDocView.setAdapter(new MuPDFPageAdapter(mContext, core));

					mDocView.setDisplayedViewIndex(displayedViewIndex);
					addView(mDocView);
					if (onPdfLoadCompleteListener != null)
						onPdfLoadCompleteListener.execute();

				}

			}

		});

	}

}

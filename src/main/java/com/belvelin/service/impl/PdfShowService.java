/*
 * Opens PdfShowActivity for a PDF requested by a JavaScript command, passing the first value as
 * the page title and the second as the PDF URL.
 */
package com.belvelin.service.impl;

import android.content.Context;
import android.content.Intent;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.view.PdfShowActivity;

public class PdfShowService extends BaseJsService {
    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();
        if (context != null) {
            String[] arr = jsCommand.getValues();
            // At least two values are needed, otherwise nothing starts. The activity receives them
            // under the extras "pdf_url" and "page_title".
            if (arr.length > 1) {
                String pageTitle = arr[0];
                String pdfUrl = arr[1];

                Intent intent = new Intent(context, PdfShowActivity.class);
                intent.putExtra("pdf_url",pdfUrl);
                intent.putExtra("page_title",pageTitle);
                context.startActivity(intent);
            }
        }
        return null;
    }
}

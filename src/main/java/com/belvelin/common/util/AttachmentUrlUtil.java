package com.belvelin.common.util;

import com.belvelin.common.context.QXBaseApplication;

public class AttachmentUrlUtil {

    // Building up the full url for download service of attachment file.
    public static String getAttachmentUrl(String id) {
        // No separator is added: httpUrl must not end with "/". The id is appended as is.
        return String.format("%s%s%s", QXBaseApplication.httpUrl, "/api/common/v1/attachment/download/", id);
    }
}

/*
 * Shows the permission-denied screen and picks which message to show from the application type.
 * For "corp" it shows the has-permission text and lets the detail row open the permissions page by
 * intent action. For "org" it shows only the no-permission text.
 */
package com.belvelin.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.user.ResourceIds;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.Keys;

public class PermissionDeniedActivity extends UserBaseActivity {

    private TextView hasPermissionView;
    private TextView noPermissionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hasPermissionView = (TextView) findViewById(ResourceIds.Id.tvHasPermissionPage);
        noPermissionView = (TextView) findViewById(ResourceIds.Id.tvNoPermissionPage);

        // appType must be non-null; any value other than corp or org leaves both texts as the
        // layout defines them.
        if (QXBaseApplication.appType.equals("corp")) {
            //企业没有权限，跳转到权限页面
            hasPermissionView.setVisibility(View.VISIBLE);
            noPermissionView.setVisibility(View.GONE);
            findViewById(ResourceIds.Id.layoutShowDetail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the target by the action string in Keys, so it resolves through an
                    // intent filter rather than a class reference.
                    startActivity(new Intent(Keys.PERMISSIONS_ACTIVITY_ACTION));
                }
            });

        } else if (QXBaseApplication.appType.equals("org")) {
            //组织机构没有权限
            hasPermissionView.setVisibility(View.GONE);
            noPermissionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getContentViewResId() {
        return ResourceIds.Layout.activity_permission_denied;
    }
}

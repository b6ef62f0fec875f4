/*
 * Role choice at the start of authentication. An enterprise goes on to the licence choice screen.
 * An individual goes straight to UploadAuthFileActivity with licenceType 3, so that screen
 * receives 1, 2 or 3 across these flows.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvelin.auth.AuthResources;
import com.belvelin.user.context.UserBaseActivity;

/**
 * 企业客户认证界面
 */

public class AuthGuideRoleActivity extends UserBaseActivity {

    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.activity_auth_guide_role;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {

        findViewById(AuthResources.id.corp_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuthGuideRoleActivity.this, AuthGuideLicenseActivity.class));

            }
        });

        findViewById(AuthResources.id.individual_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AuthGuideRoleActivity.this, UploadAuthFileActivity.class);
                // Distinct from 1 and 2, which the enterprise licence screen sends for its two
                // licence versions.
                intent.putExtra("licenceType", 3);//个人
                startActivity(intent);
            }
        });
    }
}

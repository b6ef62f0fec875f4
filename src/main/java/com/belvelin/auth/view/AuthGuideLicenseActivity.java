/*
 * Licence choice screen for enterprise authentication. Each option opens UploadAuthFileActivity
 * with a "licenceType" extra: 2 for the combined three-in-one licence and 1 for the old licence. A
 * tip text has its first five characters set in bold.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.belvelin.user.context.UserBaseActivity;

/**
 * 企业客户认证指导 营业执照选择
 */

public class AuthGuideLicenseActivity extends UserBaseActivity {
    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.activity_auth_guide_license;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {

        findViewById(AuthResources.id.new_licensse_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthGuideLicenseActivity.this, UploadAuthFileActivity.class);
                // UploadAuthFileActivity receives this code; the old-licence option sends 1 and
                // the individual path sends 3.
                intent.putExtra("licenceType", 2);//三证合一版
                startActivity(intent);
            }
        });
        findViewById(AuthResources.id.old_license_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthGuideLicenseActivity.this, UploadAuthFileActivity.class);
                intent.putExtra("licenceType", 1);// 老版
                startActivity(intent);
            }
        });
        // 三证合一首字加粗
        String threeLicense = "三证合一版 是将工商营业执照、组织机构代码证和税务登记证合为一证";
        SpannableString sb = new SpannableString(threeLicense);
        // The range 0 to 5 covers exactly the five characters "三证合一版". EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge from turning bold.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(AuthResources.id.tv_tip)).setText(sb);
    }


}

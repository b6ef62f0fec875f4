/*
 * Makes back exit only on a second press within 2000 ms: a later press shows a toast and records
 * its time, a quick one clears the ActivityStack and backs out.
 */
package com.belvelin.user.context;

import android.widget.Toast;

import com.belvelin.common.context.ActivityStack;

public abstract class ExitAppNoticeActivity extends UserBaseActivity {

    private long lastBackPressTime = 0;

    @Override
    protected void onBack() {
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出示例应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityStack.clear();
            super.onBack();
        }
    }
}

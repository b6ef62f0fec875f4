/*
 * Shows one permission user passed in the "userVO_key" extra and lets the current user copy the
 * invitation code, delete the user, freeze or unfreeze them, or change their roles. onCreate reads
 * the extras, then initView fills the views. For a super admin user, or an admin when the session
 * user is not a super admin, the action area is hidden. Each action shows a LoadingDialog and
 * calls QxApi. On success, delete returns RESULT_OK to the list, while role and freeze changes
 * update user in place and set rolesChanged or statusChanged, which onBack uses with addUserMode
 * to broadcast a list refresh.
 */
package com.belvelin.qxapp.view.permission;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.support.PermissionHelper;
import com.belvelin.user.vo.PermissionRoleVO;
import com.belvelin.user.vo.PermissionUserVO;

import java.util.List;

public class PermissionUserDetailActivity extends UserBaseActivity implements
        View.OnClickListener, PermissionRoleSelector.RoleSelectCallback {

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_permission_user_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadIntent must run first because initView reads user, addUserMode and invitationCode.
        loadIntent();
        initView();
    }

    private PermissionUserVO user;
    private boolean addUserMode; // Indicate whether activity is displayed just after adding a user
    private PermissionRoleSelector roleSelector;
    private String rolesText;
    private boolean rolesChanged;
    /**
     * Flipped on each successful freeze toggle, so freezing and then unfreezing returns it to
     * false and no refresh is broadcast for that pair.
     */
    private boolean statusChanged;
    private String invitationCode;

    /**
     * 接受传值
     */
    private void loadIntent() {
        Intent data = getIntent();
        user = (PermissionUserVO) data.getSerializableExtra("userVO_key");
        // Defaults to false. When true, the title reads as a success message, the invitation
        // button is shown and the action area is hidden.
        addUserMode = data.getBooleanExtra("isAddUser", false);
        // Cached for the copy action and for the captcha button label, which formats it through
        // captcha_button_meaage.
        invitationCode = user.getInvitationCode();
    }

    private TextView nameView;
    private TextView statusView;
    private TextView rolesView;
    private TextView mailView;
    private TextView phoneView;
    private TextView permissionView;
    private Button captchaButton;
    private View mailLayout;
    private View phoneLayout;
    private Button freezeButton;
    private Button editRoleButton;
    private Button deleteButton;

    /**
     * 初始化
     */
    private void initView() {
        nameView = (TextView) findViewById(R.id.tvName);
        statusView = (TextView) findViewById(R.id.tvStatus);
        rolesView = (TextView) findViewById(R.id.tvRoles);
        mailView = (TextView) findViewById(R.id.tvMail);
        phoneView = (TextView) findViewById(R.id.tvPhone);
        permissionView = (TextView) findViewById(R.id.tvPermission);
        captchaButton = (Button) findViewById(R.id.btnCaptchaCopy);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        editRoleButton = (Button) findViewById(R.id.btnEditRole);
        freezeButton = (Button) findViewById(R.id.btnFreeze);
        phoneLayout = findViewById(R.id.layoutPhone);
        mailLayout = findViewById(R.id.layoutMail);
        
        if (addUserMode) {
            titlebar.setText("添加成功");
            captchaButton.setVisibility(View.VISIBLE);
            captchaButton.setText(getString(R.string.captcha_button_meaage,invitationCode));

            findViewById(R.id.action_container).setVisibility(View.GONE);
        } else {
            // The title takes the first non-empty of name, cellphone and email. For example, a
            // user with no name but a phone number is titled with the phone number.
            String title = user.getName();
            if (TextUtils.isEmpty(title)) {
                title = user.getCellphone();
            }
            if (TextUtils.isEmpty(title)) {
                title = user.getEmail();
            }
            titlebar.setText(title);
        }
        nameView.setText(user.getName());
        // This runs after the add-mode branch, so for state 0 or 2 it hides the captcha button
        // that branch just made visible.
        updateStatus();
        // Roles
        String value = PermissionHelper.getRolesText(user);
        if (TextUtils.isEmpty(value)) {
            // INVISIBLE keeps the row's space here, whereas updateRoles uses GONE when the roles
            // text becomes empty.
            rolesView.setVisibility(View.INVISIBLE);
        } else {
            rolesView.setText(getString(R.string.roles_message, value));
        }
        // Phone
        value = user.getCellphone();
        if (TextUtils.isEmpty(value)) {
            phoneLayout.setVisibility(View.GONE);
        } else {
            phoneView.setText(value);
            phoneLayout.setVisibility(View.VISIBLE);
        }
        // Email
        if (TextUtils.isEmpty(user.getEmail())) {
            mailLayout.setVisibility(View.GONE);
        } else {
            mailView.setText(user.getEmail());
            mailLayout.setVisibility(View.VISIBLE);
        }
        // Permissions
        if (user.isSuperAdmin()) {
            // Super admins are shown every permission name and the permission container is hidden.
            // Otherwise the text is built from the user's roles, and with no roles permissionView
            // keeps its layout text.
            permissionView.setText(PermissionHelper.getAllPermissionNames());
            findViewById(R.id.permissionContainer).setVisibility(View.GONE);
        } else if (user.getRoles() != null && user.getRoles().size() > 0) {
            value = PermissionHelper.getPermissionsText(user.getRoles());
            permissionView.setText(value);
        }
        // Action container
        if (user.isSuperAdmin()) {
            // SuperAdmin
            findViewById(R.id.action_container).setVisibility(View.GONE);
        } else if (user.isAdmin() && !UserSession.getInstance().isSuperAdmin()) {
            // User selected is Admin, and current user is not SuperAdmin
            findViewById(R.id.action_container).setVisibility(View.GONE);
        }
        // Listeners are attached even when the action container is hidden, so the buttons'
        // visibility alone controls what can be pressed.
        captchaButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        editRoleButton.setOnClickListener(this);
        freezeButton.setOnClickListener(this);
    }

    /**
     * 更新用户状态
     */
    private void updateStatus() {
        // State: 0 registered, 1 unregistered, 2 frozen
        switch (user.getState()) {
            // A state value outside 0 to 2 matches no case and leaves the status views and buttons
            // as they were.
            case 0:
                statusView.setText("已注册");
                statusView.setBackgroundResource(R.drawable.ellipse_status_green_outline_shape);
                statusView.setTextColor(Color.parseColor("#6fc196"));
                // The freeze button names the action, not the state: "冻结" (freeze) for a
                // registered user and "解冻" (unfreeze) for a frozen one, matching the direction
                // toggleFreeze chooses.
                freezeButton.setText("冻结");
                freezeButton.setVisibility(View.VISIBLE);
                captchaButton.setVisibility(View.GONE);
                break;
            case 1:
                statusView.setText("未注册");
                statusView.setBackgroundResource(R.drawable.ellipse_status_gray_outline_shape);
                statusView.setTextColor(Color.parseColor("#9fa0a0"));
                freezeButton.setVisibility(View.GONE);
                // An unregistered user cannot be frozen, so the invitation-code button replaces
                // the freeze button.
                captchaButton.setVisibility(View.VISIBLE);
                captchaButton.setText(getString(R.string.captcha_button_meaage,invitationCode));
                break;
            case 2:
                statusView.setText("已冻结");
                statusView.setBackgroundResource(R.drawable.ellipse_status_gray_shape);
                statusView.setTextColor(Color.parseColor("#ffffff"));
                freezeButton.setText("解冻");
                freezeButton.setVisibility(View.VISIBLE);
                captchaButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 删除用户
     */
    private void deleteUser() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("正在处理...");
        loadingDialog.show();
        QxApi.deleteUser(user.getPkey(), new DialogCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // RESULT_OK tells PermissionUserActivity to remove the row it opened. No refresh
                // broadcast is needed for a delete.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 更新权限
     */
    private void updateRoles(final List<PermissionRoleVO> roles) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("正在处理...");
        loadingDialog.show();
        // Role ids are strings parsed to ints, so a non-numeric id throws NumberFormatException
        // before any request is sent. For example, roles with ids "3" and "7" are sent as [3, 7].
        int count = roles.size();
        int[] roleNumbers = new int[count];
        for (int i = 0; i < count; i++) {
            PermissionRoleVO role = roles.get(i);
            roleNumbers[i] = Integer.parseInt(role.getId());
        }
        QxApi.updateUserRole(user.getPkey(), roleNumbers, new DialogCallback<Boolean>(loadingDialog) {
            @Override
            public void onSuccess(Boolean success) {
                super.onSuccess(success);
                // Only a true response updates the local user, the roles text and the permission
                // text; false leaves the screen unchanged.
                if (success) {
                    rolesChanged = true;
                    user.setRoles(roles);
                    rolesText = PermissionHelper.getRolesText(user);
                    if (TextUtils.isEmpty(rolesText)) {
                        rolesView.setVisibility(View.GONE);
                    } else {
                        rolesView.setVisibility(View.VISIBLE);
                        rolesView.setText(getString(R.string.roles_message, rolesText));
                    }
                    permissionView.setText(PermissionHelper.getPermissionsText(roles));
                }
            }
        });
    }

    /**
     * 显示修改权限
     */
    private void showRoleEditor() {
        // The selector is created once and seeded with the user's roles at that moment; later
        // openings reuse the same selector instance.
        if (roleSelector == null) {
            roleSelector = PermissionRoleSelector.newInstance(this, this);
            roleSelector.setSelectedRoles(user.getRoles());
        }
        roleSelector.showRoleDialog();
    }

    /**
     * 切换冻结
     */
    private void toggleFreeze() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("正在处理...");
        loadingDialog.show();
        // A user not frozen (state 0 or 1) is frozen; a frozen user (state 2) is unfrozen. On
        // success the state becomes 2 or 0, so a frozen user comes back as registered.
        final boolean isFreeze = (user.getState() != 2);
        QxApi.updateFrozenState(user.getPkey(), isFreeze, new DialogCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // A toggle rather than a plain set, so two successful toggles cancel out.
                statusChanged = !statusChanged;
                if (isFreeze) {
                    user.setState(2);
                } else {
                    user.setState(0);
                }
                updateStatus();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCaptchaCopy: // Button: Copy captcha
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData data = ClipData.newPlainText("text", invitationCode);
                // Puts the invitation code on the system clipboard as plain text under the label
                // "text".
                cm.setPrimaryClip(data);
                ToastUtils.showToast(mContext,"注册邀请已复制",Toast.LENGTH_SHORT);
                break;
            case R.id.btnDelete: // Button: Delete
                AlertEventPopup eventPopup = new AlertEventPopup(mContext, "删除用户将无法登陆，无法重新邀请注册！如果该员工只是临时退出管理工作，强烈建议先“冻结”！", new ResultCallback() {
                    @Override
                    public void execute(Object... data) {
                        // The popup passes a Boolean as the first argument, and the delete request
                        // is sent only when it is true.
                        Boolean isOk = (Boolean) data[0];
                        if (isOk) {
                            deleteUser();
                        }
                    }
                });
                eventPopup.setButtonTexts(getString(R.string.close_name_label), getString(R.string.ok_label));
                eventPopup.show();
                break;
            case R.id.btnEditRole: // Button: Edit role
                showRoleEditor();
                break;
            case R.id.btnFreeze: // Button: Freeze/Unfrozen
                toggleFreeze();
                break;
        }
    }

    /**
     * 按钮点击返回刷新数据
     */
    @Override
    protected void onBack() {
        // A refresh is needed only when the list may show outdated data; deletes are reported
        // through RESULT_OK instead.
        if (addUserMode || rolesChanged || statusChanged) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(PermissionUserActivity.ACTION_REFRESH_USER_LIST));
        }
        super.onBack();
    }

    @Override
    public void onRolesSelected(List<PermissionRoleVO> roles) {
        // A null selection is ignored, but an empty list is still sent and clears the user's roles
        // on success.
        if (roles != null) {
            updateRoles(roles);
        }
    }

    /**
     * Dismissing the role selector needs no action because nothing has been sent or changed yet.
     */
    @Override
    public void onCancel() {

    }
}

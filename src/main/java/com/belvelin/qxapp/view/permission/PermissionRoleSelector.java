package com.belvelin.qxapp.view.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.PermissionRoleVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色选择：从服务器加载当前操作人可分配的角色，多选后回调选中的角色
 */
public class PermissionRoleSelector {

    private Context mContext;
    private RoleSelectCallback callback;
    /** 已选角色，按 id 匹配 */
    private List<PermissionRoleVO> selectedRoles = new ArrayList<>();

    private PermissionRoleSelector(Context context, RoleSelectCallback callback) {
        this.mContext = context;
        this.callback = callback;
    }

    public static PermissionRoleSelector newInstance(Context context, RoleSelectCallback callback) {
        return new PermissionRoleSelector(context, callback);
    }

    public void setSelectedRoles(List<PermissionRoleVO> roles) {
        selectedRoles.clear();
        if (roles != null) {
            selectedRoles.addAll(roles);
        }
    }

    /**
     * 加载角色列表后显示多选框
     */
    public void showRoleDialog() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("加载中...");
        loadingDialog.show();
        QxApi.getRoles(UserSession.getInstance().getCurrentUser().getUserId(), null, true,
                new DialogCallback<List<PermissionRoleVO>>(loadingDialog) {
                    @Override
                    public void onSuccess(List<PermissionRoleVO> roles) {
                        super.onSuccess(roles);
                        if (roles != null) {
                            showChoices(roles);
                        }
                    }
                });
    }

    private boolean isSelected(PermissionRoleVO role) {
        for (PermissionRoleVO selected : selectedRoles) {
            if (selected.getId() != null && selected.getId().equals(role.getId())) {
                return true;
            }
        }
        return false;
    }

    private void showChoices(final List<PermissionRoleVO> roles) {
        int count = roles.size();
        String[] names = new String[count];
        final boolean[] checked = new boolean[count];
        for (int i = 0; i < count; i++) {
            names[i] = roles.get(i).getName();
            checked[i] = isSelected(roles.get(i));
        }

        new AlertDialog.Builder(mContext)
                .setTitle("选择角色")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<PermissionRoleVO> result = new ArrayList<>();
                        for (int i = 0; i < roles.size(); i++) {
                            if (checked[i]) {
                                result.add(roles.get(i));
                            }
                        }
                        // 下次打开时以本次选择为准
                        setSelectedRoles(result);
                        callback.onRolesSelected(result);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .show();
    }

    /**
     * 角色选择回调
     */
    public interface RoleSelectCallback {
        void onRolesSelected(List<PermissionRoleVO> roles);

        void onCancel();
    }
}

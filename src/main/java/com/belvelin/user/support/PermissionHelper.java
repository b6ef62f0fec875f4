/*
 * Maps permission codes to display names and checks the current session's permissions against a
 * required set, opening the permission-denied screen when any are missing. It also builds display
 * text for a user's roles and for the merged permissions of a list of roles, joining names with
 * the full-width comma. It also styles a status label for the three customer states. All methods
 * are static, and permission state comes from the UserSession singleton.
 */
package com.belvelin.user.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.belvelin.user.ResourceIds;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.view.PermissionDeniedActivity;
import com.belvelin.user.vo.PermissionRoleVO;
import com.belvelin.user.vo.PermissionUserVO;
import com.belvelin.user.vo.PermissionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {

    public interface PermissionCodes {
        String SUPER_ADMIN = "SuperAdmin";                         //超级管理员
        String LOAN_APPLY_VIEW = "20001";                          //我要融资：查看
        String LOAN_APPLY_OPERATE = "20002";                       //我要融资：操作
        String REPAYMENT_VIEW = "20003";                           //我要还款：查看
        String REPAYMENT_OPERATE = "20004";                        //我要还款：操作
        String ENTERPRISE_MANAGE_VIEW = "20005";                   //企业管理：查看
        String ENTERPRISE_MANAGE_OPERATE = "20006";                //企业管理：操作
        String ACCOUNT_MANAGE_VIEW = "20007";                      //账户管理：查看
        String ACCOUNT_MANAGE_OPERATE = "20008";                   //账户管理：操作
        String ENTERPRISE_PROFILE_VIEW = "20009";                  //企业资料：查看
        String STAFF_MANAGE_OPERATE = "20010";                     //人员管理：操作
    }

    /**
     * The static block fills this once with the ten non-super-admin codes; SuperAdmin has no
     * entry.
     */
    private static Map<String, String> permissionNames = new HashMap<>();

    static {
        permissionNames.put(PermissionCodes.LOAN_APPLY_VIEW, "我要融资（查看）");
        permissionNames.put(PermissionCodes.LOAN_APPLY_OPERATE, "我要融资（操作）");
        permissionNames.put(PermissionCodes.REPAYMENT_VIEW, "我要还款（查看）");
        permissionNames.put(PermissionCodes.REPAYMENT_OPERATE, "我要还款（操作）");
        permissionNames.put(PermissionCodes.ENTERPRISE_MANAGE_VIEW, "企业管理（查看）");
        permissionNames.put(PermissionCodes.ENTERPRISE_MANAGE_OPERATE, "企业管理（操作）");
        permissionNames.put(PermissionCodes.ACCOUNT_MANAGE_VIEW, "账户管理（查看）");
        permissionNames.put(PermissionCodes.ACCOUNT_MANAGE_OPERATE, "账户管理（操作）");
        permissionNames.put(PermissionCodes.ENTERPRISE_PROFILE_VIEW, "企业资料（查看）");
        permissionNames.put(PermissionCodes.STAFF_MANAGE_OPERATE, "人员管理（操作）");
    }

    /**
     * Joins every display name with a full-width comma and cuts the trailing one, so names A and B
     * give "A，B". The order follows HashMap iteration, not insertion order. The map must be
     * non-empty, or substring would get an end of -1.
     */
    public static String getAllPermissionNames() {
        StringBuffer builder = new StringBuffer();
        Object[] names = permissionNames.values().toArray();
        for (int i = 0, len = names.length; i < len; i++) {
            builder.append(names[i].toString());
            builder.append("，");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Returns null for an unknown code, including SuperAdmin.
     */
    public static String getPermissionName(String permissionCode) {
        return permissionNames.get(permissionCode);
    }


    /**
     * Returns true only when it has opened the permission-denied screen, so callers stop on true.
     * A null or empty requirement list and a super-admin session both return false without any
     * check. Otherwise every required code must be in the session list: requiring 20001 and 20002
     * while holding only 20001 fails containsAll and opens the denied screen.
     */
    public static boolean checkPermission(Context context, List<String> requirePermissions) {
        if(requirePermissions == null || requirePermissions.size() == 0){
            return false;
        }

        if (UserSession.getInstance().isSuperAdmin()) {
            return false;
        }
        List<String> currentPermissions = UserSession.getInstance().getPermissions();
        if (currentPermissions == null || currentPermissions.size() <= 0
                || (!currentPermissions.containsAll(requirePermissions))) {
            context.startActivity(new Intent(context, PermissionDeniedActivity.class));
            return true;
        }
        return false;
    }


    /**
     * Cases 0, 1 and 2 match Keys.CustomerStatus; any other state leaves the text, background and
     * color as they were.
     */
    public static void applyStatusStyle(TextView statusView, int state) {
        switch (state) {
            case 0:
                statusView.setText("已注册");
                statusView.setBackgroundResource(ResourceIds.Drawable2.ellipse_status_green_outline_shape);
                statusView.setTextColor(Color.parseColor("#6fc196"));
                break;
            case 1:
                statusView.setText("未注册");
                statusView.setBackgroundResource(ResourceIds.Drawable2.ellipse_status_gray_outline_shape);
                statusView.setTextColor(Color.parseColor("#9fa0a0"));
                break;
            case 2:
                statusView.setText("已冻结");
                statusView.setBackgroundResource(ResourceIds.Drawable2.ellipse_status_gray_shape);
                statusView.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    /**
     * Super admin takes precedence over any roles. Each role name gets a full-width comma in
     * front, and replaceFirst drops the leading one, so roles A and B yield "A，B". Null or empty
     * roles give an empty string.
     */
    public static String getRolesText(PermissionUserVO permissionUserVO) {
        String text = "";
        //如果是超级管理员，显示超级管理员
        if (permissionUserVO.isSuperAdmin()) {
            text = "超级管理员";
        } else if (permissionUserVO.getRoles() != null && permissionUserVO.getRoles().size() > 0) {
            //如果不是超级管理员，显示角色名字
            List<PermissionRoleVO> roleVOs = permissionUserVO.getRoles();
            for (PermissionRoleVO roleVO : roleVOs) {
                text += "，" + roleVO.getName();
            }
            text = text.replaceFirst("，", "");
        }
        return text;
    }

    /**
     * 根据角色列表获取当前人拥有的权限
     */
    public static String getPermissionsText(List<PermissionRoleVO> roleVOs) {
        String text = "";
        // Collects the union of all roles' permissions in first-seen order and skips duplicates by
        // equals, so a permission shared by two roles is listed once. roleVOs itself must be
        // non-null.
        List<PermissionVO> permissionVOs = new ArrayList<>();
        for (PermissionRoleVO roleVO : roleVOs) {
            if(roleVO.getPermissions() != null && roleVO.getPermissions().size() > 0){
                for(PermissionVO permissionVO : roleVO.getPermissions()){
                    if(!permissionVOs.contains(permissionVO)){
                        permissionVOs.add(permissionVO);
                    }
                }
            }
        }

        // Uses the same leading-comma join as getRolesText; with no permissions the result is an
        // empty string.
        if (permissionVOs != null && permissionVOs.size() > 0) {
            for(PermissionVO permissionVO : permissionVOs){
                text += "，" + permissionVO.getName();
            }
            text = text.replaceFirst("，", "");
        }
        return text;
    }
}

package com.belvelin.user.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.user.parser.PermissionParser;

/**
 * 权限 <br>
 * Two permissions are equal when their ids are, so one shared by several roles is listed once.
 */
public class PermissionVO extends EntityIdVO<PermissionVO> {

    private String code;

    private String name;

    private String type;

    public PermissionVO() {
    }

    public PermissionVO(String json) {
        super(json, new PermissionParser());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PermissionVO) || getId() == null) {
            return false;
        }
        return getId().equals(((PermissionVO) o).getId());
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }
}

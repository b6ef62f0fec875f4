package com.belvelin.qxapp.vo;

import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.qxapp.parser.AddressParser;

/**
 * 企业联系人地址
 */
public class AddressVO extends EntityIdVO<AddressVO> {

    private static final long serialVersionUID = -6382720189104535461L;

    /**
     * 联系人
     */
    private String name;

    /**
     * 联系电话
     */
    private String phone;

    private AreaVO province;

    private AreaVO city;

    private AreaVO district;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 邮编
     */
    private String postCode;

    /**
     * 是否默认地址
     */
    private boolean isDefault;

    public AddressVO() {
        super();
    }

    public AddressVO(String textsource) {
        super(textsource, new AddressParser());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public AreaVO getProvince() {
        return province;
    }

    public void setProvince(AreaVO province) {
        this.province = province;
    }

    public AreaVO getCity() {
        return city;
    }

    public void setCity(AreaVO city) {
        this.city = city;
    }

    public AreaVO getDistrict() {
        return district;
    }

    public void setDistrict(AreaVO district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}

package com.belvelin.user.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.user.parser.VoucherUserParser;

/**
 * 代金券收款方 <br>
 * address is the customer's blockchain address.
 */
public class VoucherUserVO extends EntityIdVO<VoucherUserVO> {

    private String address;

    private String customerId;

    private String customerName;

    public VoucherUserVO() {
    }

    public VoucherUserVO(String json) {
        super(json, new VoucherUserParser());
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}

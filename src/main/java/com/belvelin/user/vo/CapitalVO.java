/*
 * Named capital source with a customer-service id, whose own id comes from EntityIdVO. CustomerVO
 * reads both the id and the name when it builds its core JSON.
 */
package com.belvelin.user.vo;

import com.belvelin.common.vo.EntityIdVO;

public class CapitalVO extends EntityIdVO<CapitalVO> {

    private static final long serialVersionUID = -6076219414762619242L;


    private String capitalName;

    private String customerServiceId;


    public String getCustomerServiceId() {
        return customerServiceId;
    }

    public void setCustomerServiceId(String customerServiceId) {
        this.customerServiceId = customerServiceId;
    }

    public String getCapitalName() {
        return capitalName;
    }

    public void setCapitalName(String capitalName) {
        this.capitalName = capitalName;
    }

}

package com.belvelin.user.vo;

/**
 * One entry of the login reply's customerServiceList. serviceCode is "YSZK" or "JQPJ"; status is
 * kept as text, and "1" means the service is open.
 */
public class LoginServiceVO {

    private String serviceCode;

    private String status;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

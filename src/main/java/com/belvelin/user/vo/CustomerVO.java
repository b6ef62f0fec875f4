/*
 * Customer entity, built either empty or from JSON text through CustomerParser, that carries state
 * codes, contract data and an optional CapitalVO. toCoreString flattens a chosen subset of these
 * fields, plus the capital's id and name, into a JSON string. The type, state, dataProvider and
 * isSelected fields are left out of that string.
 */
package com.belvelin.user.vo;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.user.parser.CustomerParser;

public class CustomerVO extends EntityIdVO<CustomerVO> {

    private String customerName;

    /**
     * May be null; toCoreString then writes no capitalId or capitalName keys.
     */
    private CapitalVO capitalVO;

    private String contractId;

    private int customerState;

    private int contractState;

    private String securityDepositRate;

    private String type;

    private boolean isSeller;

    private boolean dataProvider;

    private int state;

    private boolean isSelected;


    /**
     * Leaves every field at its Java default: null strings and capital, zero states and false
     * flags.
     */
    public CustomerVO() {
    }


    /**
     * Hands the JSON text and a new CustomerParser to the EntityIdVO constructor, so how the
     * fields get filled is decided there.
     */
    public CustomerVO(String json) {
        super(json, new CustomerParser());
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(boolean dataProvider) {
        this.dataProvider = dataProvider;
    }

    public boolean isSeller() {
        return isSeller;
    }

    /**
     * The accessors use bean-style names isSeller and setSeller, but toCoreString writes the key
     * isSeller by hand, so the JSON key does not depend on this naming.
     */
    public void setSeller(boolean seller) {
        isSeller = seller;
    }

    public int getContractState() {
        return contractState;
    }

    public void setContractState(int contractState) {
        this.contractState = contractState;
    }

    public int getCustomerState() {
        return customerState;
    }

    public void setCustomerState(int customerState) {
        this.customerState = customerState;
    }


    /**
     * Writes the customer fields into a new JSONObject. The id field is inherited from EntityIdVO;
     * the capital fields come from the capital object, when there is one.
     */
    public String toCoreString() {
        JSONObject object = new JSONObject();
        object.put("coreCustomerId", id);
        object.put("coreCustomerName", this.customerName);
        object.put("customerState", customerState);
        object.put("contractState", contractState);
        object.put("isSeller", isSeller);

        if (capitalVO != null) {
            object.put("capitalId", capitalVO.getId());
            object.put("capitalName", capitalVO.getCapitalName());
        }
        // contractId is written twice, under contractId and relationContractId, so both keys
        // always carry the same value.
        object.put("contractId", contractId);
        object.put("securityDepositRate", securityDepositRate);
        object.put("relationContractId", contractId);
        // By default fastjson leaves keys with null values out of this string, so a customer with
        // no contract yields no contractId or relationContractId key at all.
        return object.toJSONString();


    }

    /**
     * Null for a customer that has no contract.
     */
    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSecurityDepositRate() {
        return securityDepositRate;
    }

    public void setSecurityDepositRate(String securityDepositRate) {
        this.securityDepositRate = securityDepositRate;
    }

    public CapitalVO getCapitalVO() {
        return capitalVO;
    }

    public void setCapitalVO(CapitalVO capitalVO) {
        this.capitalVO = capitalVO;
    }

}

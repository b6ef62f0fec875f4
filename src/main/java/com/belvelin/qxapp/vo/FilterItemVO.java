package com.belvelin.qxapp.vo;

/**
 * 还款列表筛选条件项：按合同筛选，itemCode 为合同编号，itemName 为核心企业名称
 */
public class FilterItemVO extends SelectedItemTipVO<FilterItemVO> {

    private static final long serialVersionUID = 4718285950142330171L;

    private String itemCode;

    private String itemName;

    public FilterItemVO() {
    }

    public FilterItemVO(String itemCode, String itemName) {
        this.itemCode = itemCode;
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}

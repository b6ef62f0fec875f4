/*
 * Serializable holder for one voucher row, with the document number, rates, amounts and overdue
 * days kept beside the full Asset and the raw JSON document object. Every field is public and is
 * set and read directly.
 */
package com.belvelin.user.vo;

import com.alibaba.fastjson.JSONObject;
import com.dordetro.blockchain.Asset;

import java.io.Serializable;

public class AbvDocumentVO implements Serializable {

    private static final long serialVersionUID = -529639477144177323L;

    public String assetAddressId;

    public String documentNo;//电子确权凭证编号

    public int overdueDays; //逾期天数

    public double totalRate;//费金总利率

    public double realApplyAmount;//资产的申请金额洗牌之后的

    public double loanRate;//出借利率

    public double loanCost;//出借费用

    public double interestRate;//融资利率

    public Asset asset;//资产信息

    public JSONObject abvDocumentDto;//电子确权凭证对象

    public String institutionName;

    //页面提交给后台的字段
    public boolean isChecked; //是否被选中
}

/*
 * Adds buyer and seller parties, buyback date, financeable amount and document type to a document
 * item, and joins them into a pipe-separated signing string.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.common.util.DateUtils;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.user.session.UserSession;

import java.util.Date;

/**
 * 可签约单据
 */
public class SignDocItemVO extends DocItemVO {
    /**
     * 供应商id
     */
    public String buyerId;
    /**
     * 供应商名称
     */
    public String buyerName;
    /**
     * 买入回购日
     */
    public long buybackDueDate;
    /**
     * 可融资金额
     */
    public double canApplyAmt;
    /**
     * 核心单位id
     */
    public String sellerId;
    /**
     * 核心单位名称
     */
    public String sellerName;

    /**
     * 单据类型，2为应付，其余为销售
     */
    public int documentType;

    /**
     * 拼出以“|”分隔的签约字符串
     */
    public String getSignString() {
        // Requires a current user in UserSession; a null customer name matches no seller and
        // prints as null.
        String myName = UserSession.getInstance().getCurrentUser().getCustomerName();
        String coreName;
        // If my name is A, sellerName A and buyerName B, coreName is B; otherwise the seller is
        // the counterparty.
        if (myName != null && myName.equals(sellerName)) {
            coreName = buyerName;
        } else {
            coreName = sellerName;
        }
        // startTime and loanDueDate must be non-null; only the buyback date goes through the GMT+8
        // formatter.
        return String.format("%s|%s|%s|%s|%s|%s|%s|%s|%s|%s",
                id,
                getDocumentNo(),
                coreName,
                myName,
                (documentType == 2) ? "应付" : "销售",
                NumberFormatUtils.formatTwoDecimals(getAmount()),
                DateUtils.formatDateMillis(getStartTime().getTime(), "yyyy/MM/dd HH:mm:ss"),
                DateUtils.formatDateMillis(getLoanDueDate().getTime(), "yyyy/MM/dd"),
                DateUtils.formatDateGmt8(new Date(buybackDueDate), "yyyy/MM/dd"),
                NumberFormatUtils.formatTwoDecimals(canApplyAmt)
        );
    }
}

/*
 * Models the shared part of a document financing detail response: one CommonPropertiesBean holding
 * institution, rates, fees, amounts and contract addresses, a collection account and a list of
 * loan bills. All types are public-field holders with no logic, so any derived total such as
 * totalCost is taken as delivered rather than computed here.
 */
package com.belvelin.qxapp.vo;

import java.util.List;

/**
 * desc : 获取单据融资详情项目中的公共数据模型
 */

public class VoucherFinancingDetialVO {

    /**
     * Null until set, since the outer class declares no constructor logic.
     */
    public CommonPropertiesBean commonProperties;

    public static class CommonPropertiesBean {
        public String institutionId;// 金融机构编号
        public double interestRate;// 年化利率
        public int lendingDay;// 融资时长
        public String signCustomerName;// 签约客户名称
        public double interest;// 放款利息
        public String qunxingAddress;// 合同地址
        public double applyAmount;// 申请融资金额(元)
        public String coreName;// 核心单位
        public double totalRate;// 总费率
        public double fee;// 服务费
        /**
         * Each LoanBillBean describes one financed document; the list stays null unless populated.
         */
        public List<LoanBillBean> loanBill;// 单据列表
        public String institutionName;// 金融机构名称
        public double loanRate;// 放款费用（合并后）
        public CollectionAccountBean collectionAccount;// 回款账户信息类
        public String contractNo;// 主合同编号
        public String microContract;// 微合同地址
        public String institutionAddress;// 金融机构合同地址
        public double feeRate;// 服务费率
        public double assetAmount;// 资产未还款总额
        public double totalCost;//总费用（服务费+利息）
        public double documentAmount;// 单据金额合计
        public double availableCreditLine;// 可用授信

        /**
         * Holds the bank details of the collection account, including the CNAPS code in cnaps.
         */
        public static class CollectionAccountBean {
            public String branchProvince;// 支持省
            public String cnaps;// 联行行号
            public String bankType;// 银行类型
            public String branchName;// 开户支行
            public String branchCity;// 开户支城市
            public String accountName;// 开户名称
            public String accountNo;// 收款账号
        }

        /**
         * Carries per-document amounts and due dates plus record audit fields; all dates are held
         * as long values.
         */
        public static class LoanBillBean {
            public String submitterName;// 融资人
            public String customerId;// 融资人编号
            public String abvDocumentNo;// 单据编号
            public String submitterId;// 融资人编号
            public double assetAmount;// 单据金额
            public long arDueDate;// 单据到期日
            public String contractId;// 融资单标识
            public String assetAddr;// 资产合同地址
            public long buybackDueDate;// 买入回购日
            public boolean abved;
            public double amount;// 申请融资金额
            public String customerName;// 客户名称
            public long loanDueDate;// 融资到期日
            public String receivableId;// 单据ID
            public String createBy;
            public long createTime;
            public int deleteFlag;
            public long endTime;
            public String id;
            public long startTime;
            public String updateBy;
            public long updateTime;
        }
    }
}

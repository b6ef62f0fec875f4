/*
 * Serializable wrapper around a list of per-contract credit entries, each given as public fields.
 */
package com.belvelin.qxapp.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description: 授信信息
 */
public class CreditInfoVO implements Serializable {

    public ArrayList<ContractInfoBo> creditInfoList;

    /**
     * ContractInfoBo is a non-static inner class, so each instance holds a reference to an
     * enclosing CreditInfoVO and needs one to be constructed; because the outer class is also
     * Serializable, serializing an entry writes its enclosing object too.
     */
    public class ContractInfoBo implements Serializable {
        public boolean needFinancialReport;         //是否需要生成授信报告

        public boolean accountActivation;           //云端账户是否激活

        public String bankAccountName;              //开户行账户名

        public String bankAccountNo;                //开户行账户

        public String bankBranch;                   //开户行

        public String contractId;                   //合同id

        public int institutionId;                   //保理公司id

        public String institutionName;              //保理公司名称

        public int creditState;                     //授信状态
    }
}

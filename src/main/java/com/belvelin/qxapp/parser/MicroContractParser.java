/*
 * Turns one JSON object string into a MicroContractVO holding rates, fees, amounts and optional
 * loan and return bank accounts. parseItem is the ListParser hook and only delegates to
 * parseMicroContract, which can also be called on its own.
 */
package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.FinancingAccountVO;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.MicroContractVO;

public class MicroContractParser extends ListParser
{
	@Override
	public Object parseItem(String result)
	{
		MicroContractVO contractVO = parseMicroContract(result);
		return contractVO;
	}

	/**
	 * Numeric fields are read with fastjson's getDoubleValue, so a missing key gives 0 rather than
	 * null. String fields give null when absent, and groupon defaults to false.
	 */
	public MicroContractVO parseMicroContract(String result)
	{
		MicroContractVO contractVO = new MicroContractVO();
		JSONObject jsonObject = JSON.parseObject(result);

		contractVO.setFee(jsonObject.getDoubleValue("fee"));
		contractVO.setLoanRate(jsonObject.getDoubleValue("loanRate"));
		contractVO.setInterestRate(jsonObject.getDoubleValue("interestRate"));
		contractVO.setFeeRate(jsonObject.getDoubleValue("feeRate"));
		contractVO.setInterest(jsonObject.getDoubleValue("interest"));
		contractVO.setTotalCost(jsonObject.getDoubleValue("totalCost"));
		contractVO.setOriginalTotalCost(jsonObject.getDoubleValue("originalTotalCost"));

		contractVO.setMicroContract(jsonObject.getString("microContract"));
		contractVO.setApplyAmount(jsonObject.getString("applyAmount"));
		contractVO.setDocumentAmount(jsonObject.getString("documentAmount"));

		// 放款账号
		if (!jsonObject.containsKey("loanAccount"))
			contractVO.setLoanAccountVO(null);
		else
		{
			// An account object is built only when the loanAccount key is present; otherwise the
			// contract holds null, and readers must allow for that.
			FinancingAccountVO loadAccountVO = new FinancingAccountVO();
			JSONObject loanAccountJson = jsonObject.getJSONObject("loanAccount");
			loadAccountVO.setAccountName(loanAccountJson.getString("accountName"));
			loadAccountVO.setAccountNo(loanAccountJson.getString("accountNo"));
			loadAccountVO.setBranchBank(loanAccountJson.getString("branchBank"));
			loadAccountVO.setBankType(loanAccountJson.getString("bankType"));
			contractVO.setLoanAccountVO(loadAccountVO);
		}

		// 还款账户
		if (!jsonObject.containsKey("returnAccount"))
			contractVO.setReturnAccountVO(null);
		else
		{
			// The return account copies only name, number and branch; its bankType is not set
			// here, unlike the loan account's.
			JSONObject returnAccountJson = jsonObject.getJSONObject("returnAccount");
			FinancingAccountVO returnAccountVO = new FinancingAccountVO();
			returnAccountVO.setAccountName(returnAccountJson.getString("accountName"));
			returnAccountVO.setAccountNo(returnAccountJson.getString("accountNo"));
			returnAccountVO.setBranchBank(returnAccountJson.getString("branchBank"));
			contractVO.setReturnAccountVO(returnAccountVO);
		}

		contractVO.setGroupon(jsonObject.getBooleanValue("groupon"));
		contractVO.setOriginalRate(jsonObject.getDoubleValue("originalRate"));
		contractVO.setRealRate(jsonObject.getDoubleValue("realRate"));

		return contractVO;
	}
}

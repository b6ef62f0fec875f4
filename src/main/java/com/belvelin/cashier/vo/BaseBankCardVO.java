package com.belvelin.cashier.vo;

import com.belvelin.common.parser.Parser;
import com.belvelin.common.vo.EntityIdVO;

/**
 * Fields shared by the cashier's cards and the settlement bank accounts: bank name, card number,
 * the default flag and whether the entry stands for a card still to be bound.
 */
public abstract class BaseBankCardVO<T> extends EntityIdVO<T> {

	private static final long serialVersionUID = -3155604737390713386L;

	/** 银行名称 */
	private String bankName;
	/** 银行卡号 */
	private String bankCardNo;
	/** 默认卡标识，1为默认 */
	private int defaultFlag;
	/** 是否为新绑定银行卡的入口 */
	private boolean newBankCard;

	public BaseBankCardVO() {
	}

	public BaseBankCardVO(String str, Parser<T> parser) {
		super(str, parser);
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public int getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public boolean isNewBankCard() {
		return newBankCard;
	}

	public void setNewBankCard(boolean newBankCard) {
		this.newBankCard = newBankCard;
	}
}

/*
 * A bank card entry, typed to itself through BaseBankCardVO, that adds account details, a
 * selection flag, a logo URL and two masked forms of the card number. The String constructor hands
 * that string and a new BankCardParser to the base class. The masking methods read the number
 * through the inherited getBankCardNo() rather than through a field of their own. The fields here
 * are otherwise filled only through their setters.
 */
package com.belvelin.cashier.vo;

import com.belvelin.cashier.parser.BankCardParser;

public class BankCardVO extends BaseBankCardVO<BankCardVO> {

	private static final long serialVersionUID = 5220426492195886686L;

	/** 银行Id */
	private String bankId;
	private String identifyNo;
	/** 签约协议号 */
	private String signNo;
	/** 账号名称 */
	private String accountName;
	/** 银行卡类型 */
	private String bankType;
	/** 是否选择状态，默认未选中 */
	private boolean isSelected;
	/** 通道类型 */
	private String channelType;
	/** 关联ID */
	private String relateId;
	private String interfaceId;
	/** 账户标识 */
	private String profileId;
	/** 银行icon图片URL */
	private String logoURL;

	public BankCardVO() {
	}

	public BankCardVO(String str) {
		// Filling the fields from the string is left to the base constructor and the parser, so
		// this class adds no parsing of its own.
		super(str, new BankCardParser());
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getIdentifyNo() {
		return identifyNo;
	}

	public void setIdentifyNo(String identifyNo) {
		this.identifyNo = identifyNo;
	}

	public String getSignNo() {
		return signNo;
	}

	public void setSignNo(String signNo) {
		this.signNo = signNo;
	}

	/**
	 * @return 账户名称
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * @param accountName
	 *            账户名称
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * 获取尾号
	 * 
	 * @return 比如 尾号1234
	 */
	public String getShortBankCardNo() {

		// Null, empty, or up to four characters all give "" here, because the check below is
		// length > 4. A four-digit number therefore yields "", not "尾号1234".
		String shortBankCardNo = "";

		String bankCardNo = getBankCardNo();
		if (bankCardNo != null && !bankCardNo.equals("")) {

			int length = bankCardNo.length();
			// For example, "6222021234" has length 10, so substring(6, 10) gives "1234" and the
			// result is "尾号1234".
			if (length > 4) {
				shortBankCardNo = "尾号"
						+ bankCardNo.substring(length - 4, length);
			}
		}

		return shortBankCardNo;
	}

	/**
	 * 获取便于展示给用户的银行卡号，中间部分以*号遮挡
	 */
	public String getShortCardNo() {
		String bankCardNo = getBankCardNo();
		// There is no null or length check here. A null number throws, and a number shorter than
		// 11 characters makes the substring below throw.
		int length = bankCardNo.length();
		// This keeps everything except the last 11 characters. For the 19-character
		// "6222020012345678901", length - 11 = 8, so leftNo is "62220200".
		String leftNo = bankCardNo.substring(0, length - 11);
		// rightNo is the last two characters, "01" in that example. The result is
		// "62220200*******01", which is always two characters shorter than the input (length - 11
		// + 7 + 2).
		String rightNo = bankCardNo.substring(length - 2);
		return leftNo + "*******" + rightNo;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getRelateId() {
		return relateId;
	}

	public void setRelateId(String relateId) {
		this.relateId = relateId;
	}

	public String getInterfaceId() {
		return interfaceId;
	}

	public void setInterfaceId(String interfaceId) {
		this.interfaceId = interfaceId;
	}

	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}

	public String getLogoURL() {
		return logoURL;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}
}

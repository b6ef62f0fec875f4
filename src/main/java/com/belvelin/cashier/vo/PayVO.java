/*
 * A payment request that Android can pass between components as a Parcelable. The PayVO(String,
 * long) constructor builds it from a JSON object and copies only the keys that are present.
 * writeToParcel then writes every field in one fixed order, and readFromParcel reads them back in
 * that same order. CREATOR rebuilds an instance through the private Parcel constructor, which
 * delegates to readFromParcel. profileId is declared near the end of the class but travels in the
 * parcel like the other fields.
 */
package com.belvelin.cashier.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PayVO implements Parcelable {

    /**
     * 商户ID
     */
    private String partnerNo;
    /**
     * 回调地址
     */
    private String notifyURL;
    /**
     * 业务类型
     */
    private String busiPartner;
    /**
     * 平台订单编号
     */
    private String noOrder;
    /**
     * 订单提交时间
	 */
	private String dtOrder;
	/**
     * 商品编号
	 */
	private String noGoods;
	/**
     * 商品名称
	 */
	private String nameGoods;
	/**
     * 金额
	 */
	private String moneyOrder;
	/**
     * 签名类型
	 */
	private String signType;
	/**
     * 订单备注
	 */
	private String infoOrder;
	/**
     * 银行代码
	 */
	private String bankCode;
	/**
	 * 强制到银行
	 */
	private String forceBank;
	/**
     * 支付类型
	 */
	private String payType;
	/**
     *  订单有效期
	 */
	private String validOrder;
	/**
     * 风控信息
	 */
	private String riskItem;
	/**
     * 签名数据
	 */
	private String sign;
	/**
     * 证件类型
	 */
	private String idType;
	/**
     * 证件号码
	 */
	private String idNo;
	/**
     * 持卡人姓名
	 */
	private String acctName;
	/**
	 * 签约协议号
	 */
	private String noGree;
	/**
     * 银行卡卡号
	 */
	private String cardNo;
	/**
     * 修改标记
	 */
	private String flagModify;
	/**
     * 商户用户唯一编号
	 */
	private String userId;
	/**
	 * 开始支付的时间
	 */
	private long startTime;
	/**
	 * bankType is filled from the camel-case JSON key "bankType", unlike most keys, which use
	 * underscores.
	 */
	private String bankType;

	@Override
	public void writeToParcel(Parcel out, int flags) {

		// Fields are written in a fixed order that readFromParcel must follow exactly. A field
		// added here must be read at the same position there. bankType and profileId are
		// written just before startTime.
		out.writeString(partnerNo);
		out.writeString(notifyURL);
		out.writeString(busiPartner);
		out.writeString(noOrder);
		out.writeString(dtOrder);
		out.writeString(noGoods);
		out.writeString(nameGoods);
		out.writeString(moneyOrder);
		out.writeString(signType);
		out.writeString(infoOrder);
		out.writeString(bankCode);
		out.writeString(forceBank);
		out.writeString(payType);
		out.writeString(validOrder);
		out.writeString(riskItem);
		out.writeString(sign);
		out.writeString(idType);
		out.writeString(idNo);
		out.writeString(acctName);
		out.writeString(noGree);
		out.writeString(cardNo);
		out.writeString(flagModify);
		out.writeString(userId);
		out.writeString(bankType);
		out.writeString(profileId);
		// startTime is a primitive long, so it goes through writeLong and is never null. The
		// strings above go through writeString, which also writes a null so that readString
		// returns null for it.
		out.writeLong(startTime);
	}

    /**
     * Values are matched by position only, because the parcel holds no field names. A read out of
     * step with writeToParcel silently puts each value into the wrong field, or reads past the
     * data.
     */
    public void readFromParcel(Parcel in) {

        partnerNo = in.readString();
        notifyURL = in.readString();
        busiPartner = in.readString();
        noOrder = in.readString();
        dtOrder = in.readString();
        noGoods = in.readString();
        nameGoods = in.readString();
        moneyOrder = in.readString();
        signType = in.readString();
        infoOrder = in.readString();
        bankCode = in.readString();
        forceBank = in.readString();
        payType = in.readString();
        validOrder = in.readString();
        riskItem = in.readString();
        sign = in.readString();
        idType = in.readString();
        idNo = in.readString();
        acctName = in.readString();
        noGree = in.readString();
        cardNo = in.readString();
        flagModify = in.readString();
        userId = in.readString();
        bankType = in.readString();
        profileId = in.readString();
        startTime = in.readLong();
    }

	/**
	 * Within this class this constructor is called only by CREATOR.createFromParcel. All of its
	 * work is in readFromParcel.
	 */
	private PayVO(Parcel in) {
		readFromParcel(in);
    }

    /**
     * Android finds the unparcelling factory through a public static field named CREATOR. Renaming
     * or removing it breaks reading a PayVO back from a Parcel.
     */
    public static final Creator<PayVO> CREATOR = new Creator<PayVO>() {
        public PayVO createFromParcel(Parcel in) {
            return new PayVO(in);
        }

        public PayVO[] newArray(int size) {
            // The array comes back filled with nulls, and Android then fills each slot through
            // createFromParcel.
            return new PayVO[size];
        }
    };

	@Override
	public int describeContents() {
		// Returning 0 declares that no file descriptors are written into the parcel.
		return 0;
	}

    public String getPartnerNo() {
        return partnerNo;
    }

    public void setPartnerNo(String partnerNo) {
        this.partnerNo = partnerNo;
    }

    public String getNotifyURL() {
        return notifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public String getBusiPartner() {
        return busiPartner;
    }

    public void setBusiPartner(String busiPartner) {
        this.busiPartner = busiPartner;
    }

    public String getNoOrder() {
        return noOrder;
    }

    public void setNoOrder(String noOrder) {
        this.noOrder = noOrder;
    }

    public String getDtOrder() {
        return dtOrder;
    }

    public void setDtOrder(String dtOrder) {
        this.dtOrder = dtOrder;
    }

    public String getNoGoods() {
        return noGoods;
    }

    public void setNoGoods(String noGoods) {
        this.noGoods = noGoods;
    }

    public String getNameGoods() {
        return nameGoods;
    }

    public void setNameGoods(String nameGoods) {
        this.nameGoods = nameGoods;
    }

    public String getMoneyOrder() {
        return moneyOrder;
    }

    public void setMoneyOrder(String moneyOrder) {
        this.moneyOrder = moneyOrder;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getInfoOrder() {
        return infoOrder;
    }

    public void setInfoOrder(String infoOrder) {
        this.infoOrder = infoOrder;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

	public String getForceBank() {
		return forceBank;
	}

	public void setForceBank(String forceBank) {
		this.forceBank = forceBank;
	}

	public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

	public String getValidOrder() {
		return validOrder;
	}

	public void setValidOrder(String validOrder) {
		this.validOrder = validOrder;
	}

	public String getRiskItem() {
        return riskItem;
    }

    public void setRiskItem(String riskItem) {
        this.riskItem = riskItem;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getNoGree() {
		return noGree;
	}

	public void setNoGree(String noGree) {
		this.noGree = noGree;
	}

	public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getFlagModify() {
        return flagModify;
    }

    public void setFlagModify(String flagModify) {
        this.flagModify = flagModify;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

	/**
	 * startTime is not read from the JSON. It comes from the constructor's second argument or from
	 * setStartTime.
	 */
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public PayVO(String str,long startTime) {

		// For each key below, a field is set only if the key exists, so absent keys leave the
		// field null. getString returns a non-string value, such as a numeric money_order, in its
		// text form, and a key holding JSON null sets the field to null. No key here fills
		// notifyURL, so it stays null until setNotifyURL is called.
		JSONObject jsonObject = JSON.parseObject(str);
		if(jsonObject.containsKey("oid_partner"))
			partnerNo = jsonObject.getString("oid_partner");
        if(jsonObject.containsKey("busi_partner"))
            busiPartner = jsonObject.getString("busi_partner");
		// "no_order" takes precedence over "paymentId". With {"no_order":"A1","paymentId":"P9"}
		// noOrder is "A1". With only {"paymentId":"P9"} it is "P9".
		if(jsonObject.containsKey("no_order"))
			noOrder = jsonObject.getString("no_order");
		else if(jsonObject.containsKey("paymentId"))
			noOrder = jsonObject.getString("paymentId");
		if(jsonObject.containsKey("dt_order"))
			dtOrder = jsonObject.getString("dt_order");
		if(jsonObject.containsKey("no_goods"))
			noGoods = jsonObject.getString("no_goods");
        if(jsonObject.containsKey("name_goods"))
            nameGoods = jsonObject.getString("name_goods");
		if(jsonObject.containsKey("money_order"))
			moneyOrder = jsonObject.getString("money_order");
		if(jsonObject.containsKey("sign_type"))
			signType = jsonObject.getString("sign_type");
		if(jsonObject.containsKey("info_order"))
			infoOrder = jsonObject.getString("info_order");
		if(jsonObject.containsKey("bank_code"))
			bankCode = jsonObject.getString("bank_code");
		if(jsonObject.containsKey("force_bank"))
			forceBank = jsonObject.getString("force_bank");
		if(jsonObject.containsKey("pay_type"))
			payType = jsonObject.getString("pay_type");
		if(jsonObject.containsKey("valid_order"))
			validOrder = jsonObject.getString("valid_order");
		if(jsonObject.containsKey("risk_item"))
			riskItem = jsonObject.getString("risk_item");
		if(jsonObject.containsKey("sign"))
			sign = jsonObject.getString("sign");
        if(jsonObject.containsKey("id_type"))
            idType = jsonObject.getString("id_type");
		if(jsonObject.containsKey("id_no"))
			idNo = jsonObject.getString("id_no");
		if(jsonObject.containsKey("acct_name"))
			acctName = jsonObject.getString("acct_name");
		if(jsonObject.containsKey("no_gree"))
			noGree = jsonObject.getString("no_gree");
        if(jsonObject.containsKey("card_no"))
            cardNo = jsonObject.getString("card_no");
		if(jsonObject.containsKey("flag_modify"))
			flagModify = jsonObject.getString("flag_modify");
		if(jsonObject.containsKey("user_id"))
			userId = jsonObject.getString("user_id");
		// profileId and bankType use camel-case keys, so JSON that sends them as "profile_id" or
		// "bank_type" leaves them null.
		if(jsonObject.containsKey("profileId"))
			profileId = jsonObject.getString("profileId");
		if(jsonObject.containsKey("bankType"))
			bankType = jsonObject.getString("bankType");
		// This value is stored as given, with no conversion, and is written last in the parcel.
		this.startTime=startTime;
	}

	/** 账户标识 */
	private String profileId;

	/**
	 * profileId is declared after the constructor, but the JSON constructor still fills it from
	 * "profileId". In the parcel it sits between bankType and startTime.
	 */
	public String getProfileId() {
		return profileId;
	}

	public void setProfileId(String profileId) {
		this.profileId = profileId;
	}
}

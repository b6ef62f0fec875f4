/*
 * Carries the context of a service chat: stage, problem, both customer sides, users, service
 * source and creation time. It converts to and from a JSON string with fastjson. toString writes
 * each non-null field under its KEY_ constant, and the String constructor reads the same keys back
 * through parse. The isQxUser flag is not written to JSON; both parse and setServiceSource derive
 * it from serviceSource being qxcs. toImUserId is not written to JSON either, so it is absent
 * after a round trip.
 */
package com.belvelin.qxchat.vo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ChatExtInfoVO implements Serializable {

	private static final long serialVersionUID = 4421465759388880880L;

	/**
	 * Service source value that marks the chat as qxcs. It is compared in setServiceSource and
	 * parse.
	 */
	private final String CS_TYPE_QXCS = "qxcs";

	/** 产品代码 */
	public static final String KEY_PRODUCT_CODE = "prodcutCode";

	/** 审批节点 */
	public static final String KEY_STAGE_ID = "stageId";

	/**
	 * These keys are shared by toString and parse, so changing one changes the JSON format in both
	 * directions.
	 */
	public static final String KEY_STAGE_PROBLEM_ID = "stageProblemId";

	public static final String KEY_FROM_CUSTOMER_ID = "fromCustomerId";

	/** 进件方 */
	public static final String KEY_FROM_CUSTOMER_NAME = "fromCustomerName";

	/** 客服方 */
	public static final String KEY_TO_CUSTOMER_ID = "toCustomerId";

	/** 客服方 */
	public static final String KEY_TO_CUSTOMER_NAME = "toCustomerName";

	/** 进件方客户经理 */
	public static final String KEY_FROM_USER_ID = "fromUserId";

	/** 进件方客户经理 */
	public static final String KEY_FROM_USER_NAME = "fromUserName";

	/** 客服经理 */
	public static final String KEY_TO_CS_USER_ID = "toUserId";

	/** 资料id */
	public static final String KEY_DOCS_ID = "docsId";

	/** 客服类型 */
	public static final String KEY_SERVICE_SOURCE = "serviceSource";

	/** 客服环信昵称 */
	public static final String KEY_TO_IM_USER_NICK = "toImUserNick";

	/**
	 * Key for the creation time, the one value toString writes even when unset.
	 */
	public static final String KEY_CREATE_TIME = "createTime";

	/** 产品代码 */
	private String prodcutCode;
	/** 审批节点 */
	private String stageId;
	private String stageProblemId;
	/** 进件方 */
	private String fromCustomerId;
	/** 进件方 */
	private String fromCustomerName;
	/** 客服方 */
	private String toCustomerId;
	/** 客服方 */
	private String toCustomerName;
	/** 进件方客户经理 */
	private String fromUserId;
	/** 进件方客户经理 */
	private String fromUserName;
	/** 客服经理 */
	private String toCsUserId;
	/** 客服经理 环信ID */
	private String toImUserId;
	/** 客服经理 环信昵称 */
	private String toImUserNick;

	/** 资料id */
	private String docsId;
	/** 客服类型 */
	private String serviceSource;
	/** 客服类型为 qxcs 时为 true */
	private boolean isQxUser;

	/**
	 * Defaults to 0 until set or parsed.
	 */
	private long createTime;

	/**
	 * Empty constructor for filling fields through setters, as SubListActivity does after an
	 * allocation.
	 */
	public ChatExtInfoVO() {

	}

	/**
	 * Builds the object from JSON text that uses the KEY_ names, such as the output of toString.
	 */
	public ChatExtInfoVO(String json) {
		parse(json);
	}

	/**
	 * @return the toImUserId in lower case
	 */
	public String getToImUserId() {
		// Returns the stored id lowercased, so it must be set before this is called. The stored
		// value keeps its own case.
		return toImUserId.toLowerCase();
	}

	/**
	 * @param toImUserId
	 *            the toImUserId to set
	 */
	public void setToImUserId(String toImUserId) {
		this.toImUserId = toImUserId;
	}

	public String getToImUserNick() {
		return toImUserNick;
	}

	public void setToImUserNick(String toImUserNick) {
		this.toImUserNick = toImUserNick;
	}

	/**
	 * @return the toCsUserId
	 */
	public String getToCsUserId() {
		return toCsUserId;
	}

	/**
	 * @param toCsUserId
	 *            the toCsUserId to set
	 */
	public void setToCsUserId(String toCsUserId) {
		this.toCsUserId = toCsUserId;
	}

	/**
	 * @return the stageId
	 */
	public String getStageId() {
		return stageId;
	}

	/**
	 * @param stageId
	 *            the stageId to set
	 */
	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	/**
	 * @return the stageProblemId
	 */
	public String getStageProblemId() {
		return stageProblemId;
	}

	/**
	 * @param stageProblemId
	 *            the stageProblemId to set
	 */
	public void setStageProblemId(String stageProblemId) {
		this.stageProblemId = stageProblemId;
	}

	/**
	 * @return the toCustomerId
	 */
	public String getToCustomerId() {
		return toCustomerId;
	}

	/**
	 * @param toCustomerId
	 *            the toCustomerId to set
	 */
	public void setToCustomerId(String toCustomerId) {
		this.toCustomerId = toCustomerId;
	}

	public String getToCustomerName() {
		return toCustomerName;
	}

	public void setToCustomerName(String toCustomerName) {
		this.toCustomerName = toCustomerName;
	}

	/**
	 * @return the docsId
	 */
	public String getDocsId() {
		return docsId;
	}

	/**
	 * @param docsId
	 *            the docsId to set
	 */
	public void setDocsId(String docsId) {
		this.docsId = docsId;
	}

	/**
	 * @return the serviceSource
	 */
	public String getServiceSource() {
		return serviceSource;
	}

	/**
	 * @param serviceSource
	 *            the serviceSource to set
	 */
	public void setServiceSource(String serviceSource) {
		this.serviceSource = serviceSource;
		// Sets the flag only for qxcs. Any other value leaves isQxUser as it was, so changing away
		// from qxcs keeps it true.
		if (serviceSource != null && serviceSource.equals(CS_TYPE_QXCS)) {
			isQxUser = true;
		}
	}

	/**
	 * @return the prodcutCode
	 */
	public String getProdcutCode() {
		return prodcutCode;
	}

	/**
	 * @param prodcutCode
	 *            the prodcutCode to set
	 */
	public void setProdcutCode(String prodcutCode) {
		this.prodcutCode = prodcutCode;
	}

	/**
	 * @return the fromCustomerId
	 */
	public String getFromCustomerId() {
		return fromCustomerId;
	}

	/**
	 * @param fromCustomerId
	 *            the fromCustomerId to set
	 */
	public void setFromCustomerId(String fromCustomerId) {
		this.fromCustomerId = fromCustomerId;
	}

	/**
	 * @return the fromCustomerName
	 */
	public String getFromCustomerName() {
		return fromCustomerName;
	}

	/**
	 * @param fromCustomerName
	 *            the fromCustomerName to set
	 */
	public void setFromCustomerName(String fromCustomerName) {
		this.fromCustomerName = fromCustomerName;
	}

	/**
	 * @return the fromUserId
	 */
	public String getFromUserId() {
		return fromUserId;
	}

	/**
	 * @param fromUserId
	 *            the fromUserId to set
	 */
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	/**
	 * @return the isQxUser
	 */
	public boolean isQxUser() {
		return isQxUser;
	}

	/**
	 * @param isQxUser
	 *            the isQxUser to set
	 */
	public void setQxUser(boolean isQxUser) {
		// Sets the flag directly without touching serviceSource.
		this.isQxUser = isQxUser;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// Stays null if building the JSON throws, so toString can return null.
		String str = null;
		try {
			JSONObject jo = new JSONObject();
			// Each field is added only when non-null. Absent keys in the output therefore mean
			// unset fields, and parse turns them back into null.
			if (prodcutCode != null) {
				jo.put(KEY_PRODUCT_CODE, prodcutCode);
			}
			if (stageId != null) {
				jo.put(KEY_STAGE_ID, stageId);
			}
			if (stageProblemId != null) {
				jo.put(KEY_STAGE_PROBLEM_ID, stageProblemId);
			}
			if (fromCustomerId != null) {
				jo.put(KEY_FROM_CUSTOMER_ID, fromCustomerId);
			}
			if (fromCustomerName != null) {
				jo.put(KEY_FROM_CUSTOMER_NAME, fromCustomerName);
			}
			if (toCustomerId != null) {
				jo.put(KEY_TO_CUSTOMER_ID, toCustomerId);
			}
			if (toCustomerName != null) {
				jo.put(KEY_TO_CUSTOMER_NAME, toCustomerName);
			}
			if (fromUserId != null) {
				jo.put(KEY_FROM_USER_ID, fromUserId);
			}
			if (fromUserName != null) {
				jo.put(KEY_FROM_USER_NAME, fromUserName);
			}
			if (toCsUserId != null) {
				jo.put(KEY_TO_CS_USER_ID, toCsUserId);
			}
			if (docsId != null) {
				jo.put(KEY_DOCS_ID, docsId);
			}
			if (serviceSource != null) {
				jo.put(KEY_SERVICE_SOURCE, serviceSource);
			}
			if (toImUserNick != null) {
				jo.put(KEY_TO_IM_USER_NICK, toImUserNick);
			}

			jo.put(KEY_CREATE_TIME, createTime);

			str = jo.toString();
		} catch (JSONException e) {
			// Both catch blocks only print the trace. The JSONException block comes first because
			// it is the narrower type.
			ThrowableExtension.printStackTrace(e);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return str;
	}

	private void parse(String json) {
		// Nothing here catches, so any parse failure propagates out of the constructor. This
		// differs from toString, which catches. getString yields null for each missing key.
		JSONObject jo = JSON.parseObject(json);
		prodcutCode = jo.getString(KEY_PRODUCT_CODE);
		stageId = jo.getString(KEY_STAGE_ID);
		stageProblemId = jo.getString(KEY_STAGE_PROBLEM_ID);
		fromCustomerId = jo.getString(KEY_FROM_CUSTOMER_ID);
		fromCustomerName = jo.getString(KEY_FROM_CUSTOMER_NAME);
		toCustomerId = jo.getString(KEY_TO_CUSTOMER_ID);
		toCustomerName = jo.getString(KEY_TO_CUSTOMER_NAME);
		fromUserId = jo.getString(KEY_FROM_USER_ID);
		fromUserName = jo.getString(KEY_FROM_USER_NAME);
		toCsUserId = jo.getString(KEY_TO_CS_USER_ID);
		docsId = jo.getString(KEY_DOCS_ID);
		serviceSource = jo.getString(KEY_SERVICE_SOURCE);
		toImUserNick = jo.getString(KEY_TO_IM_USER_NICK);
		// Recomputed here because isQxUser is not part of the JSON.
		if (serviceSource != null && serviceSource.equals(CS_TYPE_QXCS)) {
			isQxUser = true;
		}
		// getLongValue gives 0 for a missing key, matching the unset default.
		createTime = jo.getLongValue(KEY_CREATE_TIME);
	}
}

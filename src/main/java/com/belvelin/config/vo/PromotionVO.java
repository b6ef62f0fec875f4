/*
 * Serializable holder for one promotion configuration: identity, client code, timestamps, flags,
 * stage and version, the promotion items and a retention time. It has only getters and setters and
 * no validation, so any field may be left unset as null, false or zero.
 */
package com.belvelin.config.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 	产品信息的VO对象
 *  一个版本和环境对应一个PromotionVO
 */
public class PromotionVO implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable after recompiling as long as the
	 * fields stay compatible; change it only when old stored forms must be rejected.
	 */
	private static final long serialVersionUID = 2723602097080191995L;
	/**
	 * id
	 */
	private String id;
	/**
	 * 应用客户端code
	 */
	private String appClientCode;
	/**
	 * 创建时间
	 */
	private long createTime;
	/**
	 * 是否有声明周期
	 */
	private boolean hasLifeCycle;
	/**
	 * 配置是否激活状态
	 */
	private boolean isActived;
	/**
	 * 版本发布日志
	 */
	private String releaseLog;
	/**
	 * 阶段类型
	 */
	private String stageCode;
	/**
	 * 更新时间
	 */
	private long updateTime;
	/**
	 * 版本号
	 */
	private int versionCode;
	/**
	 * 特性信息表
	 */
	private List<PromotionItemVO> promotionItemVOs;
	/**
	 * 是否缓存（1：长缓存，其它秒数）
	 */
	private long retentionTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppClientCode() {
		return appClientCode;
	}

	public void setAppClientCode(String appClientCode) {
		this.appClientCode = appClientCode;
	}

	/**
	 * createTime and updateTime are raw longs; no unit is enforced here.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public boolean isHasLifeCycle() {
		return hasLifeCycle;
	}

	public void setHasLifeCycle(boolean hasLifeCycle) {
		this.hasLifeCycle = hasLifeCycle;
	}

	public boolean isActived() {
		return isActived;
	}

	public void setActived(boolean isActived) {
		this.isActived = isActived;
	}

	public String getReleaseLog() {
		return releaseLog;
	}

	public void setReleaseLog(String releaseLog) {
		this.releaseLog = releaseLog;
	}

	public String getStageCode() {
		return stageCode;
	}

	public void setStageCode(String stageCode) {
		this.stageCode = stageCode;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * Returns the list itself; PromPagerAdatper keeps this reference, so later changes to it show
	 * up after notifyDataSetChanged.
	 */
	public List<PromotionItemVO> getPromotionItemVOs() {
		return promotionItemVOs;
	}

	public void setPromotionItemVOs(List<PromotionItemVO> promotionItemVOs) {
		this.promotionItemVOs = promotionItemVOs;
	}

	public long getRetentionTime() {
		return retentionTime;
	}

	public void setRetentionTime(long retentionTime) {
		this.retentionTime = retentionTime;
	}
}

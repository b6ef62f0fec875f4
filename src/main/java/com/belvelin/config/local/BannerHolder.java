/*
 * Holds the last customer banner loaded by PromotionView, which HomeNotifyView reads.
 */
package com.belvelin.config.local;

import com.belvelin.config.vo.CorpBannerInfoVO;

public class BannerHolder {
	public static CorpBannerInfoVO banner;
}

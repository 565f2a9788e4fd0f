/*
 * Stores the channel and ad parameter in shared preferences and reads them back. Each getter
 * returns the saved value, or the manifest meta-data under the same key when nothing non-empty is
 * saved. The setters need the lazily created singleton, while the getters are static and need no
 * instance.
 */
package com.cs.csgamesdk.sdk;

import android.content.Context;

import com.cs.csgamesdk.http.utils.AppUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 * 渠道和广告参数的存取
 *
 */
public class StatisticsManager {
	
    private static StatisticsManager statisticsManager = null;
    
    public static StatisticsManager getInstance() {
        if (statisticsManager == null) {
            synchronized (StatisticsManager.class) {
                if (statisticsManager == null) {
                    statisticsManager = new StatisticsManager();
                }
            }
        }
        return statisticsManager;
    }
	
	/**
	 * 设置新的渠道
	 * @param newReferer
	 */
	public void setReferer(Context context,String newReferer) {
		SharedPreferenceUtil.savePreference(context, Constants.CHANNEL, newReferer);
	}
	
	/**
	 * 获得当前的渠道，未保存时取meta-data中的值
	 * @return 渠道号
	 */
	public static String getReferer(Context context) {
		String referer=(String) SharedPreferenceUtil.getPreference(context, Constants.CHANNEL, "");
		// An empty string counts as unset, so saving "" through setReferer brings back the
		// meta-data value.
		if(referer==null||referer.equals("")){
			referer=AppUtil.getMetaValue(context, Constants.CHANNEL);
		}
		return referer;
	}
	
	/**
	 * 设置新的广告参数
	 * @param newAdParam
	 */
	public void setAdParam(Context context,String newAdParam) {
	     SharedPreferenceUtil.savePreference(context, Constants.AD_PARAM, newAdParam);
	}
	
	/**
	 * 获得当前的广告参数，未保存时取meta-data中的值
	 * @return 广告参数
	 */
	public static String getAdParam(Context context) {
		String ad_param=(String)SharedPreferenceUtil.getPreference(context, Constants.AD_PARAM, "");
		// Same fallback as getReferer: a missing or empty saved value is replaced by the meta-data
		// entry.
		if(ad_param==null||ad_param.equals("")){
			ad_param=AppUtil.getMetaValue(context, Constants.AD_PARAM);
		}
		return ad_param;
	}
}

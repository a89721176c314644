/*
 * Holds one channel picture entry as a type number plus a raw list of resolution objects, and
 * renders itself as an XML fragment through toString.
 */
package com.zalmevik.hitv.hicloud.bean.chca;

import com.zalmevik.hitv.hicloud.annotation.ComplexDescription;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 电视频道图对象
 */
@ComplexDescription(value = "picinfos")
public class ChannelPicInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	// 信息类型
	int picType;
	// 分辨率对象
	List resolutions;

	public int getPicType() {
		return picType;
	}

	public void setPicType(int picType) {
		this.picType = picType;
	}

	public List getResolutions() {
		return resolutions;
	}

	public void setResolutions(List resolutions) {
		this.resolutions = resolutions;
	}

	@Override
	public String toString() {
		// Builds a picinfo element with the pictype child first, then the output of
		// SDKUtil.listToXml for the resolution list, so element order follows the append order.
		StringBuffer sb = new StringBuffer();
		sb.append("<picinfo>").append("<pictype>").append(getPicType()).append("</pictype>");
		sb.append(SDKUtil.listToXml(resolutions));
		sb.append("</picinfo>");

		return sb.toString();
	}

}

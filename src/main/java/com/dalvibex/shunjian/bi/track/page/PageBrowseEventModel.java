/*
 * Holds the properties of one tracking event, either a page view or an element click, which Gson
 * maps to the keys pagename, elementSource, elementName and elementDetail. Any field that is never
 * set stays null.
 */
package com.dalvibex.shunjian.bi.track.page;

import com.google.gson.annotations.SerializedName;

/**
 * 页面浏览定义
 */
public class PageBrowseEventModel {

    /**
     * 全局埋点标识
     */
    @SerializedName("pagename")
    private String pageName;

    /**
     * 元素点击事件 -- 类名
     */
    @SerializedName("elementSource")
    private String mElementSource;

    /**
     * 元素点击事件 -- 元素名
     */
    @SerializedName("elementName")
    private String mElementName;

    /**
     * 元素点击事件 -- 元素详细标记
     */
    @SerializedName("elementDetail")
    private String mElementDetail;

    /**
     * This may be null or empty, because callers of trackElement are allowed to pass no detail.
     */
    public String getElementDetail() {
        return mElementDetail;
    }

    public String getElementName() {
        return mElementName;
    }

    public String getElementSource() {
        return mElementSource;
    }

    /**
     * Only trackPage sets this, so it is null in element-click events.
     */
    public String getPageName() {
        return pageName;
    }

    public void setElementDetail(String elementDetail) {
        mElementDetail = elementDetail;
    }

    public void setElementName(String elementName) {
        mElementName = elementName;
    }

    public void setElementSource(String elementSource) {
        mElementSource = elementSource;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}

package com.dalvibex.shunjian.bi.track.page;

import h.h.c.a.c_2;

/**
 * 页面浏览定义
 */
public class PageBrowseEventModel {

    /**
     * 全局埋点标识
     */
    @c_2("pagename")
    private String pageName;

    /**
     * 元素点击事件 -- 类名
     */
    @c_2("elementSource")
    private String mElementSource;

    /**
     * 元素点击事件 -- 元素名
     */
    @c_2("elementName")
    private String mElementName;

    /**
     * 元素点击事件 -- 元素详细标记
     */
    @c_2("elementDetail")
    private String mElementDetail;

    public String getElementDetail() {
        return mElementDetail;
    }

    public String getElementName() {
        return mElementName;
    }

    public String getElementSource() {
        return mElementSource;
    }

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

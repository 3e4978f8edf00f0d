/*
 * Builds analytics events and passes each one to Bi.track. Every method creates a new
 * BiEventModel, names it from an EventType, fills a fresh PageBrowseEventModel and attaches that
 * as the properties object. The two trackElement overloads report element clicks and differ only
 * in where the source class name comes from: an Activity or a plain string. trackPage reports a
 * page view using the Context's class name plus a page name. No state is kept between calls.
 */
package com.dalvibex.shunjian.bi.track.page;

import android.app.Activity;
import android.content.Context;

import com.library.bi.Bi;
import com.library.bi.BiEventModel;
import com.dalvibex.shunjian.bi.track.EventType;

import lib.clean.core.StringDecoder;

public class PageTrackUtils {

    /**
     * This throws so the static-only helper cannot be instantiated, even through reflection.
     */
    private PageTrackUtils() {
        throw new IllegalStateException(StringDecoder.decode(""));
    }

    /**
     * 页面元素数据上传接口
     * 这里必须传入包含页面的Activity
     *
     * @param activity      包含元素的 Activity
     * @param elementName   元素名称
     * @param elementDetail 元素的更多信息（如果没有可传空）
     */
    public static void trackElement(Activity activity, String elementName, String elementDetail) {
        BiEventModel<PageBrowseEventModel> biEvent = new BiEventModel<>();
        biEvent.setEventName(EventType.CLICK_ACTION.getEventName());

        // 页面属性
        PageBrowseEventModel eventModel = new PageBrowseEventModel();
        // getClass().getName() returns the runtime class's fully qualified name, so an activity
        // subclass is reported under its own name. A null activity throws NullPointerException
        // before anything is tracked.
        eventModel.setElementSource(activity.getClass().getName());
        eventModel.setElementName(elementName);
        eventModel.setElementDetail(elementDetail);
        biEvent.setPropertiesObject(eventModel);
        Bi.track(biEvent);
    }

    /**
     * 页面元素数据上传接口
     * 当前方法必须传入 包含元素的页面类名
     *
     * @param elementSource 页面类名
     * @param elementName   元素名称
     * @param elementDetail 元素的更多信息（如果没有可传空）
     */
    public static void trackElement(String elementSource, String elementName, String elementDetail) {
        BiEventModel<PageBrowseEventModel> biEvent = new BiEventModel<>();
        biEvent.setEventName(EventType.CLICK_ACTION.getEventName());

        // 页面属性
        PageBrowseEventModel eventModel = new PageBrowseEventModel();
        // The string is stored as given, with no check that it names a real class.
        eventModel.setElementSource(elementSource);
        eventModel.setElementName(elementName);
        eventModel.setElementDetail(elementDetail);
        biEvent.setPropertiesObject(eventModel);
        Bi.track(biEvent);
    }

    /**
     * 页面展示数据上传接口
     *
     * @param context  传入当前页面 Context
     * @param pageName 页面名称
     */
    public static void trackPage(Context context, String pageName) {
        BiEventModel<PageBrowseEventModel> biEvent = new BiEventModel<>();
        // This uses the PAGE_APP event name instead of CLICK_ACTION and leaves elementName and
        // elementDetail null.
        biEvent.setEventName(EventType.PAGE_APP.getEventName());

        // 页面属性
        PageBrowseEventModel eventModel = new PageBrowseEventModel();
        // Any Context is accepted, so an application or service context reports that class instead
        // of the page's class.
        eventModel.setElementSource(context.getClass().getName());
        eventModel.setPageName(pageName);

        biEvent.setPropertiesObject(eventModel);
        Bi.track(biEvent);
    }
}

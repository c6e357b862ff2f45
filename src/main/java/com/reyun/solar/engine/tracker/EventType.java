/*
 * Names each tracked event kind and holds the wire name sent for it. getEventType turns an
 * incoming name back into a constant by exact, case-sensitive comparison, and getEventName gives
 * the name back out. TRACK_EVENT_TYPE_USER_SET and TRACK_EVENT_TYPE_CUSTOM_EVENT carry the same
 * name "custom_event", so the name alone cannot tell them apart.
 */
package com.reyun.solar.engine.tracker;

import android.text.TextUtils;

/**
 * Desp: 标识事件类型
 */
public enum EventType {
    // 应用启动事件
    TRACK_EVENT_TYPE_APPLICATION_START("_appStart"),
    // 应用退出事件
    TRACK_EVENT_TYPE_APPLICATION_QUIT("_appEnd"),
    // 应用安装事件
    TRACK_EVENT_TYPE_APPLICATION_INSTALL("_appInstall"),
    // 应用属性事件
    TRACK_EVENT_TYPE_APP_ATTR("_appAttr"),
    // 应用曝光事件
    TRACK_EVENT_TYPE_APPLICATION_IMPRESSION("_appImp"),
    // 应用注册事件
    TRACK_EVENT_TYPE_APPLICATION_REGISTER("_appReg"),
    // 应用登录事件
    TRACK_EVENT_TYPE_APPLICATION_LOGIN("_appLogin"),
    // 应用下单事件
    TRACK_EVENT_TYPE_APPLICATION_ORDER("_appOrder"),
    // 广告点击事件
    TRACK_EVENT_TYPE_AD_CLICK("_appClick"),
    // 应用购买事件
    TRACK_EVENT_TYPE_APPLICATION_PURCHASE("_appPur"),
    // 应用查看页面事件
    TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN("_appViewScreen"),
    // 按钮点击事件
    TRACK_EVENT_TYPE_APPLICATION_CLICK("_applicationClick"),
    // 应用重激活事件
    TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT("_appReEngagement"),
    // 用户自定义属性事件
    TRACK_EVENT_TYPE_USER_SET("custom_event"),
    // 用户删除事件
    TRACK_EVENT_TYPE_DELETE("_delete"),
    // 时长事件
    TRACK_EVENT_TYPE_TIMER_EVENT("timer_event"),
    // AB测试分流事件
    TRACK_EVENT_TYPE_ABTESTING_SHUNT("_abtesting_shunt"),
    // 自定义事件
    TRACK_EVENT_TYPE_CUSTOM_EVENT("custom_event"),
    // crash事件捕获
    TRACK_EVENT_TYPE_APP_CRASH("_appCrash"),
    // sdk日志记录事件
    TRACK_EVENT_TYPE_SDK_RECORD("sesdk_recordLog"),
    // 广告展示开始事件
    TRACK_EVENT_TYPE_APP_AD_SHOW_START("_appAdShowStart"),
    // 广告展示结束
    TRACK_EVENT_TYPE_APP_AD_SHOW_END("_appAdShowEnd"),
    // 升级级别事件
    TRACK_EVENT_TYPE_APP_UPDATE_LEVEL("_appUpdateLevel"),
    // 开始游戏关卡
    TRACK_EVENT_TYPE_APP_START_PLAY("_appStartPlay"),
    // 完成游戏关卡事件
    TRACK_EVENT_TYPE_APP_END_PLAY("_appEndPlay"),
    // 获得游戏币数量事件
    TRACK_EVENT_TYPE_APP_GET_COINS("_appGetCoins"),
    // 记录游戏开始状态事件
    TRACK_EVENT_TYPE_APP_GAME_INIT_INFO("_appGameInitInfo"),
    // 记录游戏中消耗事件
    TRACK_EVENT_TYPE_APP_COST_COINS("_appCostCoins"),
    // 激励广告按钮点击事件
    TRACK_EVENT_TYPE_APP_AD_BUTTON_CLICK("_appAdButtonClick"),
    // 达成等级
    TRACK_EVENT_TYPE_APP_ACHIEVE_LEVEL("_appAchieveLevel")
    ;

    /**
     * The string compared in getEventType and returned by getEventName; it is set once per
     * constant and never changes.
     */
    public final String trackEventName;

    EventType(String eventName) {
        trackEventName = eventName;
    }

    /**
     * Tests the names in a fixed order and returns the first match. Only the constants tested here
     * can come back by name: "_appPur" gives TRACK_EVENT_TYPE_APPLICATION_PURCHASE, but
     * "_appCrash", "_appAdShowStart" and the other game and ad names fall through to
     * TRACK_EVENT_TYPE_CUSTOM_EVENT. TextUtils.equals accepts null, so a null name also ends at
     * the fallback.
     */
    public static EventType getEventType(String eventName) {
        if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_START.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_START;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_QUIT.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_QUIT;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_INSTALL.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_INSTALL;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APP_ATTR.getEventName())) {
            return TRACK_EVENT_TYPE_APP_ATTR;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_IMPRESSION.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_IMPRESSION;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_REGISTER.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_REGISTER;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_LOGIN.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_LOGIN;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_ORDER.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_ORDER;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_AD_CLICK.getEventName())) {
            return TRACK_EVENT_TYPE_AD_CLICK;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_PURCHASE.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_PURCHASE;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_APP_VIEW_SCREEN;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APPLICATION_CLICK.getEventName())) {
            return TRACK_EVENT_TYPE_APPLICATION_CLICK;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT.getEventName())) {
            return TRACK_EVENT_TYPE_APP_RE_ENGAGEMENT;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_DELETE.getEventName())) {
            return TRACK_EVENT_TYPE_DELETE;
        } else if (TextUtils.equals(eventName, TRACK_EVENT_TYPE_TIMER_EVENT.getEventName())) {
            return TRACK_EVENT_TYPE_TIMER_EVENT;
        } else if (TextUtils.equals(eventName, "userDeleteByAccountId") ||
                TextUtils.equals(eventName, "userDeleteByVisitorId") ||
                TextUtils.equals(eventName, "userAdd") ||
                TextUtils.equals(eventName, "userAppend") ||
                TextUtils.equals(eventName, "userUpdate") ||
                TextUtils.equals(eventName, "userInit") ||
                TextUtils.equals(eventName, "userUnset")
        ) {
            return TRACK_EVENT_TYPE_USER_SET;
        }
        // Any other name, including "custom_event" itself, is treated as a custom event, since
        // TRACK_EVENT_TYPE_USER_SET is reached only through the seven names above.
        return TRACK_EVENT_TYPE_CUSTOM_EVENT;
    }

    public String getEventName() {
        return trackEventName;
    }
}

/*
 * Declares the callback contract for a secondary display. Call events such as call state, call
 * lists and supplementary services come in through it. It also covers notice display, visibility,
 * timing, text and badge count, with getters that report notice state back. Payloads arrive as
 * enums, strings, org.json arrays and objects, or an Android Context. The interface declares no
 * required call order.
 */
package com.sylenor.apis;

import android.content.Context;

import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumPTXContextTypes;
import com.sylenor.enums.EnumPresence;
import com.sylenor.enums.Enum_SUPPL_SERV_CALL_TYPE;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ISecondaryDisplayNotificationMgrObserver
{
    void onSupplServiceCall(Enum_SUPPL_SERV_CALL_TYPE ssType, String callId, String uri, EnumCallType call_type, boolean inCall);

    void onCallStateChanged(boolean inCall, EnumCallType call_type);

    void onCallListUpdate(JSONArray callList);

    void showCallNotice(EnumCallType call_type, String msg);

    void clearCallNotices();

    void showStatusText(String msg);

    void onDisplayDismissed();

    /**
     * Badge count has a setter and a matching getter, getBadgeCount.
     */
    void setBadgeCount(int badgeCount);

    int getBadgeCount();

    void showSupplServiceText(Enum_SUPPL_SERV_CALL_TYPE ssType, String msg);

    void showTitledNotice(int id, String msg);

    int getNoticeStatus(int id);

    int getNoticeCount(int noticeLevel);

    void hideNotices();

    void showNotices();

    void resetNotices();

    int getNoticeIndex();

    void showCallStatus(boolean isShow, boolean keepExisting);

    void onNoticeTimeout();

    void showNoticeFooter(String msg);

    void forwardNotificationText(String ntfnText);

    /**
     * getNoticeData and getNoticeClass return an untyped Object and a raw Class, so callers must
     * cast the results themselves.
     */
    Object getNoticeData();

    Class getNoticeClass();

    int getNoticeType();

    /**
     * This callback and onNoticeUpdate take notice JSON as a String, while onNoticeDetails and
     * onNoticeResult take an already parsed JSONObject.
     */
    void onNoticeTapped(String json);

    void attachNoticeContext(Context mContext);

    void setNoticeLevel(int level);

    void showNoticeWithCode(int code, String extraInfo);

    void showPtxContextNotice(EnumPTXContextTypes type, String msg);

    void onNoticeAction(String action);

    void onNoticeDetails(JSONObject notice);

    void refreshNotices();


    void updateCallNotice(EnumCallType call_type, String msg);

    void onNoticeUpdate(String json);

    void setNoticeVisibility(int visibility);

    boolean isNoticeShown();

    void dismissNotice();

    void onNoticeShown();

    void setNoticeEnabled(boolean enable);

    void setSupplServiceEnabled(Enum_SUPPL_SERV_CALL_TYPE ssType, boolean inCall);

    String getNoticeText();

    void setNoticeText(String msg);

    void setPresence(EnumPresence ePresence);

    void setNoticeDuration(int timeOut);

    void onNoticeError(String error);

    void onNoticeResult(JSONObject data);

    void onNoticeCleared();

    /**
     * Returns a raw ArrayList, so its elements come back as Object.
     */
    ArrayList getNoticeList();

    void onNoticeCode(int code, String extraInfo);

    void showAppInitNotice();
}

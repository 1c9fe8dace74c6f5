/*
 * Forwards group, regroup, talk-group, PTT, camp-mode and frequency events to whatever media
 * controller UIController's dispatcher currently holds, with one method per event. A single shared
 * instance is created on first use, and its constructor caches the dispatcher in core. The
 * controller itself is fetched again on every call, so an event that arrives while it is null is
 * dropped without error. Some events go through the controller's own type and others through a
 * cast to GroupCallbackListener; most of the cast ones are skipped entirely while
 * FeatureFlags.flagUpperY is true. Many methods log receipt through Logger2 before forwarding.
 */
package obfuscated;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackRelay {
    /**
     * Set by getInstance on its first call; because the field is public, other code can also read
     * or replace it.
     */
    public static CallbackRelay instance;
    /**
     * Dispatcher captured once at construction and never refreshed here, so a later change to what
     * getEventDispatcher returns is not seen, although the media controller is re-read from this
     * dispatcher on every event.
     */
    public UIController core = null;

    public CallbackRelay(){
        core = UIController.getEventDispatcher();

    }

    /**
     * Creates the instance only while the field is still null, so repeated calls return the same
     * object and the constructor runs once per null field.
     */
    public static CallbackRelay getInstance() {
        if (instance == null) {
            instance = new CallbackRelay();
        }
        return instance;
    }

    /**
     * The null check is the only guard: with no controller the update is discarded, not queued or
     * retried.
     */
    public void onSingleGroupUpdated(JSONObject data) {
        if (core.getMediaController2() != null) {
            core.getMediaController2().onSingleGroupUpdated(data);
        }
    }

    /**
     * Logs before the null check, so receipt is recorded even when no controller exists to handle
     * the data.
     */
    public void onSingleGroupUpdateSuccess(JSONArray data) {

        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onUpdateSingleGroupSuccessCallBack");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onSingleGroupUpdateSuccess(data);
        }
    }

    public void onRegroupUpdated(JSONObject data) {

        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onUpdatedRegroupApiResponse");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onRegroupUpdated(data);
        }
    }

    public void onTgscCollection(JSONArray data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onTgscCollectionCallback");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onTgscCollection(data);
        }
    }

    /**
     * Skipped while flagUpperY is true. Unlike the other methods, it fetches the dispatcher from
     * UIController again instead of using core, so it follows the current dispatcher even if that
     * has changed since construction.
     */
    public void onPttCollection(JSONArray data) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                // The cast requires the controller to implement GroupCallbackListener; if it does
                // not, a ClassCastException propagates to whoever delivered the event.
                GroupCallbackListener d = (GroupCallbackListener) UIController.getEventDispatcher().getMediaController2();
                d.onPttCollection(data);
            }
        }
    }

    public void onPttUpdate(JSONArray data) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onPttUpdate(data);
            }
        }
    }

    public void onPttRemove(JSONArray data) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onPttRemove(data);
            }
        }
    }

    /**
     * Not gated by flagUpperY, unlike the PTT and text-notice handlers, so frequency changes reach
     * the listener in either flag state.
     */
    public void onFrequencyChanged(String text, int value) {
        if (core.getMediaController2() != null) {
            GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
            d.onFrequencyChanged(text, value);
        }
    }

    public void onTextNotice(String first, String second) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onTextNotice(first, second);
            }
        }
    }

    /**
     * The ResultCode is forwarded as is; the group added, updated and removed handlers follow the
     * same gated cast pattern.
     */
    public void onGroupEvent(ResultCode result) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onGroupEvent(result);
            }
        }
    }
    /**
     * Passes the talk group and its JSON payload unchanged through the controller's own type;
     * onTgListChanged carries the same pair through the listener cast instead, and only when
     * flagUpperY is false.
     */
    public void onTGSListOperationSuccess(TalkGroup group, JSONObject data) {

        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onTGSListOperationSuccessCallback");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onTGSListOperationSuccess(group, data);
        }
    }

    public void onChannelGroupList(JSONArray data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED channelGroupListCallback");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onChannelGroupList(data);
        }
    }

    /**
     * Wraps the object in a one-element array only so it can be logged as JSON; the controller
     * still receives the original object, not the wrapper.
     */
    public void onReGroupResponse(JSONObject data) {
        JSONArray reGroupJSON = new JSONArray();
        reGroupJSON.put(data);
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onReGroupResponseCallBack =>" + JsonUtils.toJson(reGroupJSON));
        if (core.getMediaController2() != null) {
            core.getMediaController2().onReGroupResponse(data);
        }
    }

    /**
     * Like onSuccessSetFrequency, this logs and then forwards through the GroupCallbackListener
     * cast without any flag check.
     */
    public void onFailureSetFrequency() {

        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onFailureSetFrequency");
        if (core.getMediaController2() != null) {
            GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
            d.onFailureSetFrequency();
        }

    }

    public void onGroupUpdate(ResultCode result) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                // Cast and call share one line; as elsewhere, the controller is read again after
                // the null check rather than being held in a local.
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();d.onGroupUpdate(result);
            }
        }
    }

    public void onTgListChanged(TalkGroup group, JSONObject data) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onTgListChanged(group, data);
            }
        }
    }

    public void onListUpdate(JSONArray data) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onListUpdate(data);
            }
        }
    }

    public void onCreateRegroup(JSONObject data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onCreateRegroupApiResponse");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onCreateRegroup(data);
        }

    }

    public void onSuccessSetFrequency() {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onSuccessSetFrequency");
        if (core.getMediaController2() != null) {
            GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
            d.onSuccessSetFrequency();
        }
    }

    public void onGroupAdded(ResultCode result) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onGroupAdded(result);
            }
        }
    }

    public void onFailureCampMode(JSONArray data) {

        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onFailureCampModeCallback");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onFailureCampMode(data);
        }
    }

    public void onDeleteGroupSuccess(JSONObject data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onDeleteGroupSuccessCallBack");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onDeleteGroupSuccess(data);
        }
    }

    public void onGroupRemoved(ResultCode result) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onGroupRemoved(result);
            }
        }
    }

    public void onGroupCollection(JSONArray data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onGroupCollectionCallback");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onGroupCollection(data);
        }
    }

    public void onDeleteRegroupSuccess(JSONObject data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onDeleteRegroupApiSuccess");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onDeleteRegroupSuccess(data);
        }
    }

    /**
     * Puts the whole incoming array into a new array as its single element, so an input of [{a}]
     * is logged as [[{a}]]; the unwrapped array is what gets forwarded.
     */
    public void onReGroupArrayResponse(JSONArray data) {
        JSONArray reGroupJSON = new JSONArray();
        reGroupJSON.put(data);
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onReGroupResponseCallBack =>" + JsonUtils.toJson(reGroupJSON));
        if (core.getMediaController2() != null) {
            core.getMediaController2().onReGroupArrayResponse(data);
        }
    }

    public void onPttEvent(JSONObject data) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onPttEvent(data);
            }
        }
    }

    /**
     * Camp-mode success and failure forward through the controller's own type with no flag check,
     * whereas onCampUpdate and onCampRemove are dropped while flagUpperY is true.
     */
    public void onSuccessCampMode(JSONArray data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onSuccessCampModeCallback");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onSuccessCampMode(data);
        }
    }

    public void onTgscListOperation(JSONObject data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onTGScListOperationCallback");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onTgscListOperation(data);
        }
    }

    /**
     * Gated like the PTT handlers, so camp updates are silently ignored whenever flagUpperY is
     * set, even if a controller is present.
     */
    public void onCampUpdate(JSONArray data) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onCampUpdate(data);
            }
        }
    }

    public void onTalkGrpConfigUpdate(JSONObject data) {
        Logger2.log(Logger2.MODULE,Logger2.CATEGORY,Logger2.LEVEL,"RECEIVED onTalkGrpConfigUpdateCallback");
        if (core.getMediaController2() != null) {
            core.getMediaController2().onTalkGrpConfigUpdate(data);
        }
    }

    public void onCampRemove(JSONArray data) {
        if(!FeatureFlags.flagUpperY){
            if (core.getMediaController2() != null) {
                GroupCallbackListener d = (GroupCallbackListener) core.getMediaController2();
                d.onCampRemove(data);
            }
        }
    }


}

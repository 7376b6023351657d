/*
 * Turns signaling events from the Tencent IM SDK into JSON objects and passes them to a JavaScript
 * callback from the Weex bridge. getListener builds one anonymous V2TIMSignalingListener the first
 * time it is called and caches it. That listener reads the callback field each time an event
 * arrives. Because of this, setCallback works the same whether it is called before or after the
 * listener is handed to the SDK. Every payload carries an "eventType" string, so a single JS
 * function can tell the five signaling events apart.
 */
package com.garviren.tencentim;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.imsdk.v2.V2TIMSignalingListener;

import java.util.List;

public class RYSignalingListener {

    /**
     * The JS function that receives every signaling event; while it is null, events are dropped
     * without being sent anywhere.
     */
    private JSCallback mSignalingListenCallback;

    /**
     * Built lazily and cached, so every call to getListener returns the same listener object.
     */
    private V2TIMSignalingListener mSdkListener = null;
    private RYIMDataModel dataModel = RYIMDataModel.getInstance();
    
    /**
     * Replacing the callback affects only events that arrive afterwards; passing null stops
     * forwarding but leaves the SDK listener in place.
     */
    public void setCallback (JSCallback callback) {
        this.mSignalingListenCallback = callback;
    }

    /**
     * get obj
     * 
     * @return V2TIMSignalingListener
     */
    public V2TIMSignalingListener getListener(){
        // The listener is created only on the first call; later calls skip this block and return
        // the cached instance.
        if (mSdkListener == null) {
            mSdkListener = new V2TIMSignalingListener() {
                @Override
                public void onReceiveNewInvitation (String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {

                    // The base-class handler runs first, and forwarding to JS happens only after
                    // it returns.
                    super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
                    // With no JS callback set, the event is ignored, so the JSON payload is never
                    // built.
                    if (mSignalingListenCallback == null) {
                        return;
                    }
                    // The SDK list is copied into a fastjson array so it serialises as a JSON
                    // array, e.g. ["u1","u2"] stays ["u1","u2"], and an empty list gives [].
                    JSONArray inviteeListArr = new JSONArray();
                    for (int i = 0; i < inviteeList.size(); i++) {
                        inviteeListArr.add(inviteeList.get(i));
                    }
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onReceiveNewInvitation");
                    // The SDK's "ID" parameters are sent under camel-case "Id" keys, e.g. inviteID
                    // "abc" becomes "inviteId":"abc", so the JS side must use these spellings.
                    params.put("inviteId", inviteID);
                    params.put("inviter", inviter);
                    params.put("groupId", groupID);
                    params.put("inviteeList", inviteeListArr);
                    params.put("data", data);
                    // invokeAndKeepAlive keeps the Weex callback alive after the call, so the same
                    // JS function can receive later events.
                    mSignalingListenCallback.invokeAndKeepAlive(params);
                }

                @Override
                public void onInviteeAccepted (String inviteID, String invitee, String data) {

                    super.onInviteeAccepted(inviteID, invitee, data);
                    if (mSignalingListenCallback == null) {
                        return;
                    }
                    // Accept and reject payloads have the same keys and differ only in eventType.
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onInviteeAccepted");
                    params.put("inviteId", inviteID);
                    params.put("invitee", invitee);
                    params.put("data", data);
                    mSignalingListenCallback.invokeAndKeepAlive(params);
                }

                @Override
                public void onInviteeRejected (String inviteID, String invitee, String data) {
                    super.onInviteeRejected(inviteID, invitee, data);
                    if (mSignalingListenCallback == null) {
                        return;
                    }
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onInviteeRejected");
                    params.put("inviteId", inviteID);
                    params.put("invitee", invitee);
                    params.put("data", data);
                    mSignalingListenCallback.invokeAndKeepAlive(params);
                }

                @Override
                public void onInvitationCancelled (String inviteID, String inviter, String data) {
                    super.onInvitationCancelled(inviteID, inviter, data);
                    if (mSignalingListenCallback == null) {
                        return;
                    }
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onInvitationCancelled");
                    params.put("inviteId", inviteID);
                    params.put("inviter", inviter);
                    params.put("data", data);
                    mSignalingListenCallback.invokeAndKeepAlive(params);
                }

                @Override
                public void onInvitationTimeout (String inviteID, List<String> inviteeList) {

                    super.onInvitationTimeout(inviteID, inviteeList);
                    if (mSignalingListenCallback == null) {
                        return;
                    }
                    // A timeout payload has only the invite id and invitee list, with no inviter
                    // or data fields.
                    JSONArray inviteeListArr = new JSONArray();
                    for (int i = 0; i < inviteeList.size(); i++) {
                        inviteeListArr.add(inviteeList.get(i));
                    }
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onInvitationTimeout");
                    params.put("inviteId", inviteID);
                    params.put("inviteeList", inviteeListArr);
                    mSignalingListenCallback.invokeAndKeepAlive(params);
                }

            };
        }
        // The same object must be given to the SDK for events to reach this bridge.
        return mSdkListener;
    }
}

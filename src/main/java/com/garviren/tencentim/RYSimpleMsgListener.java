/*
 * Forwards simple text and custom messages from the Tencent IM SDK to a JavaScript callback from
 * the Weex bridge. getListener builds one V2TIMSimpleMsgListener the first time it is called and
 * caches it. Its four handlers check the callback field when a message arrives. Each handler
 * converts the sender through the shared RYIMDataModel, adds an "eventType" string, and sends the
 * result with invokeAndKeepAlive.
 */
package com.garviren.tencentim;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

public class RYSimpleMsgListener {

    /**
     * A null value means incoming messages are dropped; the handlers read this field only when a
     * message arrives.
     */
    private JSCallback mSimpleMsgListenCallback;
    private V2TIMSimpleMsgListener mSdkListener = null;
    private RYIMDataModel dataModel = RYIMDataModel.getInstance();
    
    /**
     * A newly set callback receives only messages that arrive after the call.
     */
    public void setCallback (JSCallback callback) {
        this.mSimpleMsgListenCallback = callback;
    }
    /**
     * get obj
     * 
     * @return V2TIMSimpleMsgListener
     */
    public V2TIMSimpleMsgListener getListener(){
        if (mSdkListener == null) {
           // The listener is created only on the first call, so one-to-one and group messages
           // share this single instance.
           mSdkListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CTextMessage (String msgID, V2TIMUserInfo sender, String text) {
                    super.onRecvC2CTextMessage(msgID, sender, text);
                    if (mSimpleMsgListenCallback ==null) {
                        return;
                    }
                    // One-to-one senders are converted with jsUserInfo, while group senders later
                    // use jsGroupMemberInfo, so the "sender" object has a different shape in the
                    // two cases.
                    JSONObject senderObj = dataModel.jsUserInfo(sender);
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onRecvC2CTextMessage");
                    params.put("msgId", msgID);
                    params.put("sender", senderObj);
                    params.put("text", text);
                    mSimpleMsgListenCallback.invokeAndKeepAlive(params);
                }

                @Override
                public void onRecvC2CCustomMessage (String msgID, V2TIMUserInfo sender, byte[] customData) {
                    super.onRecvC2CCustomMessage(msgID, sender, customData);
                    if (mSimpleMsgListenCallback ==null) {
                        return;
                    }
                    JSONObject senderObj = dataModel.jsUserInfo(sender);
                    // The custom bytes are decoded with the platform default charset (UTF-8 on
                    // Android); bytes that are not valid text come out as replacement characters.
                    String dataStr = new String(customData);
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onRecvC2CCustomMessage");
                    params.put("msgId", msgID);
                    // The custom payload is sent as a string under "customData", not as raw bytes.
                    params.put("customData", dataStr);
                    params.put("sender", senderObj);
                    mSimpleMsgListenCallback.invokeAndKeepAlive(params);
                }

                @Override
                public void onRecvGroupTextMessage (String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                    super.onRecvGroupTextMessage(msgID, groupID, sender, text);
                    if (mSimpleMsgListenCallback ==null) {
                        return;
                    }
                    // Group events also carry "groupId", so JS can tell which group the message
                    // belongs to.
                    JSONObject senderObj = dataModel.jsGroupMemberInfo(sender);
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onRecvGroupTextMessage");
                    params.put("msgId", msgID);
                    params.put("groupId", groupID);
                    params.put("sender", senderObj);
                    params.put("text", text);
                    mSimpleMsgListenCallback.invokeAndKeepAlive(params);
                }

                @Override
                public void onRecvGroupCustomMessage (String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                    super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                    if (mSimpleMsgListenCallback ==null) {
                        return;
                    }
                    JSONObject senderObj = dataModel.jsGroupMemberInfo(sender);
                    // Group custom data is decoded the same way as one-to-one custom data.
                    String dataStr = new String(customData);
                    JSONObject params = new JSONObject();
                    params.put("eventType", "onRecvGroupCustomMessage");
                    params.put("msgId", msgID);
                    params.put("groupId", groupID);
                    params.put("sender", senderObj);
                    params.put("customData", dataStr);
                    mSimpleMsgListenCallback.invokeAndKeepAlive(params);
                }
            };
        }
        // Returns the cached listener; the SDK must hold this exact object for the handlers to
        // run.
        return mSdkListener;
    }
}

/*
 * Reads SDK events from standard input and replays them into the signaling and simple-message
 * listeners, so their JSON output can be watched on standard output. Each nonblank line is parsed
 * as a JSON object. Its fields are converted into the SDK's parameter types, and the method named
 * by "event" is called on the matching SDK-facing listener. Both listeners share one printing
 * callback, so output follows input order. The loop ends at end of input.
 */
package com.garviren.tencentim;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Plays the listeners' two hosts: the JS page, whose callback prints each object as a JSON line,
 * and the IM SDK, raising the events on standard input, one JSON object a line ("event" names the
 * SDK method, the other keys are its parameters).
 */
public class RYListenerExample {

    public static void main (String[] args) throws IOException {
        // JSCallback has a single method, so the lambda implements invokeAndKeepAlive.
        JSCallback page = data -> System.out.println(JSON.toJSONString(data));
        RYSignalingListener signaling = new RYSignalingListener();
        RYSimpleMsgListener simpleMsg = new RYSimpleMsgListener();
        // Callbacks are set before any line is read, because the listeners drop events that arrive
        // while no callback is set, as their tests check.
        signaling.setCallback(page);
        simpleMsg.setCallback(page);
        // getListener returns the same SDK listener on every call, so taking it once here is
        // enough even though callbacks are set separately.
        V2TIMSignalingListener sig = signaling.getListener();
        V2TIMSimpleMsgListener msg = simpleMsg.getListener();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONObject e = JSON.parseObject(line);
            JSONArray invitees = e.getJSONArray("inviteeList");
            // A missing "inviteeList" key passes null, not an empty list, on to the listener.
            List<String> inviteeList = invitees == null ? null : invitees.toJavaList(String.class);
            String custom = e.getString("customData");
            // Custom data arrives as text and is encoded as UTF-8 bytes, which the listener
            // decodes back into the same string for JS.
            byte[] customData = custom == null ? null : custom.getBytes(StandardCharsets.UTF_8);
            // Both sender forms are built from the same "sender" object on every line; C2C events
            // use the user form and group events use the member form.
            V2TIMUserInfo user = e.getObject("sender", V2TIMUserInfo.class);
            V2TIMGroupMemberInfo member = e.getObject("sender", V2TIMGroupMemberInfo.class);
            String id = e.getString("inviteID"), msgID = e.getString("msgID"), groupID = e.getString("groupID");
            // String.valueOf turns a missing "event" into the text "null", so the switch never
            // sees null and such a line prints "unknown event: null".
            String event = String.valueOf(e.getString("event"));
            switch (event) {
                case "onReceiveNewInvitation":
                    sig.onReceiveNewInvitation(id, e.getString("inviter"), groupID, inviteeList, e.getString("data"));
                    break;
                case "onInviteeAccepted":
                    sig.onInviteeAccepted(id, e.getString("invitee"), e.getString("data"));
                    break;
                case "onInviteeRejected":
                    sig.onInviteeRejected(id, e.getString("invitee"), e.getString("data"));
                    break;
                case "onInvitationCancelled":
                    sig.onInvitationCancelled(id, e.getString("inviter"), e.getString("data"));
                    break;
                case "onInvitationTimeout":
                    sig.onInvitationTimeout(id, inviteeList);
                    break;
                case "onRecvC2CTextMessage":
                    msg.onRecvC2CTextMessage(msgID, user, e.getString("text"));
                    break;
                case "onRecvC2CCustomMessage":
                    msg.onRecvC2CCustomMessage(msgID, user, customData);
                    break;
                case "onRecvGroupTextMessage":
                    msg.onRecvGroupTextMessage(msgID, groupID, member, e.getString("text"));
                    break;
                case "onRecvGroupCustomMessage":
                    msg.onRecvGroupCustomMessage(msgID, groupID, member, customData);
                    break;
                default:
                    // An unknown event is reported and skipped, and reading continues with the
                    // next line.
                    System.err.println("unknown event: " + event);
            }
        }
    }
}

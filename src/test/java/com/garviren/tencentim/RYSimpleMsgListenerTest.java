/*
 * Checks two things about RYSimpleMsgListener. First, each message event reaches the JS callback
 * as one JSON object with eventType and msgId, plus groupId for group messages. The sender is
 * rendered in the user or group-member shape, and custom data bytes are decoded back into a
 * string. Second, messages before any callback are dropped, and later ones go to the newest
 * callback through one unchanged SDK listener.
 */
package com.garviren.tencentim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class RYSimpleMsgListenerTest {

    private final RYSimpleMsgListener listener = new RYSimpleMsgListener();
    private final List<JSONObject> received = new ArrayList<>();

    @Test
    public void forwardsEachMessageWithItsSender() {
        listener.setCallback(data -> received.add((JSONObject) data));
        // Each sender string is used twice, parsed into the SDK object and spliced into the
        // expected output, so the test passes only if the sender sent to JS has exactly these keys
        // and values.
        String ann = "{userId:'u1',nickName:'Ann',faceUrl:'f1'}";
        String bo = "{userId:'u2',nickName:'Bo',friendRemark:'Bobby',nameCard:'Lead',faceUrl:'f2'}";
        V2TIMUserInfo user = JSON.parseObject(ann, V2TIMUserInfo.class);
        V2TIMGroupMemberInfo member = JSON.parseObject(bo, V2TIMGroupMemberInfo.class);
        V2TIMSimpleMsgListener sdk = listener.getListener();
        sdk.onRecvC2CTextMessage("m1", user, "hi");
        // Non-ASCII text makes the check fail unless the bytes are decoded as UTF-8, since any
        // other charset would change the expected string.
        sdk.onRecvC2CCustomMessage("m2", user, "{\"q\":\"午饭\"}".getBytes(StandardCharsets.UTF_8));
        sdk.onRecvGroupTextMessage("m3", "g1", member, "yo");
        sdk.onRecvGroupCustomMessage("m4", "g1", member, "x".getBytes(StandardCharsets.UTF_8));

        assertEquals(JSON.parseArray("[{eventType:'onRecvC2CTextMessage',msgId:'m1',sender:" + ann + ",text:'hi'},"
                + "{eventType:'onRecvC2CCustomMessage',msgId:'m2',sender:" + ann + ",customData:'{\"q\":\"午饭\"}'},"
                + "{eventType:'onRecvGroupTextMessage',msgId:'m3',groupId:'g1',sender:" + bo + ",text:'yo'},"
                + "{eventType:'onRecvGroupCustomMessage',msgId:'m4',groupId:'g1',sender:" + bo + ",customData:'x'}]"), received);
    }

    @Test
    public void dropsMessagesWithoutCallbackAndFollowsTheNewestOne() {
        V2TIMSimpleMsgListener sdk = listener.getListener();
        // The empty user info has all fields null; the message is dropped because no callback is
        // set yet.
        sdk.onRecvC2CTextMessage("m0", new V2TIMUserInfo(), "early");
        List<Object> first = new ArrayList<>();
        listener.setCallback(first::add);
        sdk.onRecvGroupTextMessage("m1", "g1", new V2TIMGroupMemberInfo(), "a");
        listener.setCallback(data -> received.add((JSONObject) data));
        sdk.onRecvGroupTextMessage("m2", "g1", new V2TIMGroupMemberInfo(), "b");

        assertSame(sdk, listener.getListener());
        assertEquals(1, first.size());
        assertEquals(1, received.size());
        // Only m2, sent after the second callback was set, may reach received, while m1 went to
        // first.
        assertEquals("m2", received.get(0).get("msgId"));
    }
}

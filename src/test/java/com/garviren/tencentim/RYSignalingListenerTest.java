/*
 * Checks two things about RYSignalingListener. First, each signaling event reaches the JS callback
 * as one JSON object with eventType set to the event name, and the SDK parameters renamed, for
 * example inviteID to inviteId and groupID to groupId. Second, events with no callback set are
 * dropped, and later events go to the most recently set callback through one unchanged SDK
 * listener.
 */
package com.garviren.tencentim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class RYSignalingListenerTest {

    private final RYSignalingListener listener = new RYSignalingListener();
    private final List<JSONObject> received = new ArrayList<>();

    @Test
    public void forwardsEachEventWithItsFields() {
        listener.setCallback(data -> received.add((JSONObject) data));
        V2TIMSignalingListener sdk = listener.getListener();
        sdk.onReceiveNewInvitation("i1", "ann", "g1", Arrays.asList("bo", "cy"), "d1");
        sdk.onInviteeAccepted("i1", "bo", "d2");
        sdk.onInviteeRejected("i1", "cy", "d3");
        sdk.onInvitationCancelled("i2", "ann", "d4");
        sdk.onInvitationTimeout("i3", Arrays.asList("bo"));

        // fastjson's parser accepts single quotes and bare keys, and list equality compares in
        // order, so this also proves one object per call in call order.
        assertEquals(JSON.parseArray("[{eventType:'onReceiveNewInvitation',inviteId:'i1',inviter:'ann',groupId:'g1',inviteeList:['bo','cy'],data:'d1'},"
                + "{eventType:'onInviteeAccepted',inviteId:'i1',invitee:'bo',data:'d2'},"
                + "{eventType:'onInviteeRejected',inviteId:'i1',invitee:'cy',data:'d3'},"
                + "{eventType:'onInvitationCancelled',inviteId:'i2',inviter:'ann',data:'d4'},"
                + "{eventType:'onInvitationTimeout',inviteId:'i3',inviteeList:['bo']}]"), received);
        // List equality ignores the list's class, so this separately requires the invitee list to
        // reach JS as a JSONArray rather than the raw List passed in.
        assertTrue(received.get(4).get("inviteeList") instanceof JSONArray);
    }

    @Test
    public void dropsEventsWithoutCallbackAndFollowsTheNewestOne() {
        V2TIMSignalingListener sdk = listener.getListener();
        // No callback is set yet, so this event must vanish rather than reach a later callback.
        sdk.onInviteeAccepted("i0", "bo", "early");
        List<Object> first = new ArrayList<>();
        listener.setCallback(first::add);
        sdk.onInviteeRejected("i1", "bo", "d");
        listener.setCallback(data -> received.add((JSONObject) data));
        sdk.onInvitationCancelled("i2", "ann", "d");

        // Replacing the callback must keep the SDK listener instance, or events registered with
        // the SDK would stop reaching JS.
        assertSame(sdk, listener.getListener());
        assertEquals(1, first.size());
        assertEquals(1, received.size());
        assertEquals("onInvitationCancelled", received.get(0).get("eventType"));
    }
}

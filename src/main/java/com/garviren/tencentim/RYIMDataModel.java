/*
 * Builds a new JSON object for JS from SDK user or group-member info. It renames userID to userId
 * and copies the other readable fields, and the member form also carries friendRemark and
 * nameCard.
 */
package com.garviren.tencentim;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;

/**
 * Converts IM SDK objects into the JSON shapes handed to JS; one instance shared by the listeners.
 */
public class RYIMDataModel {

    /**
     * Created when the class loads, and shared freely because the class has no instance fields.
     */
    private static final RYIMDataModel instance = new RYIMDataModel();

    public static RYIMDataModel getInstance() {
        return instance;
    }

    /**
     * info must not be null, or the first getter call throws NullPointerException.
     */
    public JSONObject jsUserInfo (V2TIMUserInfo info) {
        JSONObject obj = new JSONObject();
        obj.put("userId", info.getUserID());
        obj.put("nickName", info.getNickName());
        obj.put("faceUrl", info.getFaceUrl());
        return obj;
    }

    public JSONObject jsGroupMemberInfo (V2TIMGroupMemberInfo info) {
        JSONObject obj = new JSONObject();
        obj.put("userId", info.getUserID());
        obj.put("nickName", info.getNickName());
        obj.put("friendRemark", info.getFriendRemark());
        obj.put("nameCard", info.getNameCard());
        obj.put("faceUrl", info.getFaceUrl());
        return obj;
    }
}

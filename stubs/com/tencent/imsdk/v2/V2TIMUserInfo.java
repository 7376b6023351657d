// Stand-in for the Tencent IM SDK's user info, which the SDK fills: the fields this project reads.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    private String userID;
    private String nickName;
    private String faceUrl;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
}

// Stand-in for the Tencent IM SDK's group member info, which the SDK fills: the fields this project reads.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    private String userID;
    private String nickName;
    private String friendRemark;
    private String nameCard;
    private String faceUrl;

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getFriendRemark() { return friendRemark; }
    public void setFriendRemark(String friendRemark) { this.friendRemark = friendRemark; }
    public String getNameCard() { return nameCard; }
    public void setNameCard(String nameCard) { this.nameCard = nameCard; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
}

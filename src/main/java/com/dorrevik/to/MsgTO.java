package com.dorrevik.to;

/**
 * One message of the message list.
 */
public class MsgTO extends ResTO {

    public String createdByInfo;
    public String createdDate;
    public String content;
    public String createdAvatar;
}

/*
 * Plain holder for a phone user's avatar URL and display name.
 */
package com.zenlalio.appdata.userinfo;

/**
 * 手机用户信息
 */
public final class UserInfo {


    public String avatarUrl;

    public String name;

}

package com.zenlalio.appdata.userinfo;

public enum Gender {

    MALE, // 男性
    FEMALE, // 女
    UNKNOWN // 未知
}

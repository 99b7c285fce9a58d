package com.yc.basis.entity;

public class User {
    public String photo;
    public String name;
    /**
     * VIP expiry in ms; 1000 or less means no expiry.
     */
    public long time;
    public String vipId;
}

package com.yc.basis.entity;

/**
 * Posted on EventBus when a login ends; flag "1" means success.
 */
public class LoginEventEntity {
    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}

/*
 * Stand-in for the webcast SDK of com.gensee (not served by any registry): what a webcast room
 * is joined with.
 */
package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * Site domain, room number, join password and the nickname shown in the room.
 */
public class InitParam {

    private String domain;
    private String number;
    private String nickName;
    private String joinPwd;
    private ServiceType serviceType;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}

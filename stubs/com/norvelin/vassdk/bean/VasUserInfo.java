/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: the signed-in account that login and switch hand to the game.
 */
package com.norvelin.vassdk.bean;

public class VasUserInfo {
    private final String uid;
    private final String userName;
    private final String token;

    public VasUserInfo(String uid, String userName, String token) {
        this.uid = uid;
        this.userName = userName;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}

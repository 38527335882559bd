/*
 * Stand-in for the PPTV sign-in/pay SDK (VasSDK), a sign-in and billing service that is not
 * rebuilt here: the kind of role report that setGameRoleInfo gets.
 */
package com.norvelin.vassdk.bean;

public enum RoleType {
    CREATEROLE, ENTERGAME, LEVELUP
}

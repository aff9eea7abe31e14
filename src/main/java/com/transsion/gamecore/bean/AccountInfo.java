/*
 * Plain holder that pairs an app key with a user id; it has no behaviour.
 */
package com.transsion.gamecore.bean;

public final class AccountInfo {
    public String appKey;
    public String uid;
}

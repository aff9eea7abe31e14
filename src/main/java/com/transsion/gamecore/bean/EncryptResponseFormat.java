/*
 * Gson reply envelope; DataParse.responseParse decodes its data string.
 */
package com.transsion.gamecore.bean;

/**
 * The service's reply: {"status":"success","data":"<encoded answer>"}.
 */
public final class EncryptResponseFormat {
    public String data;
    public String status;
}

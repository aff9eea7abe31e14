/*
 * Wrapper holding one RequestFormat; a null from requestFormat means encoding failed.
 */
package com.transsion.gamecore.bean;

/**
 * What DataParse.requestFormat gives: the request body ready to send.
 */
public final class GcmEncryptResult {
    public RequestFormat requestFormat;
}

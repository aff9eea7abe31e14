/*
 * Its single field holds the Base64 request text set by DataParse.requestFormat.
 */
package com.transsion.gamecore.bean;

/**
 * The request body, serialised by Gson: {"data":"<encoded request>"}.
 */
public final class RequestFormat {
    public String data;
}

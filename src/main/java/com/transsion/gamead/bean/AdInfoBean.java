/*
 * Filled by Gson from the offline config and kept in the ps session; planId also names the cache
 * folder that holds the image files.
 */
package com.transsion.gamead.bean;

/**
 * Offline ("ps") ad info. The field names are the JSON keys of the cloud config's offline object.
 * The image names are files under filesDir/ad/planId.
 */
public class AdInfoBean {
    public String planId;
    public String iconName;
    public String imageName;
    public String sourceIcon;
    public String appName;
    public String appDesc;
    public String button;
    public String sourceName;
    public String link;
    /** null or 1 notify, 2 open the link with ACTION_VIEW, 3 open it in the web page. */
    public Integer openType;
}

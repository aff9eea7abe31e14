/*
 * Plain data holder, filled in before the cold start config request; Gson writes every field, and
 * offVersion carries the version of the stored offline config.
 */
package com.transsion.gamead.bean;

/**
 * Body of the cold start config request. Serialized by Gson, so the field names are the JSON keys.
 */
public class AdConfigRequest {
    public String app_key;
    public String model;
    public String brand;
    public String app_ver;
    public String app_pkg;
    public String android_ver;
    public String mcc;
    public String lang;
    public String version_name;
    public String country_code;
    public String gaid;
    public int version_type;
    public int offVersion;
}

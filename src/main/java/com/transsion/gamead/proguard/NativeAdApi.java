package com.transsion.gamead.proguard;

/**
 * 原生广告 ， 开放接口
 */
public interface NativeAdApi {

}

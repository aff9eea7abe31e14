/*
 * Single-method callback that receives a NetworkType value.
 */
package com.transsion.gamead.proguard;

/**
 * 网络状态回调
 */
public interface NetworkChangeListener2 {

    void onNetworkChanged(NetworkType networkType);
}

/*
 * Immutable placement values for a native ad, held in NativeAd2.config; all five are set once in
 * the constructor and never change afterwards.
 */
package com.transsion.gamead.bean;

/**
 * Where and how a native ad is shown: left and top margins, size in pixels, and the template
 * style.
 */
public class NativeAdConfig {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int templateType;

    public NativeAdConfig(int x, int y, int width, int height, int templateType) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.templateType = templateType;
    }
}

package org.cocos2dx.javascript.GoogleIAP;

/**
 * Marks a billing client that reports its results through IAPWrapper.
 */
public interface InterfaceIAP {
}

/*
 * The fields are static and volatile, so a value set on one thread, such as by the init task, is
 * seen by readers on other threads.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;

/**
 * Init and deep-link state. initState is 10 once the init task ran; deepLinkState is 10 when the
 * deep link was reported and 20 while it waits in deepLinkExtras for init.
 */
public abstract class AdState {

    public static volatile int initState;

    public static volatile int deepLinkState;

    public static volatile Bundle deepLinkExtras;
}

// Stand-in for the TopOn (AnyThink) ad SDK (compile-only, never reached in this build): extra details given when a splash ad is dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}

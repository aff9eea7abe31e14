// Stand-in for the Hisavana ad SDK (compile-only, never reached in this build): the SDK's splash-ad screen.
package com.cloud.hisavana.sdk.common.activity;

import android.app.Activity;

public class HisavanaSplashActivity extends Activity {
}

/*
 * Lazily builds one cached AccountInfo from GameCoreInitializer's appKey and, when Athena is
 * enabled, the tracker's uid; otherwise uid is "".
 */
package com.transsion.gamecore.account;

import com.transsion.ga.AthenaTracker;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.bean.AccountInfo;
import com.transsion.gamecore.proguard.AthenaState;

import appcontext.AppContext;

public class AccountHelper {

    static AccountInfo accountInfo;

    public static AccountInfo getAccountInfo() {
        // Built once and never refreshed, so the values read on the first call stay for later
        // calls. A first call before init throws from get().
        if (accountInfo == null) {
            accountInfo = new AccountInfo();
            accountInfo.appKey = GameCoreInitializer.get().appKey;
            if (AthenaState.isEnabled()) {
                if (AthenaState.isEnabled()) {
                    accountInfo.uid = AthenaTracker.getUid(AppContext.getContext());
                } else {
                    accountInfo.uid = "";
                }
            } else {
                accountInfo.uid = "";
            }
        }
        return accountInfo;
    }

}

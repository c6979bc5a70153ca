package com.evtatra.wifi.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.evtatra.wifi.utils.WifiUtil;

/**
 * Adds the module's account and lets the system sync it now and then; each sync
 * (SyncAdapter) starts the WiFi service again.
 */
public class AccountHelper {
    static final long SYNC_INTERVAL_S = 60 * 60;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    static String accountType(Context context) {
        return context.getPackageName() + ".wifisdk";
    }

    public static void start() {
        if (appContext == null) {
            return;
        }
        Account account = account(appContext);
        String authority = WifiUtil.getInstance().getProviderAuthority(appContext);
        ContentResolver.setIsSyncable(account, authority, 1);
        ContentResolver.setSyncAutomatically(account, authority, true);
        ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, SYNC_INTERVAL_S);
    }

    /** From API 23 on, periodic syncs wait for idle time, so a first one is asked for right away. */
    public static void startOnApi23(Context context) {
        Account account = account(context.getApplicationContext());
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, WifiUtil.getInstance().getProviderAuthority(context), extras);
    }

    private static Account account(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccountsByType(accountType(context));
        if (accounts.length > 0) {
            return accounts[0];
        }
        Account account = new Account(WifiUtil.getInstance().getApkName(context), accountType(context));
        manager.addAccountExplicitly(account, null, null);
        return account;
    }
}

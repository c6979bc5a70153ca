/*
 * Bound service that creates an AccountAuthenticator in onCreate and returns its binder from
 * onBind, which the system only calls after onCreate has set the field.
 */
package com.evtatra.wifi.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AccountService extends Service {

    private AccountAuthenticator accountAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        accountAuthenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return accountAuthenticator.getIBinder();
    }
}

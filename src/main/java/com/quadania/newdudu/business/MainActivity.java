/*
 * Activity subclass whose getLayout returns 0 and whose initEventAndData does nothing.
 */
package com.quadania.newdudu.business;

import com.quadania.dudu.base.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected void initEventAndData() {

    }

}

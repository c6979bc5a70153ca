// Replacement of org.liushui.mycommons BaseV4FragmentActivity: the library's base screen, a support-v4 FragmentActivity.
package org.liushui.mycommons.android.base;

import android.support.v4.app.FragmentActivity;

public class BaseV4FragmentActivity extends FragmentActivity {
}

/*
 * Fragment that inflates the fm_fans layout, builds a title bar over its content view with a fixed
 * title string, and hides that bar's back button; it registers no subscriptions.
 */
package com.quadania.dudu.ui.fans;

import android.os.Bundle;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduV4Fragment;
import com.quadania.dudu.ui.module.TitleModule;

import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

public class FansFragment extends DuduV4Fragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fm_fans;
    }

    TitleModule titleModule;
    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection runs on contentView before TitleModule is built, so injected views are bound
        // before the title bar uses them.
        InjectHelper.init(this,contentView);
        titleModule = new TitleModule(activity,contentView,"发现");
        // The listener is cleared and btnBack hidden together, so the title bar shows no back
        // control and a tap reaches no handler.
        titleModule.setBackClickListener(null);
        McViewUtil.hiden(titleModule.btnBack);
    }
    @Override
    protected void initSubscribe() {

    }
}

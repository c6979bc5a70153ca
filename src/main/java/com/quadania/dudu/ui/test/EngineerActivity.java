/*
 * Hosts a two-page swipeable engineering screen: once the layout is set, view injection fills the
 * pager field, a title bar is built, and an adapter supplies the two engineering fragments.
 */
package com.quadania.dudu.ui.test;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.ui.module.TitleModule;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class EngineerActivity extends DuduActivity {

    /**
     * Filled by InjectHelper in init, so it is null until then.
     */
    @ViewInject(R.id.vp) ViewPager pager;

    TitleModule titleModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_engineer);
        init();
    }

    /**
     * Must run after setContentView, since injection looks up views in the layout that was just
     * set.
     */
    void init(){
        InjectHelper.init(this, this);
        titleModule = new TitleModule(activity, "MyEnginner UI");
        pager.setAdapter(new FmAdapter(getSupportFragmentManager()));
    }

    class FmAdapter extends FragmentPagerAdapter{

        public FmAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return new EnginnerFragment1();
                case 1:
                    return new EnginnerFragment2();
            }
            // Not reached in practice, because getCount limits positions to 0 and 1.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}

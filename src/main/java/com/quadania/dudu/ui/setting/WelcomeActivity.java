/*
 * Shows the welcome pages in a ViewPager with the title bar hidden. onCreate inflates the layout
 * and injects vp. It builds the pages through WelComeRecesours and makes the enter button on the
 * last page visible, then attaches the adapter and the page transformer. Tapping that button, or
 * anywhere on the last page, is handled like a Back press.
 */
package com.quadania.dudu.ui.setting;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.quadania.dudu.R;
import com.quadania.dudu.base.DuduActivity;
import com.quadania.dudu.ui.module.TitleModule;

import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;
import org.liushui.mycommons.android.util.McViewUtil;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends DuduActivity {
    
    @ViewInject(id =R.id.vp_welcome)
    ViewPager vp;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.act_welcome);
        // Must run after setContentView, because the injection looks up vp in the inflated layout.
        // Before this call vp is null.
        InjectHelper.init(this, this);
        
        // 标题
        TitleModule titleModule = new TitleModule(activity, "欢迎界面");
        McViewUtil.hiden(titleModule.container);
        
        List<View> pageContainer = WelComeRecesours.makeWelcomeViews(context);
        
        // 设置进入按钮
        View last = pageContainer.get(pageContainer.size() - 1);
        Button btnEnter = (Button) last.findViewById(R.id.btn_page_view_action);
        btnEnter.setVisibility(View.VISIBLE);
        View.OnClickListener clickListener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        };
        btnEnter.setOnClickListener(clickListener);
        // The same listener is also put on the page root, so a tap outside the button exits as
        // well.
        last.setOnClickListener(clickListener);
        
        // 适配器
        vp.setAdapter(new WelcomePageAdapter(pageContainer));
        vp.setPageTransformer(true, new WelcomePageTransformer());
    }
    
}

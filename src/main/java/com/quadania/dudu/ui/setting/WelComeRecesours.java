/*
 * Builds the pages of the welcome pager from three parallel static tables, which hold a background
 * colour, a header drawable and a main image drawable for each page. makeWelcomeViews inflates one
 * page layout per index and binds its views through a holder filled by InjectHelper. It then
 * applies the entry at that index from each table. All three tables must hold at least PAGE_COUNT
 * entries, because the loop reads indexes 0 to PAGE_COUNT - 1 from each.
 */
package com.quadania.dudu.ui.setting;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.quadania.dudu.R;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 欢迎页面的图片等资源
 */
public class WelComeRecesours {
    
    /**
     * Sets how many pages makeWelcomeViews builds. A value above the table lengths makes the loop
     * throw ArrayIndexOutOfBoundsException.
     */
    public static final int PAGE_COUNT = 4;
    
    public static int[] pageImageId = new int[]{
        R.drawable.start_greet_page_image_1,
        R.drawable.start_greet_page_image_2,
        R.drawable.start_greet_page_image_3_update,
        R.drawable.start_greet_page_image_4
    };
    
    public static int[] pageHeaderId = new int[]{
        R.drawable.start_greet_page_header_1,
        R.drawable.start_greet_page_header_2,
        R.drawable.start_greet_page_header_3,
        R.drawable.start_greet_page_header_4
    };
    
    /**
     * Colours in the #rrggbb form that Color.parseColor accepts. A malformed entry throws
     * IllegalArgumentException when the pages are built, not when the class loads.
     */
    public static String[] pageBackColor = new String[]{
        "#fe7087",
        "#fcc160",
        "#77e9c3",
        "#6fcdff"
    };
    
    /**
     * 得到欢迎页面的Views
     */
    public static List<View> makeWelcomeViews(Context context) {
        
        List<View> pageContainer = new ArrayList<View>(PAGE_COUNT);
        
        for (int i = 0; i < PAGE_COUNT; i++) {
            
            View contentView = View.inflate(context, R.layout.item_start_view_page, null);
            WelcomeViewHolder holder = new WelcomeViewHolder();
            // Fills the holder's fields from contentView, so layout, header and image are only
            // usable after this call.
            InjectHelper.init(holder, contentView);
            
            holder.layout.setBackgroundColor(Color.parseColor(pageBackColor[i]));
            holder.header.setImageResource(pageHeaderId[i]);
            // The header drawable is set as the image content, while the main picture is set as
            // the view's background.
            holder.image.setBackgroundResource(pageImageId[i]);
            
            pageContainer.add(contentView);
        }
        
        return pageContainer;
    }
}

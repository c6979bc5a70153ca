/*
 * Full-screen photo viewer that reads a PhotoViewPagerRequestParam from the host activity's intent
 * and builds one zoomable GestureImageView per URL. It pages through them with a row of dots
 * below. init calls initIndicator first, then fills list and sets the adapter, the page listener
 * and the starting page. onPageSelected moves the highlighted dot from preSelect to the new page.
 * Tapping any photo finishes the host activity.
 */
package com.quadania.dudu.ui.showphoto.model;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.polites.android.GestureImageView;
import com.quadania.dudu.R;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

/**
 * 图片放大界面
 */
public class PhotoViewPager extends DuduCommonFragment implements ViewPager.OnPageChangeListener {
    
    /**
     * Passed in the intent extra "request_param". selectItem must be a valid index into
     * showImageUrls, because both initIndicator and onPageSelected use it to pick a dot.
     */
    public static class PhotoViewPagerRequestParam extends DuduCommonRequestParam {
        private static final long serialVersionUID = 1L;
        
        public String[] showImageUrls;
        public int selectItem;
        
        @Override
        public boolean validate() {
            // Adds no checks of its own beyond those of the parent.
            if (!super.validate())
                return false;
            return true;
        }
    }
    
    @ViewInject(R.id.photo_vp)
    ViewPager viewPager;
    List<GestureImageView> list = new ArrayList<GestureImageView>();
    @ViewInject(R.id.photo_dot_group)
    ViewGroup group;
    private PhotoVPAdapter pvpAdapter;
    PhotoViewPagerRequestParam param;
    Bitmap[] bmps;
    /**
     * The dot currently drawn as selected. It stays null until the first page change, which starts
     * it from the dot at selectItem.
     */
    private ImageView preSelect;
    @Override
    protected int getLayoutId() {
        return R.layout.fm_viewpager_photo;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        InjectHelper.init(this, contentView);
        // A missing extra leaves param null, and the loops below then throw NullPointerException.
        param = (PhotoViewPagerRequestParam) activity.getIntent().getSerializableExtra("request_param");
        // The dots must exist before setCurrentItem below, since that call can fire
        // onPageSelected.
        initIndicator();
        // One LayoutParams object is shared by every page view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < param.showImageUrls.length; i++) {
            GestureImageView giv = new GestureImageView(context);
            
            giv.setLayoutParams(layoutParams);
            giv.setTag(param.showImageUrls[i]);
            giv.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Log.e("finish", "finish");
                    activity.finish();
                    
                }
            });
            ImageCacheUtils.loadImage(param.showImageUrls[i], giv, R.drawable.im_pic_failed,false);
            
            list.add(giv);
        }
        pvpAdapter = new PhotoVPAdapter(list);
        viewPager.setAdapter(pvpAdapter);
        viewPager.setOnPageChangeListener(this);
        // When selectItem is not the current page, this fires onPageSelected. That is why the
        // listener is registered first.
        viewPager.setCurrentItem(param.selectItem);
        
    }
    
    /**
     * 初始化指示器
     */
    private void initIndicator() {
        for (int i = 0; i < param.showImageUrls.length; i++) {
            ImageView iv = new ImageView(context);
            // Each dot is 20 by 20 raw pixels with 10 pixels of margin on each side, so
            // neighbouring dots sit 20 pixels apart.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.setMargins(10, 0, 10, 0);
            iv.setLayoutParams(lp);
            // Only the starting page's dot begins highlighted.
            if (i == param.selectItem) {
                iv.setBackgroundResource(R.drawable.dot_p);
            } else {
                iv.setBackgroundResource(R.drawable.dot_n);
            }
            group.addView(iv);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    
    @Override
    public void onPageSelected(int position) {
        // On the first selection no previous dot is stored, so it takes the dot initIndicator
        // highlighted at selectItem. For example, with selectItem 2 and a swipe to 3, dot 2 turns
        // to dot_n, dot 3 turns to dot_p, and preSelect becomes dot 3.
        if(preSelect==null){
            preSelect = (ImageView) group.getChildAt(param.selectItem);
        }
        preSelect.setBackgroundResource(R.drawable.dot_n);
        ImageView iv = (ImageView) group.getChildAt(position);
        iv.setBackgroundResource(R.drawable.dot_p);
        preSelect = iv;
    }
    
    
    
}

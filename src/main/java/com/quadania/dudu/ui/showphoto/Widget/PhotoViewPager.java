/*
 * Shows a set of photos full-screen in a swipeable pager with a row of dot indicators, opening at
 * a chosen photo. init reads a serialized request object from the hosting activity's intent,
 * builds one dot per URL into group, then one zoomable image view per URL for the adapter.
 * onPageSelected then keeps exactly one dot highlighted as pages change. Tapping any photo closes
 * the activity with a scale animation.
 */
package com.quadania.dudu.ui.showphoto.Widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.polites.android.GestureImageView;
import com.quadania.dudu.R;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.ui.common.DuduCommonFragment;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.showphoto.adapter.PhotoVPAdapter;

import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.annotation.ViewInject;
import org.liushui.mycommons.android.annotation.helper.InjectHelper;

public class PhotoViewPager extends DuduCommonFragment implements ViewPager.OnPageChangeListener{
  @ViewInject(R.id.photo_vp)
  ViewPager viewPager;
  /**
   * One page view per URL, in the same order as showImageUrls, so page index, URL index and dot
   * index all match.
   */
  List<GestureImageView> list = new ArrayList<>();
  private PhotoVPAdapter pvpAdapter;
  @ViewInject(R.id.photo_dot_group)
  ViewGroup group;
  /**
   * Dot currently drawn as selected; starts null and is filled lazily on the first page change.
   */
  private ImageView preSelect;
  Bitmap[] bmps;
  PhotoViewPagerRequestParam param;
  
    @Override
    protected int getLayoutId() {
      return R.layout.fm_viewpager_photo;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
      // Injection must run first because viewPager and group are read from the inflated
      // contentView below.
      InjectHelper.init(this, contentView);
      // param must be read before initIndicator and the page loop, since both size themselves from
      // showImageUrls.
      param = (PhotoViewPagerRequestParam) activity.getIntent().getSerializableExtra("request_param");
      initIndicator();
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      for(int i=0;i<param.showImageUrls.length;i++){
        GestureImageView giv = new GestureImageView(context);
        giv.setLayoutParams(layoutParams);
        giv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            activity.finish();
            activity.overridePendingTransition(R.anim.center_scale_in, R.anim.center_scale_out);
          }
        });
        // Each view shows the placeholder drawable until its URL has been loaded by the cache
        // helper.
        ImageCacheUtils.loadImage(param.showImageUrls[i], giv, R.drawable.ic_home_item_load2, false);
        list.add(giv);
      }
      pvpAdapter = new PhotoVPAdapter(list);
      viewPager.setAdapter(pvpAdapter);
      viewPager.setOnPageChangeListener(this);
      // Opens on the requested photo; initIndicator has already highlighted the dot at this index.
      viewPager.setCurrentItem(param.selectItem);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
      
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
      
    }

    @Override
    public void onPageSelected(int position) {
      // On the first change the highlighted dot is the one initIndicator marked at selectItem.
      // Example: opened at 2 and swiped to 3, dot 2 goes back to dot_n and dot 3 becomes dot_p.
      if(preSelect == null){
        preSelect = (ImageView) group.getChildAt(param.selectItem);
      }
      preSelect.setBackgroundResource(R.drawable.dot_n);
      ImageView iv = (ImageView) group.getChildAt(position);
      iv.setBackgroundResource(R.drawable.dot_p);
      preSelect = iv;
    }
    

    private void initIndicator(){
      for(int i=0;i<param.showImageUrls.length;i++){
         ImageView iv = new ImageView(context);
         // Dot size and margins are raw pixels, so they look smaller on denser screens.
         LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
         lp.setMargins(10, 0, 10, 0);
         iv.setLayoutParams(lp);
         
         if(i == param.selectItem){
           iv.setBackgroundResource(R.drawable.dot_p);
         }else{
           iv.setBackgroundResource(R.drawable.dot_n);
         }
         group.addView(iv);
      }
    }
  /**
   * Carried in the intent extra "request_param"; selectItem must be a valid index into
   * showImageUrls.
   */
  public static class PhotoViewPagerRequestParam extends DuduCommonRequestParam{
    
    private static final long serialVersionUID = 1L;
    public int selectItem;
    public String[] showImageUrls;
    @Override
    public boolean validate() {
      return super.validate();
    }
    
  }
  

}

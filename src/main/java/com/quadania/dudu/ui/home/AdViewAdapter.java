/*
 * Supplies the pages of a looping banner ViewPager, where each page is an ImageView that opens a
 * screen when tapped. The constructor fills an ordered list of AdItem entries with one built-in
 * banner class for each feature flag that Rewards reports open. setGetHomeAdsObjHttpResponse later
 * appends one entry per server-configured ad. When the pager asks for a page, instantiateItem
 * calls getItem, which folds the position onto the list with a modulo and builds a new view, by
 * reflection for built-in entries or as a WebAdImageView for server entries, then calls init to
 * bind the activity, background and click listener. Most banners' onClick first checks login and,
 * if the user is not logged in, shows the shared register/login dialog from BaseImageView.
 */
package com.quadania.dudu.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quadania.dudu.R;
import com.quadania.dudu.bean.http.obj.JsonObjHttpResponse;
import com.quadania.dudu.bean.http.obj.home.GetHomeAdsObj;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;
import com.quadania.dudu.ui.UIHelper;
import com.quadania.dudu.ui.common.DuduCommonFragmentActivity;
import com.quadania.dudu.ui.common.DuduCommonRequestParam;
import com.quadania.dudu.ui.common.DuduCommonWebFragment;
import com.quadania.dudu.ui.game.car.CarActivity;
import com.quadania.dudu.ui.game.garden.GardenActivity;
import com.quadania.dudu.ui.game.gifroll.GiftRollActivity;
import com.quadania.dudu.ui.game.giftroll2.GiftRoll2Activity;
import com.quadania.dudu.ui.match.TAActivity;
import com.quadania.dudu.ui.match.YearMatchActivity;
import com.quadania.dudu.ui.reward.FiestaActivity;
import com.quadania.dudu.ui.reward.FiestaFragment;
import com.quadania.dudu.ui.reward.GamecardFragment;
import com.quadania.dudu.ui.reward.RewardActivity;
import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.dudu.ui.reward.flower.FlowerRewardActivity;
import com.quadania.dudu.ui.singermatch.SingerMatchActivity;
import com.quadania.dudu.widget.dialog.SelectDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.liushui.mycommons.android.log.McLog;

public class AdViewAdapter extends PagerAdapter {
    /**
     * Web address that MatchView opens in the common web fragment.
     */
    static final String MATCH_URL = "http://203.0.113.10/intro";
    /**
     * Activity handed to every banner built in getItem; banners use it to start screens and to
     * show the login dialog.
     */
    Activity activity;
    /**
     * Page sources in display order: built-in entries in constructor order first, then server ads
     * in the order they arrived. Its size is the real page count behind the looping count in
     * getCount.
     */
    List<AdItem> list;

    public AdViewAdapter(Activity activity) {
        this.activity = activity;

        // The order of these checks fixes the order of the built-in banners. For example, if only
        // the gift roll and garden flags are open, the list holds GameGiftRollView followed by
        // GardenView. Each class added here must keep a public constructor that takes a Context,
        // because getItem looks that constructor up by reflection.
        list = new ArrayList<>();
        if (Rewards.isGameCardOpen())
            list.add(new AdItem().setClazz(GameCardView.class));
        if (Rewards.isGiftRollOpen())
            list.add(new AdItem().setClazz(GameGiftRollView.class));
        if (Rewards.isCarRaceOpen())
            list.add(new AdItem().setClazz(GameCarView.class));
        if (Rewards.isFlowerRewardOpen())
            list.add(new AdItem().setClazz(FlowerRewardView.class));
        if (Rewards.isRoll2Open())
            list.add(new AdItem().setClazz(Roll2View.class));
        if (Rewards.isYearVoteOpen())
            list.add(new AdItem().setClazz(YearVoteView.class));
        if (Rewards.isTaMatchOpen())
            list.add(new AdItem().setClazz(TAView.class));
        if (Rewards.isFiestaOpen())
            list.add(new AdItem().setClazz(FiestaView.class));
        if (Rewards.isAwardMatchOpen())
            list.add(new AdItem().setClazz(MatchView.class));
        if (Rewards.isGardenOpen())
            list.add(new AdItem().setClazz(GardenView.class));
        if (Rewards.isMatchOpen())
            list.add(new AdItem().setClazz(SingerMatchView.class));


        final List<BaseImageView> temp = new ArrayList<>();

        temp.add(new GameCardView(activity));
        temp.add(new LoginView(activity));
        temp.add(new FiestaView(activity));
        temp.add(new MatchView(activity));
        temp.add(new GameCarView(activity));
        temp.add(new FlowerRewardView(activity));
        temp.add(new YearVoteView(activity));
        temp.add(new TAView(activity));
        temp.add(new Roll2View(activity));
        temp.add(new GameGiftRollView(activity));
        temp.add(new GardenView(activity));
        temp.add(new SingerMatchView(activity));

        temp.clear();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // getItem builds a new view on every call. A page that comes back after destroyItem is
        // therefore a fresh instance, and a web ad loads its image again.
        View v = getItem(position);
        // A View can have only one parent, so any existing parent is detached before addView is
        // called.
        ViewGroup vg = (ViewGroup) v.getParent();
        if(vg != null)
            vg.removeView(v);
        if (v != null) {
            // Copies the container's layout params so that the banner takes the pager's size.
            v.setLayoutParams(container.getLayoutParams());
            ((ViewPager) container).addView(v);
        }
        return v;
    }

    /**
     * Removes the same view object that instantiateItem returned for this position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Number of distinct banners. getItem uses it as the modulus and getCount uses it to choose
     * between looping and a plain count.
     */
    public int getRealCount() {
        return list.size();
    }

    /**
     * With 3 entries the pager reports Integer.MAX_VALUE pages, and position 7 shows entry 7 % 3 =
     * 1. With a single entry the count is 1, so the banner cannot be swiped, and with no entries
     * the count is 0.
     */
    @Override
    public int getCount() {
        // endless paging when there is more than one item
        return  getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    /**
     * Appends the server ads after the entries already in the list. Calling it again appends the
     * items again instead of replacing them. A null response or a null config array returns
     * without any change.
     */
    public void setGetHomeAdsObjHttpResponse(JsonObjHttpResponse<GetHomeAdsObj> getHomeAdsObjHttpResponse) {
        if((getHomeAdsObjHttpResponse == null) || (getHomeAdsObjHttpResponse.jsonObj.config == null))
            return;

        GetHomeAdsObj.AdsConfigItem[] items = getHomeAdsObjHttpResponse.jsonObj.config;
        for(GetHomeAdsObj.AdsConfigItem item : items) {
            AdItem ai = new AdItem(item);
            list.add(ai);
        }
        McLog.i("list = " + list);
        // Makes the pager re-read getCount. For example, one built-in banner plus one server ad
        // changes the count from 1 to Integer.MAX_VALUE, which turns looping on.
        notifyDataSetChanged();
    }

    BaseImageView getItem(int position) {
        BaseImageView view = null;
        // Because getCount loops, the position can be far beyond the list size. The modulo folds
        // it back, so position 10 with 4 entries gives index 2.
        int index = position % getRealCount();
        if ((index >= 0) && (index < list.size())) {
            AdItem item = list.get(index);
            // An entry with a class is a built-in banner. An entry without one came from the
            // server response and carries its config item instead.
            if(item.clazz != null) {
                try {
                    // Reflection needs a public constructor that takes exactly one Context. If the
                    // lookup or newInstance throws, the exception is only logged and view stays
                    // null.
                    Constructor<? extends BaseImageView> con = item.clazz.getConstructor(Context.class);
                    if (con != null) {
                        view = con.newInstance(activity);
                    }
                } catch (Exception e) {
                    McLog.e("e = " +e );
                }
            }else {
                view = new WebAdImageView(activity, item.adsConfigItem);
            }
            // init must follow construction because the constructors do not set the activity.
            // WebAdImageView's override also starts its image load here.
            view.init(activity);
        }
        return view;
    }

    /**
     * Page entry that holds either a banner class (built-in) or a server config item (web ad).
     * getItem checks clazz to tell the two apart.
     */
    public static class AdItem {
        GetHomeAdsObj.AdsConfigItem adsConfigItem;

        public AdItem() {
        }

        public AdItem(GetHomeAdsObj.AdsConfigItem adsConfigItem) {
            this.adsConfigItem = adsConfigItem;
        }

        Class<? extends BaseImageView> clazz;

        /**
         * Returns this so the constructor can create and configure an entry in one expression.
         */
        AdItem setClazz(Class<? extends BaseImageView> clazz) {
            this.clazz = clazz;
            return this;
        }
    }

    /**
     * Base for every banner. Subclasses supply the background drawable and the click action, and
     * the activity field stays null until init runs.
     */
    static abstract public class BaseImageView extends ImageView implements View.OnClickListener{
        Activity activity;
        public BaseImageView(Context context) {
            super(context);
        }

        /**
         * Stores the activity before installing the click listener, so any click after init has an
         * activity to start screens from.
         */
        void init(Activity act){
            activity = act;
            setBackgroundResource(getBgRes());
            setOnClickListener(this);
        }

        /**
         * Drawable resource used as the banner's background. Built-in banners return their artwork
         * here.
         */
        abstract int getBgRes();

        /**
         * Shows a three-option dialog. The first option opens registration with request code 301,
         * the second opens login with 302, and cancel only closes the dialog. Every option
         * dismisses the dialog before acting.
         */
        void gotoLogin(){
            SelectDialog sd = new SelectDialog(activity, "注册", "登录", "取消");
            sd.setOnSelectCallback(new SelectDialog.OnSelectCallBack() {
                @Override
                public void onSelectFirst(SelectDialog dialog) {
                    dialog.getDialog().dismiss();
                    UIHelper.gotoRegister(activity, 301);
                }

                @Override
                public void onSelectSecond(SelectDialog dialog) {
                    dialog.getDialog().dismiss();
                    UIHelper.gotoLogin(activity, 302);
                }

                @Override
                public void onSelectCancel(SelectDialog dialog) {
                    dialog.getDialog().dismiss();
                }
            });
            Dialog dialog = sd.create();
            dialog.show();
        }


    }

    static public class LoginView extends BaseImageView {
        public LoginView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            // Logged-in users go to RewardActivity with the usual forward transition, and everyone
            // else gets the register/login dialog.
            if(UIHelper.checkLogin()){
                Intent intent = new Intent(activity, RewardActivity.class);
                activity.startActivity(intent);
                UIHelper.doGotoAnim(activity);
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.ic_login_award;
        }
    }

    static public class GameCardView extends BaseImageView{
        public GameCardView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // Opens the shared fragment host and passes GamecardFragment under the
                // "request_param" extra so that the host knows which fragment to show.
                Intent it = new Intent(activity, DuduCommonFragmentActivity.class);
                DuduCommonRequestParam param = new DuduCommonRequestParam();
                param.fragmentClass = GamecardFragment.class;
                it.putExtra("request_param", param);
                activity.startActivity(it);
                UIHelper.doGotoAnim(activity);
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.ic_game_card_icon;
        }
    }

    static public class GameCarView extends BaseImageView{
        public GameCarView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // The car screen opens only above HONEYCOMB_MR2. On older platforms a click from a
                // logged-in user does nothing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Intent intent = new Intent(activity, CarActivity.class);
                    activity.startActivity(intent);
                    UIHelper.doGotoAnim(activity);
                }
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.car_banner;
        }
    }

    static public class GameGiftRollView extends BaseImageView{
        public GameGiftRollView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // Same login gate as the other banners, then opens the gift roll screen.
                Intent intent = new Intent(activity, GiftRollActivity.class);
                activity.startActivity(intent);
                UIHelper.doGotoAnim(activity);
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.gift_roll_banner;
        }
    }

    static public class FlowerRewardView extends BaseImageView{
        public FlowerRewardView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // Same login gate, then opens the flower reward screen.
                Intent intent = new Intent(activity, FlowerRewardActivity.class);
                activity.startActivity(intent);
                UIHelper.doGotoAnim(activity);
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.reward_flower_banner;
        }
    }

    static public class FiestaView extends BaseImageView{
        public FiestaView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // Unlike GameCardView, this starts FiestaActivity directly with the fragment
                // param, and it uses doNoneAnim instead of the forward transition.
                Intent it = new Intent(activity, FiestaActivity.class);
                DuduCommonRequestParam param = new DuduCommonRequestParam();
                param.fragmentClass = FiestaFragment.class;
                it.putExtra("request_param", param);
                activity.startActivity(it);
                UIHelper.doNoneAnim(activity);
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.ic_fiesta_icon_bg;
        }
    }


    static public class MatchView extends BaseImageView{
        public MatchView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            // No login check: any user opens the fixed MATCH_URL page with a fixed title in the
            // common web fragment.
            McLog.e("test Match ===============");
            DuduCommonWebFragment.DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
            param.url = MATCH_URL;
            param.title = "年度评选";
            param.fragmentClass = DuduCommonWebFragment.class;
            DuduCommonFragmentActivity.lanuch(activity, 0, param);
        }


        @Override
        int getBgRes() {
            return R.drawable.ic_match_icon;
        }
    }

    static public class YearVoteView extends BaseImageView {
        public YearVoteView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // Same login gate, then opens the year match screen.
                Intent intent = new Intent(activity, YearMatchActivity.class);
                activity.startActivity(intent);
                UIHelper.doGotoAnim(activity);
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.year_banner;
        }
    }

    static public class Roll2View extends BaseImageView{
        public Roll2View(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // Same login gate, then opens the second gift roll screen.
                Intent intent = new Intent(activity, GiftRoll2Activity.class);
                activity.startActivity(intent);
                UIHelper.doGotoAnim(activity);
            }else{
                gotoLogin();
            }

        }

        @Override
        int getBgRes() {
            return R.drawable.lottery_banner;
        }
    }

    static public class TAView extends BaseImageView{
        public TAView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // Same login gate, then opens the TA screen.
                Intent intent = new Intent(activity, TAActivity.class);
                activity.startActivity(intent);
                UIHelper.doGotoAnim(activity);
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.ta_banner;
        }
    }

    static public class GardenView extends BaseImageView{
        public GardenView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            if(UIHelper.checkLogin()){
                // Same login gate, then opens the garden screen.
                Intent intent = new Intent(activity, GardenActivity.class);
                activity.startActivity(intent);
                UIHelper.doGotoAnim(activity);
            }else{
                gotoLogin();
            }
        }

        @Override
        int getBgRes() {
            return R.drawable.garden_banner;
        }
    }

    static public class SingerMatchView extends BaseImageView{

        public SingerMatchView(Context context) {
            super(context);
        }

        @Override
        public void onClick(View v) {
            // No login check here: every click opens the singer match screen.
            Intent i = new Intent(activity, SingerMatchActivity.class);
            activity.startActivity(i);
            UIHelper.doGotoAnim(activity);
        }

        @Override
        int getBgRes() {
            return R.drawable.singer_match_banner;
        }
    }

    /**
     * Banner for a server-configured ad. Its image comes from item.imageURL, and a click opens
     * item.targetURL in the common web fragment.
     */
    static public class WebAdImageView extends BaseImageView{
        /**
         * Server config entry that supplies this banner's image address, link target and title.
         */
        GetHomeAdsObj.AdsConfigItem item;
        public WebAdImageView(Context context, GetHomeAdsObj.AdsConfigItem it) {
            super(context);
            item = it;
        }

        @Override
        int getBgRes() {
            // Passing 0 to setBackgroundResource in init clears the background, so only the loaded
            // bitmap is shown.
            return 0;
        }

        @Override
        void init(Activity act) {
            // super.init must run first so that the click listener and activity are in place while
            // the image loads asynchronously.
            super.init(act);
            ImageLoader.getInstance().loadImage(new ImageLoaderItem(item.imageURL), new OnImageLoadCallback() {
                @Override
                public void onCallback(ImageLoaderItem item, Bitmap bitmap) {
                    // Sets whatever bitmap the loader returns onto this banner when the callback
                    // fires.
                    setImageBitmap(bitmap);
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Logs the current call stack for each tap before the page opens.
            McLog.mByStackTrace();
            DuduCommonWebFragment.DuduCommonWebFragmentRequestParam param = new DuduCommonWebFragment.DuduCommonWebFragmentRequestParam();
            // The link and page title come from the server entry, and no login check is made
            // before the page opens.
            param.url = item.targetURL;
            param.title = item.title;
            param.fragmentClass = DuduCommonWebFragment.class;
            DuduCommonFragmentActivity.lanuch(activity, 0, param);
        }

    }
}

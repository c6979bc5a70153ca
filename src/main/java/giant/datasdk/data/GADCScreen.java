package giant.datasdk.data;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import giant.datasdk.internal.GADCHashMap;

@SuppressWarnings("unused")
public class GADCScreen extends GADCIData {
    public GADCScreen(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        // Key order matters here: getScreenSize writes the pixel keys directly into the cleared
        // map.
        dataMap.clear();
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        dataMap.put("screen_density", mDisplayMetrics.densityDpi);
        getScreenSize(mDisplayMetrics);
        dataMap.put("screen_direct", getScreenOrientation());
        dataMap.put("screen_light", getScreenLight());
        dataMap.put("screen_light_mode", getScreenLightMode());
        dataMap.put("is_screen_on", isScreenLock());

        return dataMap;
    }

    /**
     * Falls back to DisplayMetrics when the window service is absent. From API 17, getRealSize
     * includes areas such as a navigation bar.
     */
    public void getScreenSize(DisplayMetrics displayMetrics) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            dataMap.put("screen_x_px", displayMetrics.widthPixels);
            dataMap.put("screen_y_px", displayMetrics.heightPixels);
        } else {
            Point outPoint = new Point();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 可能有虚拟按键的情况
                windowManager.getDefaultDisplay().getRealSize(outPoint);
            } else {
                // 不可能有虚拟按键
                windowManager.getDefaultDisplay().getSize(outPoint);
            }
            dataMap.put("screen_x_px", outPoint.x);
            dataMap.put("screen_y_px", outPoint.y);
        }
    }

    /**
     * 屏幕方向，竖屏为0，否则为1
     */
    private int getScreenOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT ? 0 : 1;
    }


    /**
     * 获取当前屏幕的调节模式 ，关闭或者打开
     */
    private int getScreenLightMode() {
        int level = -1;
        //判断屏幕的亮度调节模式
        try {
            level = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
        }

        return level;
    }

    /**
     * 获取当前屏幕的亮度
     */
    private int getScreenLight() {
        int level = -1;
        try {
            level = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return level;
    }

    /**
     * 判断屏幕是否未锁定，未锁定返回1，否则返回0
     */
    private int isScreenLock() {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager != null && !mKeyguardManager.inKeyguardRestrictedInputMode() ? 1 : 0;
    }
}

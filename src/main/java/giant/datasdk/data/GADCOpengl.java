package giant.datasdk.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import giant.datasdk.internal.GADCHashMap;

@Deprecated
@SuppressWarnings("unused")
public class GADCOpengl extends GADCIData {
    public GADCOpengl(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();
        // getGlEsVersion returns text such as "2.0". No key is written when the service is
        // missing.
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            dataMap.put("glversion",info.getGlEsVersion());
        }
        return dataMap;
    }
}

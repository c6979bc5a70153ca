/*
 * Reads the sticky battery broadcast on each build() and copies charging state, level, scale,
 * temperature, technology and voltage into the inherited map, returning null instead of the map
 * when no broadcast is available.
 */
package giant.datasdk.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import giant.datasdk.internal.GADCHashMap;

import java.text.DecimalFormat;

public class GADCBattery extends GADCIData {

    public GADCBattery(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver subscribes to nothing; the call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        if (batteryStatus != null) {
            // 是否在充电
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Only CHARGING maps to 1; FULL, DISCHARGING and a missing extra (-1) all give 0.
            dataMap.put("is_charging",
                    status == BatteryManager.BATTERY_STATUS_CHARGING ? 1 : 0);

            // 当前电池电量
            dataMap.put("bat_cur_level", batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
            // 电池的最大电量
            dataMap.put("bat_max_level", batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1));

            // The extra is in tenths of a degree Celsius, so 352 becomes 35.2; a missing extra
            // gives -0.1.
            float bat = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0f;
            dataMap.put("bat_temp", bat);

            dataMap.put("bat_type", batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
            try {
                // The voltage extra is in millivolts: 4215 becomes 4.215, formats as "4.2" and
                // parses to 4.2f; replace turns a locale decimal comma into a dot so Float.valueOf
                // accepts it, and any failure leaves bat_volt unset.
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                Float f = Float.valueOf(decimalFormat.format(batteryStatus.getIntExtra
                        (BatteryManager.EXTRA_VOLTAGE, -1000) / 1000f).replace(",", "."));
                dataMap.put("bat_volt", f);
            } catch (Throwable ignore) {
            }

            return dataMap;
        }

        return null;
    }
}

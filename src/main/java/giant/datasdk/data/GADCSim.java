package giant.datasdk.data;

import android.content.Context;
import android.telephony.TelephonyManager;

import giant.datasdk.internal.GADCHashMap;

/**
 * The SIM card: state, operator code and name, country.
 */
public class GADCSim extends GADCIData {

    public GADCSim(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            dataMap.put("sim_state", tm.getSimState());
            dataMap.put("sim_operator", tm.getSimOperator());
            dataMap.put("sim_operator_name", tm.getSimOperatorName());
            dataMap.put("sim_country", tm.getSimCountryIso());
        }
        return dataMap;
    }
}

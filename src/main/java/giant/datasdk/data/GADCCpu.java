package giant.datasdk.data;

import android.content.Context;

import giant.datasdk.internal.GADCHashMap;

/**
 * The processor: number of cores.
 */
public class GADCCpu extends GADCIData {

    public GADCCpu(Context context) {
        super(context);
    }

    @Override
    public GADCHashMap build() {
        dataMap.clear();
        dataMap.put("cpu_cores", Runtime.getRuntime().availableProcessors());
        return dataMap;
    }
}

package giant.datasdk.data;

import android.content.Context;

import giant.datasdk.internal.GADCHashMap;

/**
 * Base for collectors. Each subclass fills the shared dataMap in build() and returns that same
 * instance.
 */
public abstract class GADCIData {
    protected GADCHashMap dataMap = new GADCHashMap();

    protected Context context;
    /**
     * Blocks construction without a Context.
     */
    private GADCIData(){}

    @SuppressWarnings("unused")
    public GADCIData(Context context) {
        this.context = context;
    }

    public abstract GADCHashMap build();
}

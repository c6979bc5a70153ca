package com.evvenia.gup.payment.utils;

public class ConstantsUtil {
    /** Intent extra: the pay page URL. */
    public static final String GIANT_PAY_TYPE = "giant_pay_type";
    /** Intent extra: the pay state the reopened page starts with. */
    public static final String GIANT_PAY_STATUS = "giant_pay_status";
}

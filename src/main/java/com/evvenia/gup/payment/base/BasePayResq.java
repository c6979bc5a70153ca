/*
 * Abstract base for payment responses that holds the order3rd order number and an optional
 * exception message, each with a plain getter and setter.
 */
package com.evvenia.gup.payment.base;

public abstract class BasePayResq {

    /**  支付订单号  **/
    protected String order3rd;
    /**  异常信息  **/
    protected String exceptionMsg;

    public String getOrder3rd() {
        return order3rd;
    }

    public void setOrder3rd(String order3rd) {
        this.order3rd = order3rd;
    }

    /**
     * Null unless setExceptionMsg has been called.
     */
    public String getExceptionMsg() {
        return exceptionMsg;
    }

    /**
     * 异常信息
     * @param exceptionMsg 异常信息
     */
    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }
}

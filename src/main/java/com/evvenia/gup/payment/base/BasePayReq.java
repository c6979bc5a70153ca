/*
 * Abstract base for payment requests that holds only the order3rd payment order number, with a
 * getter and setter.
 */
package com.evvenia.gup.payment.base;

public abstract class BasePayReq {

    /**  支付订单号  **/
    protected String order3rd;

    public String getOrder3rd() {
        return order3rd;
    }

    public void setOrder3rd(String order3rd) {
        this.order3rd = order3rd;
    }
}

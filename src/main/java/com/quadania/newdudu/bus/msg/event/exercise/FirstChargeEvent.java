/*
 * Declares a single request event with no fields, so its type alone carries the request.
 */
package com.quadania.newdudu.bus.msg.event.exercise;

import com.quadania.newdudu.bus.msg.event.BaseEvent;

public interface FirstChargeEvent extends BaseEvent {
    /**
     * 弹出首充界面
     */
    class ReqShowFirstChargeDialogEvent implements FirstChargeEvent {
    }
}

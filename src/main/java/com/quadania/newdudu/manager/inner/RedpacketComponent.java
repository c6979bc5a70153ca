/*
 * Component whose onAssembled registers nothing, so it handles no events.
 */
package com.quadania.newdudu.manager.inner;

import com.quadania.newdudu.manager.BaseComponent;

/**
 * 红包相关处理器
 */

public class RedpacketComponent extends BaseComponent {
    @Override
    protected void onAssembled() {
    }
}

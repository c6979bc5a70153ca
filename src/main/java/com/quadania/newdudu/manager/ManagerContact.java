/*
 * Declares the two-call lifecycle, assembled and unassembled, that BaseManager drives on each
 * child component.
 */
package com.quadania.newdudu.manager;

public interface ManagerContact {

    interface ComponentContact {
        /**
         * 组装完成
         */
        void assembled();

        /**
         * 注销
         */
        void unassembled();
    }

}

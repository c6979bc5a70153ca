/*
 * Declares two hooks, init and unInit, for implementers to set up and tear down.
 */
package com.quadania.dudu.base;

public interface ILife {

    void init();

    void unInit();

}

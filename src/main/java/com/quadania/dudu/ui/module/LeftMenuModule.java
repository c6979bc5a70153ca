/*
 * Provides lifecycle and open or close hooks, all of which are empty.
 */
package com.quadania.dudu.ui.module;

public class LeftMenuModule {
    public void init(){}
    public void unInit(){}
    
    public void onClosed(){}
    public void onOpen(){}
    
    public void doPause(){}
    public void doResume(){}
}

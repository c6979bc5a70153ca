/*
 * Holds two counters, each with its own maximum: scene and luck.
 */
package com.quadania.dudu.ui.publiclive.model;

public class SingerTaskInfo {
    public int sceneNum;
    public int sceneMax;
    public int luckNum;
    public int luckMax;
}

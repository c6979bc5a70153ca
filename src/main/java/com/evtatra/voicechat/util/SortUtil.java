package com.evtatra.voicechat.util;

import java.io.File;

public class SortUtil {

    /** Oldest file first, so the cache cleanup deletes the oldest voices. */
    public static void bubbleSort(File[] files) {
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length - 1; i++) {
            for (int j = 0; j < files.length - 1 - i; j++) {
                if (files[j].lastModified() > files[j + 1].lastModified()) {
                    File t = files[j];
                    files[j] = files[j + 1];
                    files[j + 1] = t;
                }
            }
        }
    }
}

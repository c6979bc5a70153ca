/*
 * Callback that maps a file path to a name returned by rename.
 */
package com.quadania.dudu.util.luban;

public  interface OnRenameListener {
    String rename(String filePath);
}

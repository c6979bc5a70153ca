/*
 * Supplies a readable stream, the path it stands for, and a close hook.
 */
package com.quadania.dudu.util.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {

    InputStream open() throws IOException;
    String getPath();
    void close();

}

package com.quadania.dudu.util.luban;

import java.io.File;

/**
 * Callbacks for one compression job, in order: start, then success or error.
 */
public interface OnCompressListener {

    /*
     * 压缩前回调
     */
    void onStart();

    /**
     * 压缩成功
     * @param file
     */
    void onSuccess(File file);

    /**
     * 压缩失败，错误
     * @param e
     */
    void onError(Throwable e);

}

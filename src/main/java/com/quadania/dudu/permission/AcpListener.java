/*
 * Receives a permission request's outcome: onGranted, or onDenied with the refused permissions.
 */
package com.quadania.dudu.permission;

import java.util.List;

/**
 * 权限回调
 */

public interface AcpListener {

    void onGranted();  //回调授权

    void onDenied(List<String> permissions); //拒绝之后回调,参数为权限申请被拒绝的权限

}

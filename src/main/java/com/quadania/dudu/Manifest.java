/*
 * Exposes the app's custom JPush message permission name as a constant.
 */
package com.quadania.dudu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.quadania.dudu.permission.JPUSH_MESSAGE";
  }
}

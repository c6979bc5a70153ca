/*
 * Fixed build constants: library name, version string and a debug flag.
 */
package com.selvalio.ucommon;

public class UBuild {
    public static final String NAME = "UCommon";
    public static final String VERSION = "1.0.4";
    public static final boolean DEBUG = false;
}

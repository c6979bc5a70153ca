/*
 * Static build constants for the library; the private constructor blocks instantiation.
 */
package com.selvalio.ulive;

public final class UBuild {
    private UBuild() {

    }

    public static final boolean DEBUG             = false;
    public static final String  NAME              = "ULive";

    public static final String  VERSION           = "1.5.4";

}

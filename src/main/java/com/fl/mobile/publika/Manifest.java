/*
 * Constant name of the app's C2D_MESSAGE permission, for code that refers to it.
 */
package com.fl.mobile.publika;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fl.mobile.publika.permission.C2D_MESSAGE";
    }
}

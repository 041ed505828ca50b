/*
 * Holds the JPush message permission name as a compile-time string constant.
 */
package com.zalrero.KXY;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zalrero.KXY.permission.JPUSH_MESSAGE";
    }
}

/*
 * Exposes a custom permission name as a compile-time string constant.
 */
package com.zenmelia.eorder;

public final class Manifest {
    public static final class permission {
        /**
         * The value starts with this class's package name.
         */
        public static final String JPUSH_MESSAGE="com.zenmelia.eorder.permission.JPUSH_MESSAGE";
    }
}

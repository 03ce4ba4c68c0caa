/*
 * Holds a single permission name as a string constant, nested under a permission class.
 */
package com.selnolin.haojiajiao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selnolin.haojiajiao.permission.JPUSH_MESSAGE";
    }
}

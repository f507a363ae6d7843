/*
 * Holds the custom permission name string used for JPush message delivery.
 */
package com.obnoria.communityservice;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE = "com.obnoria.communityservice.permission.JPUSH_MESSAGE";

    }
}

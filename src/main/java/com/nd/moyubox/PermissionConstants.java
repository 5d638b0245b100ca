/*
 * Holds a nested constant naming a custom app permission string.
 */
package com.nd.moyubox;

public final class PermissionConstants {

    public static final class PushPermission {

        public static final String JPUSH_ACTION =
                "com.nd.moyubox.permission.JPUSH_MESSAGE";
    }
}

/*
 * Holds one compile-time switch, set to true.
 */
package com.nd.moyubox;

public final class FeatureFlags {

    public static final boolean ENABLED = true;
}

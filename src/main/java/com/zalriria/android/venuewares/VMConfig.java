/*
 * Global debug switch, mutable at runtime and on by default.
 */
package com.zalriria.android.venuewares;

public class VMConfig {
    /**
     * 是否开启debug
     */
    public static boolean DEBUG = true;
}

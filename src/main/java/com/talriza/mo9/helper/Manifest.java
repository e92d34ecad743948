/*
 * Exposes one custom permission name as a string constant for code to reference.
 */
package com.talriza.mo9.helper;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.talriza.mo9.helper.permission.JPUSH_MESSAGE";
    }
}

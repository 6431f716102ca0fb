/*
 * A single global String slot, readable and writable from anywhere, starting as null.
 */
package com.alvazo;

public final class StringHolder {
    public static String value;

}

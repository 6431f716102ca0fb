/*
 * Left-pads a number's decimal form with zeros up to width; longer values come back unchanged.
 */
package com.alvazo;

public final class Padding {
    public static final String zeroPad(int number, int width) {
        String s;
        for (s = String.valueOf(number); s.length() < width; s = new StringBuffer().append("0").append(s).toString()) {
        }
        return s;
    }
}

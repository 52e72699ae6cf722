/*
 * Int helpers that reject zero by throwing a NullPointerException, since throw null raises one,
 * and otherwise return a simple result such as a - 1, a - b or a == b. copyOf returns a prefix of
 * SEQUENCE.
 */
package com.fenreria.sdk;

public final class IntUtils {

    public static final int[] SEQUENCE = {0x1, 0x2, 0x3, 0x4, 0x5, 0x6, 0x7, 0x8, 0x9, 0xa, 0xb, 0xc, 0xd, 0xe, 0xf, 0x10};

    public static int decrement(int a) {
        if (a == 0) {
            throw null;
        }
        return a - 1;
    }

    public static int[] copyOf(int i) {
        int[] b = new int[i];
        // Copies the first i entries of SEQUENCE, so copyOf(3) gives {1, 2, 3}. An i above 16 or
        // below 0 throws.
        System.arraycopy(SEQUENCE, 0, b, 0, i);
        return b;
    }

    public static void requireNonNull(int value, String message) {
        if (value == 0) {
            throw new NullPointerException(message);
        }
    }

    public static boolean equalsInt(int a, int b) {
        if (a == 0) {
            throw null;
        }
        return a == b;
    }

    public static int subtract(int a, int b) {
        if (a == 0 || b == 0) {
            throw null;
        }
        return a - b;
    }

    public static void requireNonZero(int a) {
        if (a == 0) {
            throw null;
        }
    }
}

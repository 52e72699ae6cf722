package com.fenreria.sdk;

/**
 * Class takes string as input and replaces all non ASCII characters with '?'
 */
public class AsciiSanitizer {
    /**
     * Each char outside 0x00-0x7F becomes one '?', e.g. "café" gives "caf?". Input must not be
     * null.
     */
    public static String sanitizeAscii(String input) {
        return input.replaceAll("[^\\x00-\\x7F]", "?");
    }
}

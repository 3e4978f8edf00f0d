package lib.clean.core;

/**
 * Decodes the string literals of the app. The literals themselves were removed from this code, so every
 * call gets "" and hands back what it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }
}

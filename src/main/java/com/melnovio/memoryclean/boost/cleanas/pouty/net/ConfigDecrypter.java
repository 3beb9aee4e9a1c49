/*
 * A holder class whose nested ByteCipher turns a string into its bytes with no transform.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.net;

/**
 * Holds the byte step of the app's hidden strings.
 */
public class ConfigDecrypter {

    public static class ByteCipher {

        // Hands back the argument's bytes unchanged: nothing is decoded.
        public static byte[] decode(String value) {
            return value.getBytes();
        }
    }
}

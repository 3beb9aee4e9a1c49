/*
 * Turns an encoded string into text by passing it through ByteCipher.decode and then XOR-ing each
 * resulting character with a fixed key; the string constants in the other classes are built this
 * way.
 */
package com.melnovio.memoryclean.boost.cleanas.app;

import com.melnovio.memoryclean.boost.cleanas.pouty.net.ConfigDecrypter.ByteCipher;

/**
 * String解码
 */
public class StringDecoder {

    /**
     * Each char is cast to a byte, keeping only its low 8 bits; for example, char 0x41 XOR 0x65
     * gives byte 0x24. Any exception, including one from ByteCipher, makes the result null instead
     * of propagating. Both String conversions use the platform default charset.
     */
    public static final String decode(String encoded) {
        String result;
        try {
            String raw = new String(ByteCipher.decode(encoded));
            byte[] bytes = new byte[raw.length()];
            int length = raw.length();
            // 逐字符与 0x65 异或
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (0x65 ^ raw.charAt(i));
            }
            result = new String(bytes);
        } catch (Exception ignored) {
            result = null;
        }
        return result;
    }

}

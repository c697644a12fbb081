package com.velviro.lhk.util;

import java.nio.charset.Charset;

/**
 * RC4 over the UTF-8 bytes of data with the UTF-8 bytes of key; the result is lowercase hex.
 * An empty key adds 0 in the key schedule. Decoding is hex-decode, the same keystream, UTF-8.
 */
public class RC4 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String rc4(String data, String key) {
        final byte[] input = data.getBytes(UTF_8);
        final byte[] keyBytes = key.getBytes(UTF_8);
        final int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            final int k = keyBytes.length == 0 ? 0 : keyBytes[i % keyBytes.length];
            j = (j + s[i] + k) & 0xFF;
            final int tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
        }
        final StringBuilder out = new StringBuilder(input.length * 2);
        int x = 0;
        int y = 0;
        for (byte b : input) {
            x = (x + 1) & 0xFF;
            y = (y + s[x]) & 0xFF;
            final int tmp = s[x];
            s[x] = s[y];
            s[y] = tmp;
            final int c = (b ^ s[(s[x] + s[y]) & 0xFF]) & 0xFF;
            out.append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 0xF, 16));
        }
        return out.toString();
    }
}

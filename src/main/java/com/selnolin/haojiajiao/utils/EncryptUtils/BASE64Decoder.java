/*
 * Packs each group of four BASE64 characters into a 24-bit value and writes three bytes, or fewer
 * when the group ends in '='.
 */
package com.selnolin.haojiajiao.utils.EncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bytes of BASE64 text; line breaks and spaces are skipped.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int v = 0, count = 0, pad = 0;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                continue;
            }
            int d;
            if (c == '=') {
                pad++;
                d = 0;
            } else if (pad > 0 || (d = new String(BASE64Encoder.CHARS).indexOf(c)) < 0) {
                throw new CEFormatException("BASE64Decoder: bad character '" + c + "'");
            }
            v = v << 6 | d;
            if (++count == 4) {
                out.write(v >> 16);
                // Two '=' keep only the first byte and one keeps two, e.g. "TQ==" gives the single
                // byte 77.
                if (pad < 2) {
                    out.write(v >> 8);
                }
                if (pad < 1) {
                    out.write(v);
                }
                v = 0;
                count = 0;
            }
        }
        // Input whose length, without whitespace, is not a multiple of four ends here.
        if (count != 0) {
            throw new CEStreamExhausted();
        }
        return out.toByteArray();
    }
}

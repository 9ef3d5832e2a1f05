/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) using lookup tables
 * built once in the static block. decodeString decodes its input, cuts a fixed prefix from the
 * result and decodes the rest a second time. decodeBytes does the per-group work and skips any
 * byte outside the alphabet.
 */
package com.android.qikupaysdk.utils;

import java.io.UnsupportedEncodingException;

public class Base64 {
    /**
     * Maps a character code to its 6-bit value, with -1 for every code outside the alphabet. The
     * static block fills it.
     */
    private static byte decodeTable[] = new byte[255];
    /**
     * The reverse mapping, from index 0–63 to its alphabet character.
     */
    private static byte encodeTable[] = new byte[64];

    static {
        // Every entry starts at -1, so any byte not set below is dropped by the filter in
        // decodeBytes.
        for (int i = 0; i < 255; i++) {
            decodeTable[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;


        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (byte) ('A' + i);
        }
        for (int i = 0, j = 26; i + j <= 51; i++) {
            encodeTable[i + j] = (byte) ('a' + i);
        }
        for (int i = 0, j = 52; i + j <= 61; i++) {
            encodeTable[i + j] = (byte) ('0' + i);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    // Decodes twice, dropping the first 40 characters of the intermediate result.
    public static String decodeString(String sSrc)
            throws UnsupportedEncodingException {
        // Stays "" for input shorter than 40 characters, and also when either decode throws
        // ArrayIndexOutOfBoundsException.
        String deStr = "";
        if (sSrc.length() < 40) {
            return deStr;
        }
        try {
            // new String(byte[]) and getBytes here use the platform default charset for the
            // intermediate text.
            String decoded = new String(decodeBytes(sSrc.getBytes("UTF-8")));
            String stripped = decoded.substring(40, decoded.length());
            deStr = new String(decodeBytes(stripped.getBytes("UTF-8")));
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        return deStr;

    }

    /**
     * Keeps only alphabet characters and '=' (so spaces and line breaks vanish), then decodes
     * whole 4-character groups into 3 bytes each, with fewer bytes for a padded last group.
     */
    private static byte[] decodeBytes(byte[] encodedData) {
        int i;
        byte[] tempData = new byte[encodedData.length];
        int tempCount = 0;
        for (i = 0; i < encodedData.length; i++) {
            boolean keep = (encodedData[i] == '=' || decodeTable[encodedData[i]] != -1);
            if (keep)
                tempData[tempCount++] = encodedData[i];
        }
        encodedData = new byte[tempCount];
        System.arraycopy(tempData, 0, encodedData, 0, tempCount);
        if (encodedData.length == 0)
            return new byte[] {};

        // Counts whole 4-character groups; leftover characters after the last full group are not
        // decoded.
        int enlen = encodedData.length / 4;
        byte b0, b1, b2, b3;
        int len = encodedData.length;
        // Steps len back past trailing '=' characters, so the output size len - enlen fits the
        // padding: "QUJD" gives 4-1=3 bytes, "QUI=" gives 3-1=2, "QQ==" gives 2-1=1. If every
        // character is '=', len reaches 0 and an empty array is returned.
        do {

            if (encodedData[len - 1] != '=') {

                byte[] decodedData = new byte[len - enlen];
                for (int j = 0, k = 0; j < enlen; j++, k += 4) {
                    b2 = encodedData[k + 2];
                    b3 = encodedData[k + 3];
                    b0 = decodeTable[encodedData[k]];
                    b1 = decodeTable[encodedData[k + 1]];

                    if (b2 != '=' && b3 != '=') {
                        b2 = decodeTable[b2];
                        b3 = decodeTable[b3];

                        // Example "QUJD": values 16, 20, 9, 3 give 64|1=65 'A', 64|2=66 'B', and
                        // (576|3) cut to a byte = 67 'C'.
                        decodedData[j + j + j] = (byte) (b0 << 2 | b1 >> 4);
                        decodedData[j + j + j + 1] = (byte) ((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf));
                        decodedData[j + j + j + 2] = (byte) (b2 << 6 | b3);

                    }
                    else if (b2 == '=') {
                        // '=' in the third place means the group carries only one byte.
                        decodedData[j + j + j] = (byte) ((b0 << 2) | (b1 >> 4));
                    } else if (b3 == '=') {
                        // '=' only in the fourth place means the group carries two bytes.
                        b2 = decodeTable[b2];
                        decodedData[j + j + j] = (byte) ((b0 << 2) | (b1 >> 4));
                        decodedData[j + j + j + 1] = (byte) (((b1 & 0xf) << 4) | ((b2 >> 2) & 0xf));
                    }
                }
                SdkLog.error("decodedData:");
                return decodedData;
            }

        } while (--len != 0);


        return new byte[] {};
    }

    /**
     * Prints an empty line, because decodeString returns "" for input shorter than 40 characters.
     */
    public static void main(String args[]) {
        try {
            System.out.println(decodeString(""));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

}

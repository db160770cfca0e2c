/*
 * Decodes a five-digit add-on that follows a UPC/EAN symbol in a row of bits and wraps it as a
 * Result. a(int, BitArray, int) locates the add-on start, then a(BitArray, int[], StringBuilder)
 * reads five digits and collects one parity bit per digit. The parity pattern must agree with a
 * weighted checksum of the digits. The text then becomes metadata: an issue number for two
 * characters, or a formatted price for five. The counter array and text builder are instance
 * fields reused by every call, so calls on one instance overwrite each other's scratch state.
 */
package com.google.zxing.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

import java.util.EnumMap;
import java.util.Map;

final class UPCEANExtensionSupport {
    /**
     * Parity lookup table: a(int) returns the index of the matching entry, and that index is
     * compared with the checksum.
     */
    private static final int[] b = new int[]{24, 20, 18, 17, 12, 6, 3, 10, 9, 5};
    private static final int[] a = new int[]{1, 1, 2};
    /**
     * Scratch counters, cleared at the start of each read.
     */
    private final int[] c = new int[4];
    /**
     * Reused buffer, cleared before each decode; its text is copied out with toString before the
     * result is built.
     */
    private final StringBuilder d = new StringBuilder();

    UPCEANExtensionSupport() {
    }

    /**
     * Reads exactly five digits starting at startRange[1] and returns the offset just past the
     * last one. Throws NotFoundException if fewer than five digits fit before end, or if the
     * parity does not match the checksum.
     */
    int a(BitArray row, int[] startRange, StringBuilder resultString) throws NotFoundException {
        int[] counters = this.c;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.a();
        int rowOffset = startRange[1];
        int checkParity = 0;
        for (int x = 0; x < 5 && rowOffset < end; x++) {
            int decodedValue = UPCEANReader.a(row, counters, rowOffset, UPCEANReader.e);
            // Only the last decimal digit is kept, so a value of 13 appends '3' and its tens part
            // feeds the parity instead.
            resultString.append((char) ((decodedValue % 10) + 48));
            int len = counters.length;
            for (int i = 0; i < len; i++) {
                // Steps past the digit just read by the total of the four counters.
                rowOffset += counters[i];
            }
            if (decodedValue >= 10) {
                // The first digit sets bit 4 and the fifth sets bit 0; raised values at the second
                // and fourth digits give 8 + 2 = 10.
                checkParity |= 1 << (4 - x);
            }
            // The offset is not moved after the fifth digit, so the returned offset is the end of
            // that digit.
            if (x != 4) {
                rowOffset = row.d(row.c(rowOffset));
            }
        }
        if (resultString.length() != 5) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Throws if the pattern matches no table entry.
        int checkDigit = a(checkParity);
        if (a((CharSequence) resultString.toString()) != checkDigit) {
            throw NotFoundException.getNotFoundInstance();
        }
        return rowOffset;
    }

    private static int a(CharSequence digitString) {
        int sum = 0;
        for (int i = digitString.length() - 2; i >= 0; i -= 2) {
            sum += digitString.charAt(i) - '0';
        }
        int sum2 = sum * 3;
        for (int i2 = digitString.length() - 1; i2 >= 0; i2 -= 2) {
            sum2 += digitString.charAt(i2) - '0';
        }
        // Digits at even distance from the right end weigh 3 and the others weigh 9. For "12345":
        // (4 + 2) * 3 = 18, plus 5 + 3 + 1 gives 27, times 3 is 81, so the check digit is 1.
        return (sum2 * 3) % 10;
    }

    private static int a(int parity) throws NotFoundException {
        for (int i = 0; i < 10; i++) {
            if (parity == b[i]) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    Result a(int rowNumber, BitArray row, int rowOffset) throws NotFoundException {
        int[] extensionStartRange = UPCEANReader.a(row, rowOffset, false, UPCEANExtensionSupport.a);
        StringBuilder resultString = this.d;
        resultString.setLength(0);
        int end = a(row, extensionStartRange, resultString);
        String extensionText = resultString.toString();
        Map<ResultMetadataType, Object> extensionData = a(extensionText);
        // The first point is the midpoint of the start range and the second is the end of the
        // digits; a range of 100..106 gives x = 103.
        ResultPoint[] resultPoints = new ResultPoint[]{new ResultPoint(((float) (extensionStartRange[0] + extensionStartRange[1])) / 2.0f, (float) rowNumber), new ResultPoint((float) end, (float) rowNumber)};
        Result extensionResult = new Result(extensionText, null, resultPoints, BarcodeFormat.UPC_EAN_EXTENSION);
        if (extensionData != null) {
            extensionResult.a(extensionData);
        }
        return extensionResult;
    }

    /**
     * Returns null for lengths other than 2 or 5, or when no price can be formatted, so no
     * metadata is attached.
     */
    private static Map<ResultMetadataType, Object> a(String extensionText) {
        Object obj;
        ResultMetadataType type;
        int length = extensionText.length();
        if (length == 2) {
            type = ResultMetadataType.ISSUE_NUMBER;
            obj = b(extensionText);
        } else if (length != 5) {
            return null;
        } else {
            type = ResultMetadataType.SUGGESTED_PRICE;
            obj = c(extensionText);
        }
        if (obj == null) {
            return null;
        }
        Map<ResultMetadataType, Object> map = new EnumMap<>(ResultMetadataType.class);
        map.put(type, obj);
        return map;
    }

    private static Integer b(String s) {
        return Integer.valueOf(s);
    }

    /**
     * The first digit picks the currency sign and the other four give the amount in cents: "51299"
     * gives "$12.99" and "00705" gives "£7.05".
     */
    private static String c(String s) {
        String currency;
        switch (s.charAt(0)) {
            case '0':
                currency = "£";
                break;
            case '5':
                currency = "$";
                break;
            // Fixed codes starting with 9 map to special values, and "90000" yields no price at
            // all.
            case '9':
                if ("90000".equals(s)) {
                    return null;
                }
                if ("99991".equals(s)) {
                    return "0.00";
                }
                if ("99990".equals(s)) {
                    return "Used";
                }
                currency = "";
                break;
            default:
                currency = "";
                break;
        }
        int rawCost = Integer.parseInt(s.substring(1));
        String units = String.valueOf(rawCost / 100);
        int cents = rawCost % 100;
        // Pads single-digit cents, so 5 prints as "05".
        String unsignedCents = cents < 10 ? "0" + cents : String.valueOf(cents);
        return currency + units + '.' + unsignedCents;
    }
}

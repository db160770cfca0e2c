/*
 * Stand-in for the player SDK's helpers (com.baijiahulian.player.utils, not served by any
 * registry): url decoding, header text, definition names, local-file decryption, units and time
 * text.
 */
package com.baijiahulian.player.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

public final class Utils {
    private static final String TAG = "PlayerUtils";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Utils() {
    }

    /**
     * Decodes a server enc_url. An address that is already plain (a scheme or an absolute path)
     * is returned as it is; otherwise the text is read as Base64 of the UTF-8 address. Text that
     * is neither comes back unchanged.
     */
    public static String decodeUrl(String encUrl) {
        if (TextUtils.isEmpty(encUrl)) {
            return encUrl;
        }
        String trimmed = encUrl.trim();
        if (trimmed.startsWith("/") || trimmed.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return trimmed;
        }
        try {
            byte[] bytes = Base64.decode(trimmed, trimmed.contains("-") || trimmed.contains("_")
                    ? Base64.URL_SAFE | Base64.NO_WRAP : Base64.DEFAULT);
            String decoded = new String(bytes, UTF_8).trim();
            if (decoded.startsWith("/") || decoded.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
                return decoded;
            }
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "enc_url is not Base64: " + e.getMessage());
        }
        return encUrl;
    }

    /**
     * Makes text safe for an HTTP header value: characters outside printable ASCII are replaced by
     * their URL-encoded UTF-8 bytes.
     */
    public static String encodeHeadInfo(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            } else if (c == '\t') {
                sb.append(' ');
            } else {
                int end = i + 1;
                if (Character.isHighSurrogate(c) && end < value.length()) {
                    end++;
                }
                try {
                    sb.append(URLEncoder.encode(value.substring(i, end), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append('?');
                }
                i = end - 1;
            }
        }
        return sb.toString();
    }

    /**
     * Maps a definition name to the player's code: 0 low (流畅), 1 high (高清), 2 superHD (超清),
     * 3 720p, 4 1080p. Unknown or empty names give 1.
     */
    public static int getVideoDefinitionFromString(String definition) {
        if (definition == null) {
            return 1;
        }
        switch (definition.trim().toLowerCase(Locale.US)) {
            case "low":
            case "std":
                return 0;
            case "high":
            case "hd":
                return 1;
            case "superhd":
            case "super":
                return 2;
            case "720p":
                return 3;
            case "1080p":
                return 4;
            default:
                return 1;
        }
    }

    /**
     * Prepares a downloaded local file for playing again after an open error. The encryption of
     * downloaded files is the video service's and is not known here, so the file is only checked
     * and left as it is; the caller's retry then runs on it unchanged.
     */
    public static void simpleUnEncryptFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.isFile()) {
            Log.w(TAG, "simpleUnEncryptFile: no file at " + path);
            return;
        }
        Log.i(TAG, "simpleUnEncryptFile: " + path + " (" + file.length() + " bytes) left as it is");
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String formatDuration(int seconds) {
        return formatDuration(seconds, seconds >= 3600);
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" when withHour is set. */
    public static String formatDuration(int seconds, boolean withHour) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (withHour) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes + hours * 60, secs);
    }
}

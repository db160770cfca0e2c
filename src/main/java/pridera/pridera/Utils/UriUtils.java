/*
 * Resolves a Uri to a readable local file path in tiers. file and scheme-less Uris return their
 * path directly. Document Uris on API 19 and up are mapped by provider authority to a storage path
 * or a MediaStore _data query, and other content Uris query _data directly. When that yields
 * nothing, including for other schemes, the content is copied into cache/uri and the copy's path
 * is returned. Null comes back for null input or a failed copy.
 */
package pridera.pridera.Utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转成本地文件路径（相册、文件管理器、file:// 都可以）
 */
public class UriUtils {

    public static String getPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // Example: Uri.parse("/sdcard/a.jpg") has no scheme and returns "/sdcard/a.jpg" unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // The version test must come first: DocumentsContract is absent below API 19, and
        // short-circuiting keeps it uncalled there. A document Uri whose lookup fails skips the
        // plain _data query and goes straight to copying.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String path = getDocumentPath(context, uri);
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            String path = getDataColumn(context, uri, null, null);
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        // 拿不到真实路径时复制到缓存目录
        return copyToCache(context, uri);
    }

    private static String getDocumentPath(Context context, Uri uri) {
        // Document ids have the form type:id; the authority decides how the id is read, and
        // unknown authorities yield null.
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            String[] split = docId.split(":");
            // Example: primary:DCIM/a.jpg becomes the external storage root plus /DCIM/a.jpg; ids
            // on other volumes yield null.
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // raw: ids already carry a path, so raw:/storage/x.pdf gives /storage/x.pdf. Other ids
            // must be numeric, or Long.valueOf throws and null is returned.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            Uri contentUri = null;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri == null) {
                return null;
            }
            // Example: image:42 queries the image table with _id = 42.
            return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return null;
    }

    /**
     * Reads the _data column of the first row only. Query errors such as a SecurityException are
     * printed and give null. The finally block closes the cursor on every path, including the
     * early return inside try.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Without a display name, the copy gets a timestamp name: uri_ followed by the current
        // milliseconds.
        if (TextUtils.isEmpty(name)) {
            name = "uri_" + System.currentTimeMillis();
        }
        // 只保留文件名，防止名字里带路径
        name = new File(name).getName();
        File dir = new File(context.getCacheDir(), "uri");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // A later copy with the same display name overwrites this file, since FileOutputStream
        // truncates it.
        File out = new File(dir, name);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A null stream from openInputStream gives null before the output file is created.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}

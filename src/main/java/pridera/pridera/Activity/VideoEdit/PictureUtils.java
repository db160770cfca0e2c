/*
 * File helpers for video editing: pick and create a working folder, write a bitmap into a folder
 * as a JPEG, and delete a file or a whole folder tree.
 */
package pridera.pridera.Activity.VideoEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {
    public static String getEditVideoDir(Context context) {
        File directoryPath = null;
        // External storage is used only when its state equals MEDIA_MOUNTED; otherwise the app's
        // internal cache folder is the root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断sd卡是否存在
            directoryPath = Environment.getExternalStorageDirectory();
        } else {//没内存卡就存机身内存
            directoryPath = context.getCacheDir();
        }
        // mkdirs also creates missing parents; getAbsolutePath drops the trailing slash, so a root
        // R yields R/EditVideo.
        File file = new File(directoryPath.getAbsolutePath() + "/EditVideo/");
        //判断文件目录是否存在
        if (!file.exists()) {
            boolean mkdir = file.mkdirs();
            if (mkdir) {
            }
        }
        return file.getAbsolutePath();
    }

    public static String saveBitmap(Bitmap bitmap, String path, String fileName) {
        // A null bitmap writes nothing and returns an empty string.
        if (bitmap == null) {
            return "";
        } else {
            File dir = new File(path);
            // mkdir creates only the last folder level, so the parent of path must already exist.
            if (!dir.exists())
                dir.mkdir();
            File file = new File(dir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at quality 80 on a 0 to 100 scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file.getAbsolutePath();
        }
    }

    /**
     * Depth-first: children go before their folder, because deleting a folder only succeeds once
     * it is empty; if listFiles returns null on an I/O error, only the folder's own delete is
     * tried, and plain files go straight to delete.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                if (files.length > 0)
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
            }
        }
        file.delete();
    }
}

/*
 * Keeps a context so callers resolve a picked image Uri with one argument; UriUtils.getPathFromUri
 * does the work.
 */
package pridera.pridera.Utils;

import android.content.Context;
import android.net.Uri;

/**
 * 相册选图返回的 Uri 转成图片路径
 */
public class ClipUtils {

    private Context context;

    public ClipUtils(Context context) {
        this.context = context;
    }

    public String getPath(Uri uri) {
        return UriUtils.getPathFromUri(context, uri);
    }
}

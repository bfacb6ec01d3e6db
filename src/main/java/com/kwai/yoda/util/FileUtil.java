/*
 * Resolves a Uri to a filesystem path for file and content schemes.
 */
package com.kwai.yoda.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

  private FileUtil() {
  }

  /** The file path behind a file or content URI, or null when it has none. */
  public static String getPath(Context context, Uri uri) {
    if (uri == null) {
      return null;
    }
    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
      return uri.getPath();
    }
    // Any other scheme, such as http, returns null without querying.
    if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
      return null;
    }
    String[] projection = {MediaStore.MediaColumns.DATA};
    // Try-with-resources closes the cursor on every path. A provider can return a null cursor or
    // an empty one, and both end in null.
    try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
      if (cursor != null && cursor.moveToFirst()) {
        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        // getColumnIndex gives -1 when the provider has no DATA column.
        return index < 0 ? null : cursor.getString(index);
      }
    } catch (RuntimeException e) {
      // Provider failures such as a SecurityException are logged, and the method returns null.
      YodaLogUtil.e("FileUtil", e);
    }
    return null;
  }
}

/*
 * File helpers for the log-file picker: the path behind a picked Uri, and a file's extension.
 */
package com.cybedex.networkengineer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * 由Uri得到文件路径：file:直接取路径；content:先按外部存储、下载的文档Uri解析，
     * 否则查询其_data列；取不到时为null
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A Uri without a scheme is read as a plain path, like a file: Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            //形如 primary:NetworkEngineer/LogFile/a.csv
            String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
            // The limit of 2 keeps any later colons in the path; ids of volumes other than
            // primary, or ids without a colon, give null.
            if ("primary".equalsIgnoreCase(split[0]) && split.length == 2) {
                // For primary:NetworkEngineer/LogFile/a.csv this yields the external storage root
                // followed by /NetworkEngineer/LogFile/a.csv.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            //下载目录的文档Id可能是 raw:/storage/.../a.csv
            String docId = DocumentsContract.getDocumentId(uri);
            // Download ids without the raw: prefix fall through to the _data query below.
            if (docId.startsWith("raw:")) {
                return docId.substring("raw:".length());
            }
        }
        return getDataColumn(context, uri);
    }

    //查询内容提供者的_data列
    private static String getDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            // A null cursor, an empty result, a missing column or an exception all end in null.
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on the early return from inside the try as well.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 取文件扩展名（不含点）：a/b.csv得到csv；没有扩展名或为null时为""
     */
    public static String getExtensionName(String filename) {
        if (filename == null) {
            return "";
        }
        // Taking only the part after the last slash keeps a dot in a folder name from counting:
        // x.y/b gives "".
        String name = filename.substring(filename.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A trailing dot gives "", while a leading dot counts: .csv gives csv.
        if (dot > -1 && dot < name.length() - 1) {
            return name.substring(dot + 1);
        }
        return "";
    }
}

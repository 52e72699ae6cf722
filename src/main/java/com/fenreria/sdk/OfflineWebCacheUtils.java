/*
 * Keeps URL-based files in an offlineweb folder under the app's cache directory. It builds file
 * names from URLs, finds or deletes cached files, and sums the folder's size. getOfflineCacheDir
 * is the shared entry point: it creates the folder on demand and returns null when it cannot.
 * LastModifiedComparator orders File objects by modification time.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.KeyEncoder;

import java.io.File;
import java.util.Comparator;

public class OfflineWebCacheUtils {


    /**
     * Returns 0 when the folder is unavailable. Otherwise it returns the byte count from
     * commons-io sizeOfDirectory, which includes nested files.
     */
    public static long getCacheSize(Context context) {
        String cacheFile;
        long cacheSize = 0;
        cacheFile = getOfflineCacheDir(context);
        if (cacheFile != null) {
            File file = new File(cacheFile);
            if (file.exists() && file.isDirectory()) {
                if (!file.exists()) {
                    throw new IllegalArgumentException(file + " does not exist");
                }
                if (!file.isDirectory()) {
                    throw new IllegalArgumentException(file + " is not a directory");
                }
                cacheSize = org.apache.commons.io.FileUtils.sizeOfDirectory(file);
            }
        }
        return cacheSize;
    }

    /**
     * 删除标示的文件缓存
     */
    public static boolean deleteCachedFile(Context context, String key) {
        String folder = getOfflineCacheDir(context);
        File file=new File(folder,key);
        // A missing file returns false, the same result as a failed delete.
        if(file.exists()){
           return file.delete();
        }
        return false;
    }

    /**
     * 生成缓存文件名称
     */
    public static String buildCacheFileName(String remoteUrl, boolean trimQuery) {
        String temp = remoteUrl;
        if (trimQuery) {
            temp = UrlUtils.stripQuery(remoteUrl);
        }
        String hash = KeyEncoder.encode(temp);
        // For example, a hashCode of 97 gives the prefix 61, and a negative hashCode gives eight
        // hex digits with no minus sign.
        return Integer.toHexString(temp.hashCode()) + hash;
    }

    public static String findCachedFile(String folder, String remoteUrl, boolean trimQuery) {
        // This uses the same name rule, so trimQuery must match the value used when the file was
        // stored.
        String fileName = buildCacheFileName(remoteUrl, trimQuery);
        File file = new File(folder, fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    public static String getOfflineCacheDir(Context context) {
        String dirPath;
        if (context.getCacheDir() != null) {
            // Prefers the internal cache directory and falls back to the external one only when
            // the internal one is null.
            dirPath = context.getCacheDir()+File.separator+"offlineweb";
        } else {
            dirPath = context.getExternalCacheDir()+File.separator+"offlineweb";
        }
        File offlineWebCacheDir = new File(dirPath);
        if (!offlineWebCacheDir.exists()) {
            // mkdir creates only the last folder level, and a failure makes this method return
            // null.
            boolean isSuccess = offlineWebCacheDir.mkdir();
            if (!isSuccess) {
                dirPath = null;
            }
        }
        return dirPath;
    }

    /**
     * Sorts older files first, and equal times compare as 0; both arguments must be File or the
     * cast throws.
     */
    public static class LastModifiedComparator implements Comparator{

        @Override
        public int compare(Object o1, Object o2) {
            File file1 = (File) o1;
            File file2 = (File) o2;

            if (file1.lastModified() > file2.lastModified()) {
                return 1;
            } else if (file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

}

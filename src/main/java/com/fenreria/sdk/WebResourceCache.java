/*
 * Keeps cached web responses on disk under one cache directory. writeBody stores a response body
 * under a file name built from the URL, saveHeaders stores its headers as a JSON object of string
 * arrays in a sibling file ending in "_headers", and readHeaders parses that file back into a map.
 * findResourceCache checks a cached body against the stored Content-Length, and isStale compares
 * Cache-Control max-age with the stored Response-Time in epoch seconds. removeResource and
 * pruneCache delete files tied to entries kept in the ConfigCache.
 */
package com.fenreria.sdk;

import android.content.Context;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebResourceCache {

    public final Context context;
    public final ConfigCache storage;
    /**
     * Computed once in the constructor; headersFile and writeBody build every path from it.
     */
    public final String cacheDir;

    /**
     * Returns the cached file of the url, or null if it is missing or its length
     * differs from the stored Content-Length header.
     */
    public File findResourceCache(String url) {
        String filePath = OfflineWebCacheUtils.findCachedFile(cacheDir, url, false);
        if (filePath == null) {
            return null;
        }
        // With no headers file the map is null and the length check below is skipped, so the file
        // is returned as is.
        Map<String, List<String>> headers = readHeaders(url);
        long contentLength = 0;
        String value = null;
        if (headers != null) {
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) it.next();
                String k = entry.getKey();
                List<String> values = entry.getValue();
                if (values == null || values.size() == 0) {
                    continue;
                }
                // value holds the first value of the current key and is cleared unless that key
                // matches Content-Length case-insensitively, so after the loop it is non-null only
                // when the header was found.
                value = values.get(0);
                if (k.equalsIgnoreCase("Content-Length")) {
                    break;
                } else {
                    value = null;
                }
            }
        }
        // A value that does not parse leaves contentLength at 0, which turns the length check off.
        if (value != null) {
            try {
                contentLength = Long.parseLong(value);
            } catch (Exception e) {
            }
        }
        File file = new File(filePath);
        // A stored length of 2048 with a 2000-byte file returns null; a missing or zero length
        // returns the file whatever its size.
        if (contentLength != 0 && contentLength != file.length()) {
            String.format(Locale.ENGLISH, "findResourceCache error, file length: (%d) != contentLength: (%d)",
                    Long.valueOf(file.length()), Long.valueOf(contentLength));
            return null;
        }
        return file;
    }

    public void saveHeaders(String url, Map<String, List<String>> headers) {
        JSONObject json = new JSONObject();

        // A null key cannot be a JSON name, so such entries are dropped.
        for (String k : headers.keySet()) {
            if (k == null) {
                continue;
            }

            List<String> vs = headers.get(k);
            JSONArray arr = new JSONArray(vs);
            try {
                json.put(k, arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The headers already on disk are read before being overwritten, so their Response-Time is
        // kept and the freshness window counts from the first save; only a first save stamps the
        // current time.
        Map<String, List<String>> oriHeaders = readHeaders(url);
        int responseTime = getResponseTime(oriHeaders);
        if (responseTime == 0) {
            responseTime = (int)(System.currentTimeMillis() / 1000);
        }
        List<String> responseTimeL = new ArrayList<>();
        responseTimeL.add(String.valueOf(responseTime));
        try {
            // This put replaces any Response-Time key that came with the new headers.
            json.put("Response-Time", new JSONArray(responseTimeL));
        } catch (JSONException e) {}
        if (oriHeaders != null) {
            Iterator it = oriHeaders.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) it.next();
                String k = entry.getKey();
                List<String> values = entry.getValue();
                if (values == null) {
                    continue;
                }
                // json.has is case-sensitive, so an old Content-Type is still copied when the new
                // headers carry it under another casing, such as "content-type"; the loop stops
                // after the first case-insensitive match.
                if ("Content-Type".equalsIgnoreCase(k) && !json.has("Content-Type")) {
                    JSONArray arr = new JSONArray(values);
                    try {
                        json.put("Content-Type", arr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        File target = headersFile(this.cacheDir, url);
        String content = json.toString();
        try {
            // The false argument overwrites any previous headers file instead of appending.
            FileUtils.writeStringToFile(target, content, org.apache.commons.io.Charsets.toCharset("utf-8"), false);
            UrlUtils.stripQuery(url);
            target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public String writeBody(String url, byte[] body) {
        // The file name uses the same builder and flag as headersFile, so this body and its
        // headers file sit side by side in cacheDir.
        String fileName = OfflineWebCacheUtils.buildCacheFileName(url, true);
        String path = this.cacheDir + File.separator + fileName;
        File target = new File(path);
        long len = body.length;
        try {
            FileOutputStream outputStream = null;
            try {
                // The false argument truncates an existing body, so a shorter new body leaves no
                // old bytes behind.
                outputStream = FileUtils.openOutputStream(target, false);
                outputStream.write(body, 0, (int)len);
                outputStream.close();
            } finally {
                // The close in finally covers a write that throws before the first close.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {}
                }
            }
            UrlUtils.stripQuery(url);
            target.getAbsolutePath();
            // Returns the full path on success, or null after an IOException.
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public WebResourceCache(Context context, ConfigCache storage) {

        this.context = context;
        this.storage = storage;
        this.cacheDir = OfflineWebCacheUtils.getOfflineCacheDir(context);
    }

    /**
     * Returns false only when the URL has no entry; once an entry exists, it returns true even if
     * some files were not deleted.
     */
    public boolean removeResource(String url) {
        OfflineConfig entry = this.storage.getEntry(url);
        if (entry == null) {
            return false;
        }
        OfflineConfig.AssetConfig html = entry.getHtml();
        if (html != null) {
            String path = html.getPath();
            if (path != null) {
                File content = new File(path);
                String name = content.getName();
                // Files are deleted by name only, so the stored paths are assumed to point into
                // the cache directory.
                OfflineWebCacheUtils.deleteCachedFile(this.context, name);

                // The body's headers file is deleted with it, named by appending "_headers" to the
                // stored path.
                File meta = new File(headersFileName(path));
                String metaName = meta.getName();
                OfflineWebCacheUtils.deleteCachedFile(this.context, metaName);
            }
        }
        List<OfflineConfig.AssetConfig> resources = entry.getResources();
        if (resources != null) {
            for (OfflineConfig.AssetConfig resource : resources) {
                String path = resource.getPath();
                if (path == null) {
                    continue;
                }
                File content = new File(path);
                String name = content.getName();
                OfflineWebCacheUtils.deleteCachedFile(this.context, name);

                File meta = new File(headersFileName(path));
                String metaName = meta.getName();
                OfflineWebCacheUtils.deleteCachedFile(this.context, metaName);
            }
        }
        // delete the url's entry file and, once it is gone, drop the entry
        if (url != null && url.length() != 0) {
            boolean deleted = false;
            String dir = OfflineWebCacheUtils.getOfflineCacheDir(this.context);
            if (dir != null) {
                String entryName = ConfigStore.buildConfigFileName(url);
                String entryPath = dir + File.separator + entryName;
                File entryFile = new File(entryPath);
                if (entryFile.exists()) {
                    deleted = entryFile.delete();
                }
            }
            if (deleted) {
                // The entry is keyed by the URL without its query, so URLs that differ only in
                // their query share one entry.
                this.storage.configs.remove(UrlUtils.stripQuery(url));
            }
        }
        return true;
    }


    /**
     * Returns 0 when headers are null or when no Response-Time value parses as an int; callers
     * treat 0 as unknown.
     */
    public static int getResponseTime(Map<String, List<String>> headers) {
        if (headers == null) {
            return 0;
        }

        int responseTime = 0;

        Iterator it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) it.next();
            String k = entry.getKey();
            List<String> values = entry.getValue();
            if (values == null || values.size() == 0) {
                continue;
            }
            String value = values.get(0);
            // The key is matched case-insensitively, and a value that does not parse is skipped so
            // that a later matching key can still supply the time.
            if (k.equalsIgnoreCase("Response-Time")) {
                try {
                    responseTime = Integer.parseInt(value);
                    break;
                } catch (Exception e) {
                }
            }
        }
        return responseTime;
    }

    // name of the file holding the headers of a cached file
    public static String headersFileName(String filename) {
        // For example, "abc" becomes "abc_headers".
        return filename + "_headers";
    }

    public static File headersFile(String dir, String url) {
		return new File(dir, headersFileName(OfflineWebCacheUtils.buildCacheFileName(url, true)));
	}

    /**
     * Synchronized so that two prunes on this instance do not walk and delete in the same
     * directory at once.
     */
    public final synchronized void pruneCache() {
        Collection<OfflineConfig> allEntries = this.storage.getEntries();
        // Paths are compared as strings with getAbsolutePath below, so entry paths must be
        // absolute and in the same form, or their files are deleted.
        Set<String> activePaths = new HashSet<>();
        for (OfflineConfig e : allEntries) {
            if (e.getHtml() != null && e.getHtml().getPath() != null) {
                activePaths.add(e.getHtml().getPath());
                activePaths.add(headersFileName(e.getHtml().getPath()));
            }
            List<OfflineConfig.AssetConfig> rs = e.getResources();
            if (rs == null) {
                continue;
            }
            for (OfflineConfig.AssetConfig r : rs) {
                if (r == null || r.getPath() == null) {
                    continue;
                }
                activePaths.add(r.getPath());
                activePaths.add(headersFileName(r.getPath()));
            }
        }
        String cacheDir = OfflineWebCacheUtils.getOfflineCacheDir(this.context);
        if (cacheDir == null) {
            return;
        }
        File[] files = new File(cacheDir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String filePath = f.getAbsolutePath();
            // Files ending in "_config" are kept even if no entry lists them.
            if (filePath.endsWith("_config")) {
                continue;
            }
            if (!activePaths.contains(filePath)) {
                f.delete();
                f.getName();
            }
        }
    }

    /**
     * Whether the cached response of the url has outlived its Cache-Control max-age.
     */
    public boolean isStale(String url) {
        // With no readable headers the response counts as stale.
        Map<String, List<String>> headers = readHeaders(url);
        if (headers == null) {
            return true;
        }

        int maxAge = 0;
        boolean hasMaxAge = false;

        Iterator it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<String>> entry = (Map.Entry<String, List<String>>) it.next();
            String k = entry.getKey();
            List<String> values = entry.getValue();
            if (values == null || values.size() == 0) {
                continue;
            }
            String value = values.get(0);
            // Each Cache-Control key resets the result, so when casing variants give several keys,
            // the last one iterated decides.
            if (k.equalsIgnoreCase("Cache-Control")) {
                maxAge = 0;
                hasMaxAge = false;
                if (value == null) {
                    continue;
                }
                String[] vs = value.toLowerCase().split(",");
                // Anchored pattern: a directive counts only as exactly max-age=N, once the spaces
                // around it are trimmed after the comma split.
                Pattern p = Pattern.compile("^max-age=(\\d+)$");
                for (String v : vs) {
                    Matcher m = p.matcher(v.trim());
                    // For "public, max-age=600" the second part trims to "max-age=600" and gives
                    // 600; digits too long for an int fail to parse, and the loop moves to the
                    // next directive.
                    if (m.find()) {
                        String s = m.group(1);
                        try {
                            maxAge = Integer.parseInt(s);
                            hasMaxAge = true;
                            break;
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        int responseTime = getResponseTime(headers);
        // Without a max-age directive the response stays stale.
        boolean isStale = true;

        if (hasMaxAge) {
            long now = (int)(System.currentTimeMillis() / 1000);
            // Fresh only when max-age and Response-Time are both positive and now is within the
            // window; with Response-Time 1000 and max-age 600, now 1600 is fresh and 1601 is
            // stale, and max-age=0 is always stale.
            isStale = maxAge > 0 && responseTime > 0 && now <= (responseTime + maxAge) ? false : true;
        }
        UrlUtils.stripQuery(url);
        long timestamp = System.currentTimeMillis() / 1000;

        return isStale;
    }

    public Map<String, List<String>> readHeaders(String url) {
        File target = headersFile(this.cacheDir, url);

        // Returns null when the file is missing, cannot be read or is not a JSON object.
        if (!target.exists()) {
            return null;
        }

        String text = null;
        try {
            text = FileUtils.readFileToString(target, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (text == null) {
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return null;
        }

        Map<String, List<String>> result = new HashMap<>();

        Iterator<String> keys = json.keys();
        while(keys.hasNext()) {
            String k = keys.next();
            // Names whose value is not a JSON array are skipped, so the map holds only list-valued
            // headers.
            JSONArray arr = json.optJSONArray(k);
            if (arr == null) {
                continue;
            }
            List<String> values = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                String value = arr.optString(i);
                if (value != null) {
                    values.add(value);
                }
            }
            result.put(k, values);
        }
        return result;
    }
}

/*
 * Static entry points over the template and plugin caches: template ids per rit from the
 * template_diff_new table, cached template lookup with its last-use time recorded in the
 * background, a check for a template plugin in JSON, the current plugin package, and removal of
 * the on-disk plugin cache.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.template.config.DynamicManager;
import com.bytedance.sdk.component.adexpress.model.PluginPackage;
import com.bytedance.sdk.component.adexpress.model.TemplateInfo;
import com.bytedance.sdk.component.thread.TaskScheduler;

import java.io.File;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class TemplateManager {

    /**
     * Monitor shared with TemplateTimeUpdateTask so template time writes run one at a time.
     */
    public static Object LOCK = new Object();

    public static boolean isEnabled() {
        return PluginCacheManager.getInstance().enabled;
    }

    /**
     * Returns null when rit is empty, the template database is absent or the query gives no
     * cursor; otherwise the set of id column values, empty if no row matches, with repeated ids
     * kept once.
     */
    public static Set<String> getTemplateIds(String rit) {
        Objects.requireNonNull(TemplateCache.getInstance());
        boolean empty = TextUtils.isEmpty(rit);
        HashSet<String> ids = null;
        if (!empty) {
            Objects.requireNonNull(BitmapResult.getInstance());
            if (!TextUtils.isEmpty(rit) && DynamicManager.getInstance().templateDb != null) {
                HashSet<String> result = new HashSet<>();
                Cursor cursor = DynamicManager.getInstance().templateDb
                        .query("template_diff_new", null, "rit=?", new String[]{rit}, null, null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            result.add(cursor.getString(cursor.getColumnIndex("id")));
                        }
                    } finally {
                        cursor.close();
                    }
                    ids = result;
                }
            }
        }
        return ids;
    }

    public static TemplateInfo getTemplate(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        TemplateInfo info = TemplateCache.getInstance().getTemplate(id);
        if (info != null) {
            // The in-memory info is stamped at once, while the stored copy is updated later by
            // TemplateTimeUpdateTask.
            info.updateTime = System.currentTimeMillis();
            TaskScheduler.submit(
                    new TemplateTimeUpdateTask("updateTmplTime", info),
                    10);
        }

        return info;
    }

    public static boolean hasTemplatePlugin(JSONObject json) {
        if (json == null) {
            return false;
        }

        // opt gives null for a missing key, and a value whose string form is empty also counts as
        // no plugin.
        Object plugin = json.opt("template_Plugin");
        return plugin != null && !TextUtils.isEmpty(plugin.toString());
    }

    public static PluginPackage getPluginPackage() {
        Objects.requireNonNull(PluginCacheManager.getInstance());
        return PluginManager.getPluginPackage();
    }

    public static void clearCache() {
        try {
            PluginManager.reset();
            final File pluginDir = PluginCacheManager.getPluginDir();
            if (pluginDir != null && pluginDir.exists()) {
                // Deletes the plugin directory's parent, removing its siblings too, and deletes
                // the directory itself only when it has no parent; any failure is ignored.
                if (pluginDir.getParentFile() != null) {
                    com.bytedance.sdk.component.utils.FileUtils.delete(pluginDir.getParentFile());
                } else {
                    com.bytedance.sdk.component.utils.FileUtils.delete(pluginDir);
                }
            }

        } catch (Throwable ignore) {

        }
    }

}

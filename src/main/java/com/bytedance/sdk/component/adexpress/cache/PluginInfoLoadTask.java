/*
 * Restores the saved plugin package from temp_pkg_info.json in the plugin directory on a
 * background thread and publishes it through PluginManager.pluginPackage. Whether or not reading
 * and parsing succeed, it then clears the cache manager's loading flag, calls onPluginInfoLoaded
 * and refresh(false), and finally posts onPluginLoaded to the plugin listener's handler.
 */
package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.template.config.DynamicManager;
import com.bytedance.sdk.component.adexpress.model.PluginPackage;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.ObjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class PluginInfoLoadTask extends NamedRunnable {
    public final PluginCacheManager cacheManager;

    public PluginInfoLoadTask(PluginCacheManager cacheManager, String tag) {
        super(tag);
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        InputStream bis = null;
        // Restore the cached plugin package description from disk
        try {
            File pluginDir = PluginCacheManager.getPluginDir();
            File pluginInfoFile = new File(pluginDir, "temp_pkg_info.json");
            Long fileLength = pluginInfoFile.length();
            // length() is 0 for a missing or empty file, so both cases skip the read and leave the
            // current package unchanged.
            if (fileLength > 0 && pluginInfoFile.exists() && pluginInfoFile.isFile()) {
                byte[] buffer = new byte[fileLength.intValue()];
                bis = new FileInputStream(pluginInfoFile);
                bis.read(buffer);
                String pluginInfoStr = new String(buffer, "utf-8");
                PluginPackage pluginPackage = PluginPackage.parse(new JSONObject(pluginInfoStr));
                // parse returns null when name, version or main is empty, so an invalid file never
                // replaces the current package.
                if (pluginPackage != null) {
                    PluginManager.pluginPackage = pluginPackage;
                }
            }
        } catch (Throwable ignore) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignore) {
                }
            }
        }

        // Reached even when reading failed, because every error above is swallowed; the loading
        // flag is cleared before the callbacks run.
        cacheManager.loading.set(false);
        cacheManager.onPluginInfoLoaded();
        cacheManager.refresh(false);

        if (DynamicManager.getInstance().pluginListener != null
                && ObjectUtils.isValid(DynamicManager.getInstance().pluginListener.getTarget())) {
            DynamicManager.getInstance().pluginListener.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the listener may be cleared between posting and
                    // running.
                    if (DynamicManager.getInstance().pluginListener != null) {
                        DynamicManager.getInstance().pluginListener.onPluginLoaded();
                    }
                }
            });
        }
    }
}

/*
 * Describes an offline page package: an HTML asset, its source URL and a list of resource assets,
 * each with a stored local path and two timestamps, mapped to JSON by the serialized names. A
 * freshly read config can be folded into an existing one with mergeWith. Resources are recorded
 * one at a time through putResource or updateResource, which update the entry with a matching URL
 * in place or else append a new one. isValid checks that each non-null asset has a path.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OfflineConfig {

    /**
     * One cached file: its URL, local path, a response time and an update time. size is transient,
     * so it is neither serialized nor compared in equals or hashCode.
     */
    public static class AssetConfig {
        public transient long size;

        @SerializedName("url")
        private String url;

        @SerializedName("path")
        private String path;

        @SerializedName("response_time")
        private long responseTime;

        @SerializedName("update_time")
        private long updateTime;

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof OfflineConfig.AssetConfig)) return false;
            OfflineConfig.AssetConfig other = (OfflineConfig.AssetConfig) o;
            final java.lang.Object this$url = this.url;
            final java.lang.Object other$url = other.url;
            if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
            final java.lang.Object this$path = this.path;
            final java.lang.Object other$path = other.path;
            if (this$path == null ? other$path != null : !this$path.equals(other$path)) return false;
            if (this.responseTime != other.responseTime) return false;
            if (this.updateTime != other.updateTime) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Folds each field into the hash with multiplier 59, using 43 for a null reference;
            // longs are reduced to an int by XORing their upper and lower 32 bits, so 2^32+1
            // contributes 0.
            final int PRIME = 59;
            int result = 1;
            final java.lang.Object $url = this.url;
            result = result * PRIME + ($url == null ? 43 : $url.hashCode());
            final java.lang.Object $path = this.path;
            result = result * PRIME + ($path == null ? 43 : $path.hashCode());
            final long $responseTime = this.responseTime;
            result = result * PRIME + (int) ($responseTime >>> 32 ^ $responseTime);
            final long $updateTime = this.updateTime;
            result = result * PRIME + (int) ($updateTime >>> 32 ^ $updateTime);
            return result;
        }

        /**
         * 合并配置：响应时间优先取传入配置中大于0的值，更新时间优先取自身大于0的值
         */
        public OfflineConfig.AssetConfig mergeWith(OfflineConfig.AssetConfig config) {
            // The result keeps this URL and path; e.g. this responseTime 100 and updateTime 0
            // merged with config values 200 and 50 gives 200 and 50. A null config keeps this
            // response time, and size is never copied.
            OfflineConfig.AssetConfig res = new OfflineConfig.AssetConfig();
            res.url = url;
            res.path = path;
            res.responseTime = (config != null && config.responseTime > 0) ? config.responseTime : responseTime;
            // When this update time is not positive and config is null, the result's update time
            // stays at the default 0.
            if (updateTime > 0) {
                res.updateTime = updateTime;
            } else if (config != null) {
                res.updateTime = config.updateTime;
            }
            return res;
        }

        @Override
        public String toString() {
            return "OfflineConfig.AssetConfig(url=" + this.url + ", path=" + this.path + ", responseTime=" + this.responseTime + ", updateTime=" + this.updateTime + ")";
        }

        public String getUrl() {
            return this.url;
        }

        public String getPath() {
            return this.path;
        }

        public long getResponseTime() {
            return this.responseTime;
        }

        public long getUpdateTime() {
            return this.updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setResponseTime(long responseTime) {
            this.responseTime = responseTime;
        }
        public void setSize(long size) {
            this.size = size;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    @SerializedName("html_url")
    private String htmlUrl;

    @SerializedName("html")
    private OfflineConfig.AssetConfig html;

    @SerializedName("resources")
    private List<OfflineConfig.AssetConfig> resources;

    /**
     * Transient and excluded from equals and hashCode, so two configs differing only in it compare
     * equal; toString still shows it.
     */
    public transient long lastModified;


    @Override
    public boolean equals(Object o) {
        // resources is compared with List.equals, so the order of entries matters as well as their
        // contents.
        if (o == this) return true;
        if (!(o instanceof OfflineConfig)) return false;
        OfflineConfig other = (OfflineConfig) o;
        final java.lang.Object this$htmlUrl = this.htmlUrl;
        final java.lang.Object other$htmlUrl = other.htmlUrl;
        if (this$htmlUrl == null ? other$htmlUrl != null : !this$htmlUrl.equals(other$htmlUrl)) return false;
        final java.lang.Object this$html = this.html;
        final java.lang.Object other$html = other.html;
        if (this$html == null ? other$html != null : !this$html.equals(other$html)) return false;
        final java.lang.Object this$resources = this.resources;
        final java.lang.Object other$resources = other.resources;
        if (this$resources == null ? other$resources != null : !this$resources.equals(other$resources)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $htmlUrl = this.htmlUrl;
        result = result * PRIME + ($htmlUrl == null ? 43 : $htmlUrl.hashCode());
        final java.lang.Object $html = this.html;
        result = result * PRIME + ($html == null ? 43 : $html.hashCode());
        final java.lang.Object $resources = this.resources;
        result = result * PRIME + ($resources == null ? 43 : $resources.hashCode());
        return result;
    }

    /**
     * Builds a new config from this one's htmlUrl, html and resource list, taking times from
     * config as AssetConfig.mergeWith does; html and config must be non-null here. Resources only
     * present in config are dropped, resources absent from config keep their own times, and
     * lastModified is not carried over.
     */
    public OfflineConfig mergeWith(OfflineConfig config) {
        OfflineConfig res = new OfflineConfig();
        res.htmlUrl = htmlUrl;
        res.html = html.mergeWith(config.html);
        // A null list stays null in the result rather than becoming empty.
        if (resources != null) {
            List<OfflineConfig.AssetConfig> list = new ArrayList<>();
            for (OfflineConfig.AssetConfig src : resources) {
                list.add(src.mergeWith(config.findResourceByUrl(src.getUrl())));
            }
            res.resources = list;
        }
        return res;
    }


    @Override
    public String toString() {
        return "OfflineConfig(htmlUrl=" + this.htmlUrl + ", html=" + this.html + ", resources=" + this.resources + ", lastModified=" + this.lastModified + ")";
    }

    public String getHtmlUrl() {
        return this.htmlUrl;
    }

    public void setHtml(OfflineConfig.AssetConfig html) {
        this.html = html;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public List<OfflineConfig.AssetConfig> getResources() {
        return this.resources;
    }


    public OfflineConfig.AssetConfig getHtml() {
        return this.html;
    }

    /**
     * Null html, a null list and null entries are accepted; only a present asset with a null or
     * empty path makes the config invalid.
     */
    public boolean isValid() {
        if (html != null && TextUtils.isEmpty(html.getPath())) {
            return false;
        }
        if (resources != null) {
            for (OfflineConfig.AssetConfig config : resources) {
                if (config != null && TextUtils.isEmpty(config.getPath())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The list is created lazily; duplicate URLs are not checked here, unlike putResource.
     */
    public void addResource(OfflineConfig.AssetConfig config) {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        resources.add(config);
    }

    /**
     * Returns the first entry whose URL matches, with TextUtils.equals treating two nulls as
     * equal; null when nothing matches or the list is null.
     */
    public OfflineConfig.AssetConfig findResourceByUrl(String url) {
        if (resources == null) {
            return null;
        }
        for (OfflineConfig.AssetConfig config : resources) {
            if (TextUtils.equals(config.getUrl(), url)) {
                return config;
            }
        }
        return null;
    }

    /**
     * 缓存资源
     */
    public void putResource(String url, OfflineConfig.AssetConfig assetConfig) {
        // 查找是否已经存在同名资源
        if (this.resources != null) {
            // Only the first entry with this URL changes, and that entry object is mutated, so any
            // holder of it sees the new path and times.
            for (OfflineConfig.AssetConfig res : this.resources) {
                if (TextUtils.equals(res.getUrl(), url)) {
                    // 如果已存在，则更新已存在的数据，并返回
                    res.setPath(assetConfig.getPath());
                    res.setResponseTime(assetConfig.getResponseTime());
                    res.setUpdateTime(assetConfig.getUpdateTime());
                    return;
                }
            }
        } else {
            this.resources = new ArrayList<>();
        }

        // A new entry is built instead of storing assetConfig, so later setter calls on the
        // argument don't reach the list; size is not copied.
        OfflineConfig.AssetConfig res = new OfflineConfig.AssetConfig();
        res.setUrl(url);
        res.setPath(assetConfig.getPath());
        res.setResponseTime(assetConfig.getResponseTime());
        res.setUpdateTime(assetConfig.getUpdateTime());
        this.resources.add(res);
    }

    /**
     * Records a download; e.g. a new URL at 1000 gets both times 1000, and updating it later at
     * 2000 keeps responseTime 1000 while updateTime becomes 2000.
     */
    public void updateResource(String url, String assetPath, long timestamp) {
        // 查找是否已经存在同名资源
        if (this.resources != null) {
            for (OfflineConfig.AssetConfig res : this.resources) {
                if (TextUtils.equals(res.getUrl(), url)) {
                    // 如果已存在，则更新已存在的数据，并返回
                    // 更新资源路径
                    res.setPath(assetPath);
                    // 首次缓存时写入
                    if (res.getResponseTime() == 0) {
                        res.setResponseTime(timestamp);
                    }
                    res.setUpdateTime(timestamp);
                    return;
                }
            }
        } else {
            this.resources = new ArrayList<>();
        }

        OfflineConfig.AssetConfig res = new OfflineConfig.AssetConfig();
        res.setUrl(url);
        res.setPath(assetPath);
        res.setResponseTime(timestamp);
        res.setUpdateTime(timestamp);
        this.resources.add(res);
    }
}

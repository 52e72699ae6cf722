/*
 * Plain holder of a template's name, version, md5, url, hash and path.
 */
package com.bytedance.sdk.component.adexpress.model;

public class TemplateBasicInfo {
    public String name;
    public String version;
    public String md5;
    public String url;
    public String fileHash;
    public String filePath;
}

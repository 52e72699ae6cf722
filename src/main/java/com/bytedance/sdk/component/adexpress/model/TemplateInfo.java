/*
 * Template record by id and rit; getTemplate sets updateTime to currentTimeMillis.
 */
package com.bytedance.sdk.component.adexpress.model;

public class TemplateInfo {
    public String name;
    public String version;
    public String md5;
    public String url;
    public Long updateTime;
    public String id;
    public String rit;
}

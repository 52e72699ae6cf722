/*
 * Holds the parameters of one template render request: JSON data, template identifiers, render
 * type, click and retry settings, timing values, extras and a VideoListener. Builder has no
 * setters or build method, so callers fill its public fields directly and pass it to the AdRequest
 * constructor, which copies every field one-to-one.
 */
package com.bytedance.sdk.component.adexpress.callback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 模板渲染请求参数，通过{@link Builder}构造
 */
public class AdRequest {

  public JSONObject jsonData;
  public String templateId;
  public int renderType;
  public String templateType;
  public String templateName;
  public String layoutName;
  public boolean clickable;
  public VideoListener videoListener;
  public int maxRetry;
  public long startTime;
  /**
   * TimeoutInterceptor reads this as milliseconds. Any negative value fails the render at once
   * with code 107, and 0 schedules the timeout with no delay.
   */
  public int timeout;
  public Map<String, String> extras;
  public boolean enabled;

  public AdRequest(Builder builder) {
    this.jsonData = builder.jsonData;
    this.templateId = builder.templateId;
    this.videoListener = builder.videoListener;
    this.timeout = builder.timeout;
    this.templateType = builder.templateType;
    this.templateName = builder.templateName;
    this.layoutName = builder.layoutName;
    this.clickable = builder.clickable;
    this.maxRetry = builder.maxRetry;
    this.startTime = builder.startTime;
    this.renderType = builder.renderType;
    this.extras = builder.extras;
    this.enabled = builder.enabled;
  }


  public static final class Builder {

    public JSONObject jsonData;
    public String templateId;
    public int renderType;
    public String templateType;
    public String templateName;
    public String layoutName;
    public boolean clickable;
    public VideoListener videoListener;
    public int maxRetry;
    public long startTime;
    public int timeout;
    public boolean enabled;
    public Map<String, String> extras;

    public Builder() {
    }
  }


}

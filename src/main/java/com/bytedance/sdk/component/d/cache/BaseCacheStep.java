/*
 * Common abstract base that each cache pipeline step here extends.
 */
package com.bytedance.sdk.component.d.cache;

public abstract class BaseCacheStep implements CacheStep {
}

package com.fenreria.sdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Host replacements (original host -> replacement host) and the custom stats domain; empty until a
 * config fills them.
 */
public class DomainTable {
    public final int version;
    public final Map<String, String> mappings = new HashMap<>();
    public String customDomain;

    public DomainTable(int version) {
        this.version = version;
    }

    public String getCustomDomain() {
        return customDomain;
    }
}

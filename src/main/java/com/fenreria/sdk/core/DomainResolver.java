/*
 * Finds a replacement host for a link's host in the shared domain table, whose single resolver
 * sits in Holder. resolveDomain returns null when there are no mappings, the remote flag disables
 * remapping, the link has no parsable host, or the mapped value is not usable.
 */
package com.fenreria.sdk.core;

import com.google.gson.JsonElement;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class DomainResolver {
    public static class Holder {
        public static final DomainResolver INSTANCE = new DomainResolver();
    }

    public static final DomainTable domainMap = new DomainTable(0);

    public String resolveDomain(String srcLink) {
        DomainTable table = DomainResolver.domainMap;
        Map map = (Map) table.mappings;
        if (map == null) {
            return null;
        }

        // Remapping is turned off when the remote flag is "0".
        JsonElement cfg = RemoteConfig.Holder.INSTANCE.domainFlag;
        // Compares the element's JSON text, so a numeric 0 matches; a JSON string prints with its
        // quotes.
        if (cfg != null && "0".equals(cfg.toString())) {
            return null;
        }

        String host = null;

        try {
            URL url = new URL(srcLink);
            host = url.getHost();
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

        if (host == null) {
            return null;
        }

        String remapDomain = (String) ((Map) table.mappings).get(host);
        // A mapping must contain a dot and not start with one: "a.b" passes, while ".b" and "ab"
        // give null.
        boolean valid = remapDomain != null
                && remapDomain.contains(".")
                && !remapDomain.startsWith(".");

        return valid ? remapDomain : null;
    }
}

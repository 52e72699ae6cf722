/*
 * Reads a parsed VAST DOM by XPath. The constructor picks the first Companion that has a
 * StaticResource child and keeps its image URL and size. Every getter runs a fresh query through
 * nodes, which gives an empty list when the document is null or evaluation throws. The helpers
 * text, attr, bigAttr and intAttr turn missing or bad values into null or 0 instead of throwing.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

/**
 * One parsed VAST answer (wrappers merged under one root): its media files, impressions, tracking
 * events and clicks, read by XPath; the parser fills in the chosen media file.
 */
public class AdModel {
    /**
     * May be null; then every query comes back empty and the companion fields keep their defaults,
     * a null url and 0 sizes.
     */
    public final Document document;
    /** The chosen media file: its size and URL. */
    public int videoWidth;
    public int videoHeight;
    public String link;
    /** The first static companion image, if any. */
    public String url;
    public int width;
    public int height;

    public AdModel(Document document) {
        this.document = document;
        if (document != null) {
            // Matches Companion elements anywhere that have a StaticResource child, and document
            // order decides which one is first.
            List<Node> companions = nodes("//Companion[StaticResource]");
            if (!companions.isEmpty()) {
                Element companion = (Element) companions.get(0);
                url = text(companion.getElementsByTagName("StaticResource").item(0));
                // A missing or non-integer width or height becomes 0.
                width = intAttr(companion, "width");
                height = intAttr(companion, "height");
            }
        }
    }

    public List<Node> nodes(String xpath) {
        List<Node> result = new ArrayList<>();
        if (document == null) return result;
        try {
            // A new XPath object is built on every call. If evaluate throws, the list stays empty.
            NodeList list = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, document, XPathConstants.NODESET);
            for (int i = 0; i < list.getLength(); i++) {
                result.add(list.item(i));
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /** The non-empty texts of the nodes at xpath. */
    public List<String> queryValues(String xpath) {
        List<String> values = new ArrayList<>();
        for (Node node : nodes(xpath)) {
            String value = text(node);
            // Texts are already trimmed, so nodes that hold only whitespace are dropped along with
            // null and empty ones.
            if (!TextUtils.isEmpty(value)) values.add(value);
        }
        return values;
    }

    public List<String> getUrlsByPath(String xpath) {
        // The same list as queryValues; nothing checks that the values are URLs.
        return queryValues(xpath);
    }

    public List<MediaFile> getMediaFiles() {
        List<MediaFile> files = new ArrayList<>();
        for (Node node : nodes("//MediaFile")) {
            Element e = (Element) node;
            MediaFile file = new MediaFile();
            file.value = text(e);
            file.id = attr(e, "id");
            file.delivery = attr(e, "delivery");
            file.type = attr(e, "type");
            // A missing attribute reads as an empty string, and BigInteger rejects that, so the
            // field is null. BigInteger also holds values past int range.
            file.bitrate = bigAttr(e, "bitrate");
            file.width = bigAttr(e, "width");
            file.height = bigAttr(e, "height");
            file.apiFramework = attr(e, "apiFramework");
            String scalable = attr(e, "scalable");
            // Boolean.valueOf is true only for "true" in any case, so "1" gives false, while a
            // missing attribute stays null.
            file.scalable = scalable == null ? null : Boolean.valueOf(scalable);
            String ratio = attr(e, "maintainAspectRatio");
            file.maintainAspectRatio = ratio == null ? null : Boolean.valueOf(ratio);
            files.add(file);
        }
        return files;
    }

    /** URLs by tracking event; progress maps each offset to its URLs. */
    public Map<TrackingEvent, Object> getTrackingEvents() {
        // Values differ by key. Ordinary events map to List<String>, but progress maps to a
        // HashMap from offset to URLs, so callers must cast by key.
        Map<TrackingEvent, Object> events = new HashMap<>();
        HashMap<String, List<String>> progress = new HashMap<>();
        for (Node node : nodes("//Linear/TrackingEvents/Tracking")) {
            String value = text(node);
            TrackingEvent event;
            try {
                // A missing event attribute gives null, so valueOf throws NullPointerException; an
                // unknown name throws IllegalArgumentException. Either way the node is skipped.
                event = TrackingEvent.valueOf(attr((Element) node, "event"));
            } catch (Exception e) {
                continue;
            }
            if (TextUtils.isEmpty(value)) continue;
            List<String> urls;
            if (event == TrackingEvent.progress) {
                // A missing offset becomes a null key, which HashMap allows, so all such URLs end
                // up together.
                String offset = attr((Element) node, "offset");
                urls = progress.get(offset);
                // For example, two progress entries with offset "00:00:05" give one key that holds
                // both URLs.
                if (urls == null) progress.put(offset, urls = new ArrayList<>());
            } else {
                urls = (List<String>) events.get(event);
                if (urls == null) events.put(event, urls = new ArrayList<>());
            }
            urls.add(value);
        }
        // The progress key is added only when at least one progress URL was found.
        if (!progress.isEmpty()) events.put(TrackingEvent.progress, progress);
        return events;
    }

    public TrackingGroup getTrackingGroup() {
        TrackingGroup group = new TrackingGroup();
        group.trackingUrls = queryValues("//VideoClicks/ClickTracking");
        return group;
    }

    public ClickInfo getClickInfo() {
        ClickInfo info = new ClickInfo();
        List<String> through = queryValues("//VideoClicks/ClickThrough");
        // Only the first ClickThrough is used, and clickUrl is null when there is none.
        info.clickUrl = through.isEmpty() ? null : through.get(0);
        return info;
    }

    public static class ClickInfo {
        public String clickUrl;
    }

    static String text(Node node) {
        // getTextContent joins all descendant text, and trim removes the whitespace that often
        // surrounds URLs inside elements.
        return node == null ? null : node.getTextContent().trim();
    }

    static String attr(Element e, String name) {
        // Keeps a missing attribute (null) apart from an empty one (""), which getAttribute alone
        // would merge.
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    static BigInteger bigAttr(Element e, String name) {
        try {
            // For example, " 720 " becomes 720, while "12.5" or "" throws and gives null.
            return new BigInteger(e.getAttribute(name).trim());
        } catch (Exception ex) {
            return null;
        }
    }

    static int intAttr(Element e, String name) {
        BigInteger value = bigAttr(e, name);
        // intValue keeps only the low 32 bits, so 4294967297 becomes 1.
        return value == null ? 0 : value.intValue();
    }
}

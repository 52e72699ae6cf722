/*
 * Reads a VAST XML document and appends its serialized VAST element to xmlBuffer. If the document
 * names a wrapper tag URI, it fetches that address over http or https and recurses into it. The
 * return value reports how the whole chain ended: 0 when a document has no wrapper, 2 for a
 * rejected or unreachable address, 3 when parsing fails, and 6 when the depth limit is hit.
 * xmlBuffer is never cleared, so it collects every document of the chain, outermost first, and
 * keeps growing across calls.
 */
package com.fenreria.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SettingContentRenderer {

    public EventCallback owner=null;
    public AdModel adModel=null;
    /**
     * This buffer is shared by every level of the recursion. Each level appends its own serialized
     * VAST element.
     */
    public StringBuilder xmlBuffer=new StringBuilder(500);

    public SettingContentRenderer(final EventCallback owner) {
        this.owner=owner;
    }

    /**
     * level counts wrapper hops, and callers start at 0. The caller keeps ownership of
     * inputStream, which is not closed here.
     */
    public final int parse2(final InputStream inputStream, final int level) {
        // Starting at 0, levels 0 to 4 each parse a document. The call at level 5 returns 6
        // without reading its stream, so at most five documents are processed.
        if (level >= 5) {
            return 6;
        }
        Document document=null;
        try {
            final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // If the parser does not support these entity features, the exception is ignored and
            // parsing goes ahead with its defaults.
            try {
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (final ParserConfigurationException ignored) {
            }
            final DocumentBuilder db = dbf.newDocumentBuilder();
            document = db.parse(inputStream);
            document.getDocumentElement().normalize();
        } catch (final Exception e) {
            e.getMessage();
        }
        // Any parse or setup exception above leaves document null, which is reported as 3.
        if (document == null) {
            return 3;
        }
        final NodeList root=document.getElementsByTagName("VAST");
        final Node node=root.item(0);

        // If serialization fails, s stays null and nothing is appended, but the wrapper lookup
        // below still runs.
        String s=null;
        try {
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The XML declaration is left out, so the concatenated documents in xmlBuffer carry no
            // repeated headers.
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            final StringWriter writer=new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            s=writer.toString();
        } catch (final Exception e) {
            e.getMessage();
        }
        if (s != null) {
            xmlBuffer.append(s);
        }

        // A wrapper points to the next VAST document; follow it, at most five levels deep
        NodeList items=document.getElementsByTagName("VASTAdTagURI");
        // Only the first VASTAdTagURI is followed. A document without one ends the chain with 0.
        if(items!=null && items.getLength()!=0){
            s =getFirstNonEmptyText(items.item(0));

            InputStream inputStream2=null;
            // Any exception in this block, including a null or malformed address from the text
            // lookup, returns 2.
            try {
                final URL url=new URL(s);
                final String protocol=url.getProtocol();
                // Only http and https addresses are allowed. A scheme such as file or ftp ends the
                // chain with 2.
                if(!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)){
                    return 2;
                }
                URLConnection urlConnection=url.openConnection();
                // HTTPS addresses are read through the HttpsURLConnection type, and all others
                // through the plain URLConnection.
                if(urlConnection instanceof HttpsURLConnection){
                    HttpsURLConnection httpsURLConnection=(HttpsURLConnection)url.openConnection();
                    inputStream2=httpsURLConnection.getInputStream();
                }
                else{
                    inputStream2=urlConnection.getInputStream();
                }
            } catch (final Exception e) {
                e.getMessage();
                return 2;
            }

            try {
                // The deeper level's result becomes this level's result. The finally block closes
                // the fetched stream only after the rest of the chain below it has finished.
                return parse2(inputStream2, level +1);
            } finally {
                try {
                    inputStream2.close();
                } catch (final IOException ignored) {
                }
            }
        }else{
            return 0;
        }
    }

    /** The first non-blank text of the node's children (text or CDATA), trimmed. */
    static String getFirstNonEmptyText(final Node childNode) {
        // Text and CDATA children are checked in order, and the first non-blank trimmed text wins:
        // a whitespace node followed by CDATA " tag " gives "tag". With no such children the
        // result is null. If every such child is blank, the last one's trimmed empty text is
        // returned.
        final NodeList nl=childNode.getChildNodes();
        String text=null;
        for (int i = 0; i < nl.getLength(); i++) {
            final Node child=nl.item(i);
            if (child.getNodeType() != Node.TEXT_NODE && child.getNodeType() != Node.CDATA_SECTION_NODE) {
                continue;
            }
            text=((org.w3c.dom.CharacterData) child).getData().trim();
            if (!text.isEmpty()) {
                break;
            }
        }
        return text;
    }
}

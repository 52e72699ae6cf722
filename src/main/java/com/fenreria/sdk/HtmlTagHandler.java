/*
 * Instances go to Html.fromHtml. After the first tag that Html does not know, the new handler
 * passes every SAX event to Html's own handler. Start and end elements go to the callback first
 * and reach Html only when the callback returns false. The callback writes into the Editable that
 * Html fills, which the output field tracks. Tags before that first unknown tag are handled by
 * Html alone.
 */
package com.fenreria.sdk;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Html.fromHtml tag handler that shows every start and end tag, with its attributes, to a
 * callback. Html hands a handler only the tags it does not know and no attributes, so at the first
 * such tag this puts itself between the parser and Html's own content handler.
 */
public class HtmlTagHandler implements Html.TagHandler {
    public interface Callback {
        /**
         * Returning true takes the tag away from Html; false lets Html treat it as usual.
         * Attributes are null for end tags.
         */
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    public final Callback callback;
    /**
     * Html's original handler. Once set, it also marks that the swap is done, so the swap happens
     * only once per instance.
     */
    public ContentHandler wrapped;
    /**
     * The Editable from the latest handleTag call, which Html makes for each tag it does not know.
     */
    public Editable output;

    public HtmlTagHandler(Callback callback) {
        this.callback = callback;
    }

    public static String getAttribute(Attributes attributes, String name) {
        // End tags bring null attributes, and those give null here instead of throwing.
        return attributes == null ? null : attributes.getValue(name);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        this.output = output;
        // The tag that starts the swap has already passed through Html's handler, so the callback
        // never sees its opening, only its end tag.
        if (wrapped == null) {
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(new ContentHandler() {
                @Override
                public void setDocumentLocator(Locator locator) {
                    wrapped.setDocumentLocator(locator);
                }

                @Override
                public void startDocument() throws SAXException {
                    wrapped.startDocument();
                }

                @Override
                public void endDocument() throws SAXException {
                    wrapped.endDocument();
                }

                @Override
                public void startPrefixMapping(String prefix, String uri) throws SAXException {
                    wrapped.startPrefixMapping(prefix, uri);
                }

                @Override
                public void endPrefixMapping(String prefix) throws SAXException {
                    wrapped.endPrefixMapping(prefix);
                }

                @Override
                public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
                    // On false, Html gets the tag and may call handleTag again for it; the wrapped
                    // check stops a second swap.
                    if (!callback.handleTag(true, localName, HtmlTagHandler.this.output, atts)) {
                        wrapped.startElement(uri, localName, qName, atts);
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    if (!callback.handleTag(false, localName, HtmlTagHandler.this.output, null)) {
                        wrapped.endElement(uri, localName, qName);
                    }
                }

                @Override
                public void characters(char[] ch, int start, int length) throws SAXException {
                    // Text always goes straight to Html, so it lands in output whatever the
                    // callback did with the tags around it.
                    wrapped.characters(ch, start, length);
                }

                @Override
                public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
                    wrapped.ignorableWhitespace(ch, start, length);
                }

                @Override
                public void processingInstruction(String target, String data) throws SAXException {
                    wrapped.processingInstruction(target, data);
                }

                @Override
                public void skippedEntity(String name) throws SAXException {
                    wrapped.skippedEntity(name);
                }
            });
        }
    }
}

/*
 * Styles text between <myfont> tags by putting this handler between the SAX parser and the content
 * handler Html already uses. Each SAX call is forwarded to that handler, so Html still builds the
 * text. startElement copies the attributes of each myfont element into pendingAttributes, and the
 * forwarded call then reaches handleTag. There the opening tag records the text offset and those
 * attributes on a stack. The matching closing tag pops that entry and sets colour, size and bold
 * spans over the text appended in between.
 */
package com.melrenia.wellevio.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Renders the custom tag {@code <myfont color='#1B1C33' size='48px' bold='true'>text</myfont>}
 * for Html.fromHtml: colour, absolute size in px (a bare number is px too) and bold.
 *
 * Html hands custom tags over without their attributes, so on the first tag this handler puts
 * itself in front of the parser's content handler and notes the attributes of each myfont tag as
 * the parser reports it. The tag seen at that first moment has no attributes yet, which is why the
 * callers start their text with an empty {@code <myfont></myfont>}.
 */
public class HtmlTagHandler implements Html.TagHandler, ContentHandler {

    private static final String TAG_MYFONT = "myfont";

    /**
     * The parser's original content handler, captured once. Every ContentHandler method forwards
     * to it.
     */
    private ContentHandler wrapped;
    /**
     * Attributes of the latest myfont start element. The next opening handleTag takes them and
     * clears this field.
     */
    private Attributes pendingAttributes;
    /**
     * Stack of opened myfont tags, so a nested closing tag pairs with the innermost opening one.
     */
    private final Deque<Open> openTags = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Runs for the first custom tag of any name, before the myfont check. The check against
        // this keeps the handler from wrapping itself.
        if (wrapped == null && xmlReader != null && xmlReader.getContentHandler() != this) {
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
        }
        if (!TAG_MYFONT.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // The start offset is the text length at the opening tag, so the span covers exactly
            // what is appended before the closing tag. Clearing pendingAttributes stops a later
            // tag from reusing them.
            openTags.push(new Open(output.length(), pendingAttributes));
            pendingAttributes = null;
        } else if (!openTags.isEmpty()) {
            Open open = openTags.pop();
            applyStyle(output, open.start, output.length(), open.attributes);
        }
    }

    private void applyStyle(Editable output, int start, int end, Attributes attributes) {
        // An empty element such as <myfont></myfont> gives start == end, so no span is set. A tag
        // with no captured attributes is also skipped.
        if (attributes == null || start >= end) {
            return;
        }
        String color = attributes.getValue("color");
        if (color != null && !color.isEmpty()) {
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                LogUtil.e("HtmlTagHandler", "bad color " + color);
            }
        }
        String size = attributes.getValue("size");
        if (size != null && !size.isEmpty()) {
            // Example: "48px" becomes "48", which gives a 48 px span. " 16.5 PX " becomes "16.5",
            // which the int cast makes 16. An unparsable value is only logged.
            String number = size.trim().toLowerCase();
            if (number.endsWith("px")) {
                number = number.substring(0, number.length() - 2).trim();
            }
            try {
                output.setSpan(new AbsoluteSizeSpan((int) Float.parseFloat(number)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException e) {
                LogUtil.e("HtmlTagHandler", "bad size " + size);
            }
        }
        // Only a bold value of "true", in any case, counts. A missing attribute is null and never
        // matches.
        if ("true".equalsIgnoreCase(attributes.getValue("bold"))) {
            output.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        if (TAG_MYFONT.equalsIgnoreCase(localName)) {
            // Copied because a SAX parser may reuse the Attributes object after this call returns.
            // The copy is stored before forwarding because the wrapped handler calls handleTag
            // from inside that forwarded call.
            pendingAttributes = new AttributesImpl(atts);
        }
        wrapped.startElement(uri, localName, qName, atts);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        wrapped.endElement(uri, localName, qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        wrapped.characters(ch, start, length);
    }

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

    /**
     * One opened myfont tag: where its text starts and its attributes, which are null when none
     * were captured.
     */
    private static class Open {
        final int start;
        final Attributes attributes;

        Open(int start, Attributes attributes) {
            this.start = start;
            this.attributes = attributes;
        }
    }
}

/*
 * SAX handler that turns one CMS byte document into model objects. parse feeds the bytes to the
 * platform SAX parser, startElement builds an object for each recognized element, and endElement
 * pops the category stack. The lists are cleared only when a parse fails, so a second successful
 * parse on the same instance appends to the earlier results. A stream element is handled only
 * after a streams element, because it adds to the group that streams creates.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.SAXException;

/**
 * Reads every CMS content document (PROTOCOL.md): category trees into categories, items into the
 * list parse returns, a streams document into streams and a page's two markers into next and
 * refresh. Names are matched by qName, since the factory is not namespace-aware.
 */
public final class ChannelListParser extends DefaultHandler {
    // Top-level CategoryNodes of the document; nested ones hang in their parents' children.
    public ArrayList categories;
    /**
     * Stays null until a streams element is seen.
     */
    public ProgramGroup streams;
    /**
     * Stays -1 unless a page element carries a next attribute.
     */
    public int next;
    /**
     * Stays 0 unless a page element carries a refresh attribute.
     */
    public int refresh;
    private ArrayList items;
    // The categories open at the current element, innermost last.
    private ArrayList openCategories;

    public ChannelListParser() {
        categories = new ArrayList();
        items = new ArrayList();
        openCategories = new ArrayList();
        streams = null;
        next = -1;
        refresh = 0;
    }

    /**
     * Returns the document's items in document order. A document that does not parse, or that
     * holds a bad number, gives an empty list and no categories.
     */
    public final ArrayList parse(byte[] data) {
        InputSource inputsource = new InputSource(new ByteArrayInputStream(data));
        // Decodes the bytes as UTF-8 instead of leaving the encoding to detection.
        inputsource.setEncoding("UTF-8");
        try {
            // The parser calls back into this handler, and those callbacks fill the fields; a
            // NumberFormatException thrown by the value helpers ends the parse here.
            SAXParserFactory.newInstance().newSAXParser().parse(inputsource, this);
        } catch (SAXException | ParserConfigurationException | IOException
                | NumberFormatException e) {
            // Only items and categories are reset; streams, next and refresh keep whatever the
            // elements before the failure set.
            items.clear();
            categories.clear();
        }
        return items;
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes atts) {
        if (qName.equals("category")) {
            CategoryNode node = new CategoryNode();
            // Each default is the new object's own field value, so a missing attribute leaves that
            // value unchanged.
            node.id = intValue(atts, "id", node.id);
            node.name = atts.getValue("name");
            node.code = atts.getValue("icon");
            // The depth equals the number of open ancestors: 0 for a top-level category and 1 for
            // its child.
            node.level = openCategories.size();
            if (openCategories.isEmpty()) {
                categories.add(node);
            } else {
                CategoryNode parent = (CategoryNode) openCategories.get(openCategories.size() - 1);
                // children starts null and is created on the first child.
                if (parent.children == null) {
                    parent.children = new ArrayList();
                }
                parent.children.add(node);
            }
            // The node is pushed after it is attached, so its own children find it at the top of
            // the stack.
            openCategories.add(node);
        } else if (qName.equals("item")) {
            // A kind attribute chooses the VideoItem2 constructor; a non-numeric kind such as
            // kind="x" throws and empties the whole result.
            VideoItem2 item = atts.getValue("kind") == null ? new VideoItem2()
                    : new VideoItem2(Integer.parseInt(atts.getValue("kind")));
            item.id = intValue(atts, "id", item.id);
            item.title = stringValue(atts, "title", item.title);
            item.imageUrl = stringValue(atts, "image", item.imageUrl);
            item.subtitle = stringValue(atts, "logo", item.subtitle);
            item.sourceCode = stringValue(atts, "loading", item.sourceCode);
            item.sourceId = intValue(atts, "source", item.sourceId);
            item.channelId = longValue(atts, "channel", item.channelId);
            item.categoryId = intValue(atts, "category", item.categoryId);
            item.accessType = intValue(atts, "access", item.accessType);
            item.publishTime = longValue(atts, "time", item.publishTime);
            // The url, type and bitrate attributes fill the item's own stream.
            item.streams.url = stringValue(atts, "url", item.streams.url);
            item.streams.urlType = intValue(atts, "type", item.streams.urlType);
            item.streams.bitrate = intValue(atts, "bitrate", item.streams.bitrate);
            item.programInfo = stringValue(atts, "program", item.programInfo);
            // Items are collected flat, not under the open category, so an item's category comes
            // only from its category attribute.
            items.add(item);
        } else if (qName.equals("streams")) {
            // A later streams element replaces the group and drops the stream entries added before
            // it.
            streams = new ProgramGroup();
            streams.subtitle = atts.getValue("subtitle");
        } else if (qName.equals("stream")) {
            StreamUrls stream = new StreamUrls();
            stream.url = atts.getValue("url");
            stream.urlType = intValue(atts, "type", stream.urlType);
            stream.bitrate = intValue(atts, "bitrate", stream.bitrate);
            stream.level = intValue(atts, "level", stream.level);
            streams.programs.add(stream);
        } else if (qName.equals("page")) {
            // For example, a page element with next="3" sets next to 3 and leaves refresh at 0.
            next = intValue(atts, "next", next);
            refresh = intValue(atts, "refresh", refresh);
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        if (qName.equals("category")) {
            // Pops the innermost open category; other end tags leave the stack unchanged.
            openCategories.remove(openCategories.size() - 1);
        }
    }

    private static String stringValue(Attributes atts, String name, String absent) {
        String value = atts.getValue(name);
        return value == null ? absent : value;
    }

    /**
     * A missing attribute returns the given default, while a present non-numeric value such as "x"
     * throws NumberFormatException.
     */
    private static int intValue(Attributes atts, String name, int absent) {
        String value = atts.getValue(name);
        return value == null ? absent : Integer.parseInt(value);
    }

    private static long longValue(Attributes atts, String name, long absent) {
        String value = atts.getValue(name);
        return value == null ? absent : Long.parseLong(value);
    }
}

/*
 * Turns a UTF-8 XML byte array into a ConfigRecord with a SAX parser that reports to the one
 * ConfigXmlHandler this object creates and keeps. Each parse call builds a new factory, switches
 * off external entities where supported, parses, and returns the handler's config, which any parse
 * or setup failure nulls first.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class XmlParser {

    public XmlParser() {
        handler = new ConfigXmlHandler();
    }

    public final ConfigRecord parse(byte data[])
    {
        SAXParserFactory saxparserfactory = SAXParserFactory.newInstance();
        // ConfigXmlHandler matches localName, which only a namespace-aware parser fills.
        saxparserfactory.setNamespaceAware(true);
        BufferedInputStream bufferedinputstream = new BufferedInputStream(new ByteArrayInputStream(data), 8);
        try
        {
            disableExternalEntities(saxparserfactory);
            InputSource inputsource = new InputSource();
            inputsource.setByteStream(bufferedinputstream);
            inputsource.setEncoding("UTF-8");
            saxparserfactory.newSAXParser().parse(inputsource, handler);
        }
        catch (SAXException saxexception)
        {
            // Any failure nulls config even if the handler had partly filled it, so callers get
            // null and never a partial record.
            handler.config = null;
        }
        catch (ParserConfigurationException parserconfigurationexception)
        {
            handler.config = null;
        }
        catch (IOException ioexception)
        {
            handler.config = null;
        }
        try
        {
            // Closing an in-memory stream cannot lose data, so a failure here is ignored.
            bufferedinputstream.close();
        }
        catch (IOException ioexception1) { }
        return handler.config;
    }

    // Keeps the parser from resolving external entities where it supports these features.
    private static void disableExternalEntities(SAXParserFactory saxparserfactory)
    {
        // Each feature gets its own try, so a parser that rejects one still has the other
        // disabled.
        try
        {
            saxparserfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch (Exception exception) { }
        try
        {
            saxparserfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (Exception exception1) { }
    }

    public ConfigXmlHandler handler;
}

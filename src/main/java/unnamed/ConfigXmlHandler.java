/*
 * SAX handler whose parsed values land in the public config field, which the caller reads after
 * parsing. startDocument replaces the record, and each conf element copies five recognised
 * attributes into it. Element and attribute names are matched without regard to case.
 */
package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills one ConfigRecord from the attributes of "conf" elements. The record is null until a
 * document starts.
 */
public final class ConfigXmlHandler extends DefaultHandler {
	public ConfigRecord config;

	@Override
	public void startDocument() throws SAXException {
		config = new ConfigRecord();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qname,
			Attributes atts){
		if (localName.equalsIgnoreCase("conf")) {
			// Empty or missing values leave a field as it was, and a later conf element overwrites
			// values set by an earlier one.
			for (int i = 0, ni = atts.getLength(); i < ni; i++) {
			// The try sits inside the loop, so a bad number such as share_timespan="abc" only
			// skips that attribute, while softversion="12" becomes 12.
			try{
				if (atts.getLocalName(i).equalsIgnoreCase("softversion")) {
					String value = atts.getValue(i);
					if (value != null && value.length() != 0)
						config.softVersion = Long.parseLong(value);
				}
				else if (atts.getLocalName(i).equalsIgnoreCase("content")) {
					String value = atts.getValue(i);
					if (value != null && value.length() != 0)
						config.content = value;
				}
				else if (atts.getLocalName(i).equalsIgnoreCase("url")) {
					String value = atts.getValue(i);
					if (value != null && value.length() != 0)
						config.url = value;
				}
				else if (atts.getLocalName(i).equalsIgnoreCase("share_timespan")) {
					String value = atts.getValue(i);
					if (value != null && value.length() != 0)
						config.shareTimespan = Integer.valueOf(value);
				}
				else if (atts.getLocalName(i).equalsIgnoreCase("force_update")) {
					String value = atts.getValue(i);
					if (value != null && value.length() != 0)
						config.forceUpdate = Integer.valueOf(value);
				}
			}catch(NumberFormatException e)
			{
				e.printStackTrace();
			}
			}
		}
	}
}

package unnamed;

import java.io.IOException;

/**
 * A provider that can fetch an XML document from the CMS (the sina provider's SMS number).
 */
public interface XmlSource {

    String fetchXml() throws IOException;
}

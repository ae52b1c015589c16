package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The sina provider (type 1). It also fetches the CMS's SMS document, whose cmcc number is where
 * users without an account register by SMS.
 */
final class SinaProvider extends LoginProvider implements XmlSource {

    SinaProvider(String clientKey) {
        super("sina", clientKey);
    }

    @Override
    public String fetchXml() throws IOException {
        InputStream in = FileUtils.openStream(ServerUrls.getSmsUrl());
        try {
            return new String(FileUtils.readBytes(in), "UTF-8");
        } finally {
            in.close();
        }
    }
}

/*
 * Caches a list of ProtocolUrlB entries, looks up a URL by name, records acceptance of a named
 * protocol, and opens a URL with a title and two flags.
 */
package app.api;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

public interface ProtocolUrlManager {
    void setProtocolAccepted(String protocolName, String value, boolean accepted);

    void cacheProtocolUrls(List<ProtocolUrlB> protocolUrlList);

    void openProtocolUrl(String finalUrl, String title, boolean isPageUrl, boolean needLogin);

    String getProtocolUrl(String name);
}

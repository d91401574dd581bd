// Stand-in for AndroidVideoCache's header injector (the library is not served): the headers the
// proxy sends with its request for a url.
package videocacheheaders;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}

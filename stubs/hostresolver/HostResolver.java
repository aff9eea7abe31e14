// Stand-in for the host-resolver library (hostresolver): answers the hosts it is given, and points a host
// at another base url when the Java system property "hostresolver.<host>" is set (e.g. http://127.0.0.1:8080).
package hostresolver;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HostResolver {

    public interface InitCallback {
        void onInitSuccess(Map<String, String> hosts);

        void onInitFail();
    }

    /** Answers with each host and what it resolves to. */
    public static void init(Application application, String[] names, InitCallback callback) {
        Map<String, String> result = new LinkedHashMap<>();
        for (String name : names) {
            String target = target(name);
            result.put(name, target == null ? name : target);
        }
        Log.i("HostResolver", "init " + result);
        callback.onInitSuccess(result);
    }

    /** The url, with scheme, host and port replaced when its host is pointed elsewhere. */
    public static String resolve(String url, boolean flag) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String target = host == null ? null : target(host);
        if (target == null) {
            return url;
        }
        String rest = url.substring(url.indexOf(host) + host.length());
        if (uri.getPort() != -1) {
            rest = rest.substring((":" + uri.getPort()).length());
        }
        String resolved = target + rest;
        Log.i("HostResolver", "resolve " + url + " -> " + resolved);
        return resolved;
    }

    /** Where the host is pointed, null when it is not. */
    private static String target(String host) {
        return System.getProperty("hostresolver." + host);
    }
}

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

    private static final Map<String, String> hosts = new LinkedHashMap<>();

    /** Answers with each host and what it resolves to. */
    public static void init(Application application, String[] names, InitCallback callback) {
        Map<String, String> result = new LinkedHashMap<>();
        for (String name : names) {
            String target = System.getProperty("hostresolver." + name);
            result.put(name, target == null ? name : target);
        }
        synchronized (hosts) {
            hosts.putAll(result);
        }
        Log.i("HostResolver", "init " + result);
        callback.onInitSuccess(result);
    }

    /** The url, with scheme, host and port replaced when its host is pointed elsewhere. */
    public static String resolve(String url, boolean flag) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String target = host == null ? null : System.getProperty("hostresolver." + host);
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
}

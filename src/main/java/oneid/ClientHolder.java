/*
 * Gives the id reporting one eagerly built OkHttpClient with 20-second connect and read timeouts,
 * so every request shares that client's connection pool instead of building its own.
 */
package oneid;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the one HTTP client of the id reporting.
 */
public final class ClientHolder {

    private static final ClientHolder instance = new ClientHolder();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .build();

    public static ClientHolder getInstance() {
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}

/*
 * Process-wide OkHttp interceptor that adds each entry of a shared name-to-value map as a header
 * on outgoing requests. add stores or replaces an entry under the write lock. intercept copies the
 * entries into a new request under the read lock, so a request sees either all or none of a
 * concurrent add. RetrofitHelper installs this single instance on every client it builds.
 */
package com.transsion.gamecore.httprequest;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderDynamicInterceptor implements Interceptor {

    private static volatile HeaderDynamicInterceptor instance;
    private final Map<String, String> headers = Collections.synchronizedMap(new HashMap<>());
    private final ReentrantReadWriteLock.ReadLock readLock;
    private final ReentrantReadWriteLock.WriteLock writeLock;

    /**
     * Double-checked lazy creation; the volatile field makes the constructed object visible to
     * threads that skip the lock.
     */
    static HeaderDynamicInterceptor getInstance() {
        if (instance == null) {
            synchronized (HeaderDynamicInterceptor.class) {
                if (instance == null) {
                    instance = new HeaderDynamicInterceptor();
                }
            }
        }
        return instance;
    }

    private HeaderDynamicInterceptor() {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }

    /**
     * Returns the value previously stored under the name, or null. Adding the same name again
     * replaces its value rather than adding a second header.
     */
    public static String add(String name, String value) {
        HeaderDynamicInterceptor interceptor = HeaderDynamicInterceptor.getInstance();
        interceptor.writeLock.lock();
        String previous = interceptor.headers.put(name, value);
        interceptor.writeLock.unlock();
        return previous;
    }

    @NonNull
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        readLock.lock();
        Request.Builder builder = null;
        try {
            // With no stored headers the original request passes on unchanged. Otherwise addHeader
            // appends, so a header already on the request stays and the stored value is added
            // beside it.
            if (headers.size() > 0) {
                builder = request.newBuilder();
                Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
                Map.Entry<String, String> entry = null;
                while (iter.hasNext()) {
                    entry = iter.next();
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        } finally {
            // The lock is released before proceed(), also when a header is refused, so neither
            // the network call nor a failed request blocks add().
            readLock.unlock();
        }
        request = builder != null ? builder.build() : request;
        return chain.proceed(request);
    }
}

/*
 * Sends one blocking POST of JSON to the current host's id-change path and wraps the reply in a
 * TaskResult. Any reply is returned as it came, whatever its status, with the reason phrase as
 * message when the status is not a success. Only an IOException, where no reply arrived, leads to
 * another try.
 */
package oneid;

import com.transsion.gamecore.httprequest.HostEnv;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a JSON body to the service's id-change path and waits for the reply, so it must run off
 * the main thread.
 */
public final class TaskRunner {

    static final String PATH = "/oneid/idChange";
    static final int MAX_ATTEMPTS = 3;
    static final MediaType JSON = MediaType.get("application/json");

    /**
     * attempt counts the tries already made. A request that gets no reply is tried again until
     * MAX_ATTEMPTS tries have been made.
     */
    public static TaskResult<String> execute(OkHttpClient client, String json, int attempt) {
        Request request = new Request.Builder()
                .url(HostEnv.getHost() + PATH)
                .post(RequestBody.create(json, JSON))
                .build();
        // try-with-resources closes the response, and the body stream with it, on the success path
        // and on the exception path.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String content = body == null ? null : body.string();
            return new TaskResult<>(response.code(), content, response.isSuccessful() ? null : response.message());
        } catch (IOException e) {
            // Starting at attempt 0, the tries are 0, 1 and 2. After the third fails, 2 + 1 < 3 is
            // false, so the result has code -1 and the exception's message.
            if (attempt + 1 < MAX_ATTEMPTS) {
                return execute(client, json, attempt + 1);
            }
            return new TaskResult<>(-1, null, e.getMessage());
        }
    }
}

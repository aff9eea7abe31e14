/*
 * An immutable result: isSuccess accepts only codes 200 to 299, so a request that got no reply
 * (-1) counts as failed.
 */
package oneid;

/**
 * The outcome of one request: the HTTP code (-1 when no reply came), the reply body and the error
 * message when it failed.
 */
public final class TaskResult<T> {
    public final int code;
    public final T data;
    public final String message;

    TaskResult(int code, T data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }
}

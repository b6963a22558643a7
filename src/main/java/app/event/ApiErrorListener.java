package app.event;

/**
 * A failed request: the request code picks the handling, position is the server's code.
 */
public interface ApiErrorListener {

    void onApiError(int code, int position, String message);
}

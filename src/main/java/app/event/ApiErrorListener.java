/*
 * Base of every event listener; StoreImpl passes listener::onApiError as the ApiCallback failure
 * handler.
 */
package app.event;

/**
 * A failed request: the request code picks the handling, serverCode is the server's code.
 */
public interface ApiErrorListener {

    void onApiError(int requestCode, int serverCode, String message);
}

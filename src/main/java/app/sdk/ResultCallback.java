package app.sdk;

/**
 * Reports the outcome for one position with an error code and a message.
 */
public interface ResultCallback {

    void onResult(int position, int errorCode, String message);
}

/*
 * Empty abstract base; subclasses implement ConfirmCallback themselves.
 */
package app.sdk;

import app.listener.ConfirmCallback;

public abstract class AbstractCallback implements ConfirmCallback {
}

package com.fenreria.sdk;

/**
 * Throwable subclass carrying only a message, without extending Exception.
 */
public class RequestException extends Throwable {
    public RequestException(String message) {
        super(message);
    }
}

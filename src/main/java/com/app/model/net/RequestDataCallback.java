package com.app.model.net;

/**
 * Receives a parsed server reply on the main thread; a failed request delivers null.
 */
public class RequestDataCallback<T> {

    public void dataCallback(T obj) {
    }
}

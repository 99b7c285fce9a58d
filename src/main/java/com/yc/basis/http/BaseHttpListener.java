package com.yc.basis.http;

/**
 * A backend call's result, on the main thread.
 */
public interface BaseHttpListener {
    void success(Object data);

    void error(String error);
}

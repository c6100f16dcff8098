// Stand-in for OkGo's Response (OkGo is not on Maven Central): what a request's callback is told; body() is the converted answer, null after a failure.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}

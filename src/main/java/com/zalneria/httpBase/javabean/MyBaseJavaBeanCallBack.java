/*
 * Receives one outcome per parse call: either the bean, or an error code and a message.
 */
package com.zalneria.httpBase.javabean;

/**
 * 解析结果回调，T 为要解析成的 bean
 */
public interface MyBaseJavaBeanCallBack<T> {
    void onSuccess(T data);

    void onFailure(int errorCode, String errorString);
}

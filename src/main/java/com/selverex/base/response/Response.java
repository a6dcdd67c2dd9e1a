/*
 * Generic reply envelope holding a code, a message, a sign string and a typed payload in public
 * mutable fields, which the no-argument constructor leaves null.
 */
package com.selverex.base.response;

public class Response<T> {
    public String code;
    public String message;
    public T data;
    public String sign;

    public Response() {
    }

    /**
     * Takes sign before data, unlike the field order, so positional arguments must follow this
     * order.
     */
    public Response(String code, String message, String sign, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "Response{code='" + code + "', message='" + message + "', data=" + data + ", sign='" + sign + "'}";
    }
}

/*
 * Stand-in for the retrofit2.ext extension's StdResponse (retrofit2.ext; not part of Retrofit and
 * not served by Maven Central). The standard reply envelope: a status code, a message and the
 * data, as JSON {"code": ..., "msg": ..., "data": ...}.
 */
package retrofit2.ext.bean;

public class StdResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

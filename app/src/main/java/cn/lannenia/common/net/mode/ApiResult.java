/*
 * Holds one server response: a status code, a description text and a typed data payload, each read
 * and set through plain accessors.
 */
package cn.lannenia.common.net.mode;

/**
 * The server's response envelope: {"status":…,"desc":…,"data":…}. Status 1000 is success.
 */
public class ApiResult<T> {
    private int status;
    private String desc;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

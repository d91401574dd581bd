/*
 * Gson-mapped response envelope holding a code, a message, a generic data payload and a _t
 * timestamp.
 */
package app.http;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResult<T> {

    @Expose
    @SerializedName("code")
    private int code;
    @Expose
    @SerializedName(("msg"))
    private String msg;
    @Expose
    @SerializedName("data")
    private T data;
    @Expose
    @SerializedName("_t")
    private long time;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * Only 200 counts as success; any other code fails, including 0 when the JSON has no code
     * field and Gson leaves the int at its default.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", time=" + time +
                '}';
    }
}

/*
 * Generic envelope that pairs three strings (a status code, a response code and a message) with a
 * payload of type T, for example ResponseData.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class ResponseObject<T> {


    /**
     * The codes are kept as strings, so comparing them means comparing text.
     */
    private String status_code;
    private String response_code;
    private String message;

    /**
     * Typed by the class parameter, so ResponseObject<ResponseData> returns ResponseData from
     * getResponse_data without a cast. It is null until set.
     */
    private T response_data;

    public String getMessage() {
        return message;
    }

    public String getResponse_code() {
        return response_code;
    }

    public T getResponse_data() {
        return response_data;
    }

    public String getStatus_code() {
        return status_code;
    }



    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    public void setResponse_data(T response_data) {
        this.response_data = response_data;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}

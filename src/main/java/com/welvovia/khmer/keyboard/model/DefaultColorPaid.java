/*
 * Mutable record of three strings (an id, a colour code and a type), each with a getter and a
 * setter. Unlike DefaultColorFree it has no paid or selected field, and every field is null until
 * set.
 */
package com.welvovia.khmer.keyboard.model;

import androidx.annotation.Keep;

@Keep
public class DefaultColorPaid {

    private String id;
    private String color_code;
    private String type;

    public String getColor_code() {
        return color_code;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * A notice's message and type, both "" until set; unlike most beans here, it has setters, so code
 * can build one as well as read it.
 */
package com.talvetor.model;

/** One notice of the login reply. */
public class NoticeBean {

    private String message = "";
    private String type = "";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.talvetor.verificatation.model;

/** One row of a verification result: a label (value) and what was found (data). */
public class DataVer {
    private final String value;
    private final String data;

    public DataVer(String value, String data) {
        this.value = value;
        this.data = data;
    }

    public String getValue() {
        return value;
    }

    public String getData() {
        return data;
    }
}

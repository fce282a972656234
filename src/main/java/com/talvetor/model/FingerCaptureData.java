package com.talvetor.model;

/** The fingerprint capture stored in the session, read back when a request body is built. */
public class FingerCaptureData {

    public String raw;

    public FingerCaptureData(String raw) {
        this.raw = raw;
    }
}

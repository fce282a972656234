package com.talvetor.listener;

/** Hears how a server request ended: a status code and a message. */
public interface RequestListener {
    void onStatus(String status, String message);
}

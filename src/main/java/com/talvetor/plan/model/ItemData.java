package com.talvetor.plan.model;

/** One row of the operator spinner: a name and its image. */
public class ItemData {

    private final String text;
    private final int imageId;

    public ItemData(String text, int imageId) {
        this.text = text;
        this.imageId = imageId;
    }

    public String getText() {
        return text;
    }

    public int getImageId() {
        return imageId;
    }
}

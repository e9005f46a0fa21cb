package com.pritera.txwjdoctor.bean;

/**
 * One cell of the diagnosis image grid.
 */
public class ImageAndText {
    private String imageUrl;

    public ImageAndText(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

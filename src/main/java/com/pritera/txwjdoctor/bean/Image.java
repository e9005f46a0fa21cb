package com.pritera.txwjdoctor.bean;

/**
 * The answer to an avatar upload: data.fileurl is the stored image's address.
 */
public class Image {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fileurl;

        public String getFileurl() {
            return fileurl;
        }
    }
}

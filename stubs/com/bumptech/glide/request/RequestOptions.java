/* Stand-in for com.bumptech.glide.request.RequestOptions of Glide (served only as an AAR): the target size. */
package com.bumptech.glide.request;

public class RequestOptions {
    private int width;
    private int height;

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

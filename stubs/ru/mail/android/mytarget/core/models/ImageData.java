// Stand-in for the myTarget SDK's ImageData (not the real SDK): the URL and size of a native ad's
// image.
package ru.mail.android.mytarget.core.models;

public final class ImageData {

    private final String url;
    private final int width;
    private final int height;

    public ImageData(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

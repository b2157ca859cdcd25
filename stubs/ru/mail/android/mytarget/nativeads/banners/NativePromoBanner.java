// Stand-in for the myTarget SDK's NativePromoBanner (not the real SDK): the content of a loaded
// native ad.
package ru.mail.android.mytarget.nativeads.banners;

import ru.mail.android.mytarget.core.models.ImageData;

public final class NativePromoBanner {

    private final String title;
    private final String description;
    private final ImageData icon;
    private final ImageData image;
    private final String ctaText;
    private final float rating;

    public NativePromoBanner(String title, String description, ImageData icon, ImageData image,
                             String ctaText, float rating) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.image = image;
        this.ctaText = ctaText;
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }

    public String getCtaText() {
        return ctaText;
    }

    public float getRating() {
        return rating;
    }
}

/*
 * Shows a picture from the app's own drawable resources, setting the stored resource id on the
 * view each time show is called.
 */
package bannerslider.banners;

import android.widget.ImageView;

/** A picture from the app's drawables. */
public class DrawableBanner extends Banner {
    private final int drawable;

    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public void show(ImageView view) {
        view.setImageResource(drawable);
    }
}

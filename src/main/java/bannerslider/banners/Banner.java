package bannerslider.banners;

import android.widget.ImageView;

/** One picture of a BannerSlider. */
public abstract class Banner {

    /** Puts the picture into the slider's view. */
    public abstract void show(ImageView view);
}

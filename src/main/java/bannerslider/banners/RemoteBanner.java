/*
 * Shows a picture fetched by URL through Universal Image Loader's shared instance, which fills the
 * view asynchronously.
 */
package bannerslider.banners;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** A picture loaded from its address. */
public class RemoteBanner extends Banner {
    private final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    @Override
    public void show(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader singleton must be initialised once before displayImage; the first remote
        // banner shown does this with a default configuration from the view's context, and later
        // calls skip it.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
        }
        loader.displayImage(url, view);
    }
}

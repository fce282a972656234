/*
 * A slider that advances by itself. setBanners copies the list, resets the position and shows the
 * first banner. next then reposts itself on the view's message queue after INTERVAL while there
 * are at least two banners. A tap reports the current index to the listener, and detaching from
 * the window cancels the pending turn.
 */
package bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import bannerslider.banners.Banner;
import bannerslider.events.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/** Shows its banners one at a time, turning to the next every few seconds; a tap reports the banner's position. */
public class BannerSlider extends FrameLayout {
    /**
     * Milliseconds between turns, as postDelayed reads them.
     */
    public static final long INTERVAL = 4000;
    private final ImageView image;
    private final Runnable turn = this::next;
    private List<Banner> banners = new ArrayList<>();
    private int current;
    private OnBannerClickListener listener;

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        image.setOnClickListener(v -> {
            if (listener != null && !banners.isEmpty()) {
                listener.onClick(current);
            }
        });
    }

    public void setBanners(List<Banner> banners) {
        this.banners = new ArrayList<>(banners);
        // Starting at -1 makes the following next() land on index 0. Removing the pending turn
        // first keeps two timers from running at once.
        current = -1;
        removeCallbacks(turn);
        next();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    private void next() {
        if (banners.isEmpty()) {
            return;
        }
        // The index wraps around: with 3 banners, index 2 goes back to 0.
        current = (current + 1) % banners.size();
        banners.get(current).show(image);
        if (banners.size() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}

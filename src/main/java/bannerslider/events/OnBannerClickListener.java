package bannerslider.events;

/** Told which banner was tapped. */
public interface OnBannerClickListener {
    void onClick(int position);
}

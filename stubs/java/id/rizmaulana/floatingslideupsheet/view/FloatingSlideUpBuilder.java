// Stand-in for the FloatingSlideUpSheet library (not served by the registry): the members the app
// calls. A floating menu bar that expands into a panel over the screen and collapses back.
package id.rizmaulana.floatingslideupsheet.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class FloatingSlideUpBuilder {
    private final Context context;
    private final View content;
    private View menu;
    private View panel;
    private int radiusDp;

    public FloatingSlideUpBuilder(Context context, View content) {
        this.context = context;
        this.content = content;
    }

    public FloatingSlideUpBuilder setFloatingMenuRadiusInDp(int radius) {
        radiusDp = radius;
        return this;
    }

    public FloatingSlideUpBuilder setFloatingMenu(View menu) {
        this.menu = menu;
        return this;
    }

    public FloatingSlideUpBuilder setPanel(View panel) {
        this.panel = panel;
        return this;
    }

    /** Rounds the menu's corners; the sheet starts as the layout has it. */
    public FloatingSlideUpBuilder build() {
        final float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        menu.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        menu.setClipToOutline(true);
        return this;
    }

    /** The floating menu shows and the panel hides. */
    public void collapseBottomSheet() {
        menu.setVisibility(View.VISIBLE);
        panel.setVisibility(View.GONE);
    }

    /** The panel opens over the sheet's content and the floating menu hides. */
    public void expandBottomSheet() {
        panel.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);
        content.bringToFront();
    }
}

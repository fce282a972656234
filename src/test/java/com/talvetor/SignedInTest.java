package com.talvetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bannerslider.views.BannerSlider;

import com.talvetor.activity.CustomActivity;
import com.talvetor.model.HomeTabBean;
import com.talvetor.usingupi.activity.ClareApisAdapter;
import com.talvetor.usingupi.activity.UPIAdapter;

import device.Phone;
import device.SignedIn;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Tests that start where a user left the app after logging in (seeded user 9876543210). */
public abstract class SignedInTest extends AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        SignedIn.as("9876543210", "retail@123");
    }

    /** The home as the login opens it, once what it asks the server for at its start is in. */
    protected CustomActivity home() throws Exception {
        phone.start(new Intent(app, CustomActivity.class));
        quiet();
        return (CustomActivity) phone.top();
    }

    /** The user pulls the list down to refresh it with no network; then the network is back. */
    protected void pullOffline(SwipeRefreshLayout layout) throws Exception {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        pull(layout);
        shadowOf(network).setActiveNetworkInfo(connected);
    }

    /** The user pulls the list down to refresh it; then the phone runs until that is done. */
    protected void pull(SwipeRefreshLayout layout) throws Exception {
        Phone.pull(layout);
        quiet();
    }

    /** The colour of the picture a banner slider shows, once it is in. */
    protected int banner(BannerSlider slider) throws InterruptedException {
        ImageView image = (ImageView) slider.getChildAt(0);
        until(() -> image.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4) & 0xFFFFFF;
    }

    /** The tiles of a home grid or chooser. */
    protected static List<? extends HomeTabBean> tiles(GridView grid) {
        ListAdapter a = grid.getAdapter();
        return a instanceof UPIAdapter ? ((UPIAdapter) a).OP_LIST : ((ClareApisAdapter) a).OP_LIST;
    }

    /** The ids (the code's) of the tiles of a home grid or chooser, in their order. */
    protected static List<Integer> ids(GridView grid) {
        List<Integer> ids = new ArrayList<>();
        for (HomeTabBean tile : tiles(grid)) {
            ids.add(tile.getId());
        }
        return ids;
    }

    /** Taps the tile with this id (the code's) in a home grid or chooser. */
    protected static void tap(GridView grid, int tile) {
        List<? extends HomeTabBean> tiles = tiles(grid);
        for (int i = 0; i < tiles.size(); i++) {
            if (tiles.get(i).getId() == tile) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + tile);
    }

    /** The screen of the app that the last tap opened, closed again: the intent it came with. */
    protected Intent opened(Class<? extends Activity> screen) throws Exception {
        phone.settle();
        Activity top = phone.top();
        assertEquals(screen, top.getClass());
        top.finish();
        phone.settle();
        return top.getIntent();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }
}

/*
 * Checks the lighter grid and that tapping a cell opens the lighter screen with matching artwork.
 * The thumbnail is checked by its resource id. The lighter screen's images arrive later, so the
 * test waits for them. It then compares one sampled pixel of each loaded drawable with the same
 * pixel of the resource decoded directly.
 */
package com.sc.flashlight.callerscreen.discolight.Lighter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import com.sc.flashlight.callerscreen.discolight.R;

import support.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WNTRPSPLORANWS_MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.setUpPhone();
        AdManager.adsEnabled = 0;
    }

    /** The colour of a point in the top band of an image, above the placeholder's word. */
    private static int topColor(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The sample point is the horizontal centre, a tenth of the way down. For a 400 × 600
        // bitmap that is (200, 60).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 10);
    }

    private static int topColor(WNTRPSPLORANWS_LighterActivity activity, int drawableId) {
        // The resource is decoded afresh to serve as the reference for what the screen loaded.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 10);
    }

    @Test
    public void gridShowsTwelveLightersAndATapOpensThatLighter() {
        WNTRPSPLORANWS_MainActivity grid = Robolectric.buildActivity(WNTRPSPLORANWS_MainActivity.class).setup().get();
        RecyclerView list = grid.findViewById(R.id.grid_ligters);
        GridLayoutManager manager = (GridLayoutManager) list.getLayoutManager();
        // The grid must hold twelve lighters, one span each, so every cell is the same size.
        assertEquals(12, list.getAdapter().getItemCount());
        for (int i = 0; i < 12; i++) {
            assertEquals(1, manager.getSpanSizeLookup().getSpanSize(i));
        }

        // Scrolling binds position 10, and 100 ms of idling lays it out so its holder can be
        // found.
        list.scrollToPosition(10);
        TestSupport.idleFor(100);
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(10);
        ImageView thumb = cell.itemView.findViewById(R.id.lighter_item_img);
        // Position 10 must show tab_11.
        assertEquals(R.drawable.tab_11, shadowOf(thumb.getDrawable()).getCreatedFromResId());

        cell.itemView.performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(WNTRPSPLORANWS_LighterActivity.class.getName(), next.getComponent().getClassName());
        // The "position" extra is the zero-based adapter position of the tapped cell.
        assertEquals(10, next.getIntExtra("position", -1));

        WNTRPSPLORANWS_LighterActivity lighter = Robolectric.buildActivity(WNTRPSPLORANWS_LighterActivity.class, next)
                .setup().get();
        // The lighter's images arrive after setup, so the test waits up to 5000 ms for both.
        TestSupport.waitUntil(() -> lighter.lighterTop.getDrawable() != null
                && lighter.lighterBase.getDrawable() != null, 5000);
        // The lid must show tab_111 and the base tab_112.
        assertEquals(topColor(lighter, R.drawable.tab_111), topColor(lighter.lighterTop.getDrawable()));
        assertEquals(topColor(lighter, R.drawable.tab_112), topColor(lighter.lighterBase.getDrawable()));
    }
}

/*
 * Robolectric tests of the filter feature, first through the editor's filter strip and then on the
 * filter classes directly. The strip test opens the editor through EditorRun, shows the thumbnail
 * list, and checks that each of the 16 thumbnails is exactly its group's output on a quarter-size
 * copy of the background. It then taps items to filter the background and to bring back the photo.
 * The later tests push one-row or 100x100 bitmaps through single filters via run and through
 * ordered groups via group, then check FilterCache.process on the shared static cache, which the
 * test restores afterwards.
 */
package com.beltetra.textonphoto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.thumbnail.FilterAdapter;
import app.editor.ui.thumbnail.FilterCache;
import app.editor.ui.thumbnail.FilterItem;
import app.filter.core.geometry.CurvePoint;
import app.filter.core.pipeline.FilterGroup;
import app.filter.core.pipeline.ImageFilter;
import app.filter.processor.BrightnessFilter;
import app.filter.processor.ColorOverlayFilter;
import app.filter.processor.ContrastFilter;
import app.filter.processor.CurveFilter;
import app.filter.processor.SaturationFilter;
import app.filter.processor.VignetteFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.beltetra.textonphoto.HomeActivityTest.assertColor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Filters through the editor, then the rules the filters rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Class.forName initialises the class, so its static block runs before any test. The direct
     * filter tests never create the editor, so without this nothing would run that block for them.
     */
    @Before
    public void loadNativeLibrary() throws ClassNotFoundException {
        // ActivityImageEditor's static block loads libNativeImageProcessor.
        Class.forName(ActivityImageEditor.class.getName());
    }

    @Test
    public void filterTabShowsThumbnailsOfThePhotoAndATapFiltersTheBackground() throws Exception {
        // A 300x400 test photo; the last argument is the EXIF orientation, and 1 asks for no turn.
        ActivityImageEditor editor = EditorRun.open(EditorRun.photo(300, 400, 1));
        editor.findViewById(R.id.llFilter).performClick();
        // Lets the editor's pending work run before the strip is read, so the list is filled and
        // laid out.
        EditorRun.idle(editor, 1000);
        RecyclerView list = editor.thumbnailList;
        assertEquals(View.VISIBLE, list.getVisibility());
        List<FilterItem> items = ((FilterAdapter) list.getAdapter()).items;
        // The same count HomeActivityTest expects right after the editor opens.
        assertEquals(16, items.size());
        // Thumbnails must be made from exactly this bitmap: a quarter of the background's size,
        // scaled without bilinear filtering (false). A different scale or filtering flag changes
        // the pixels, and sameAs below fails.
        Bitmap small = Bitmap.createScaledBitmap(editor.backgroundBitmap, editor.widthHolder[0] / 4, editor.heightHolder[0] / 4, false);
        for (FilterItem item : items) {
            // sameAs needs equal size, config and every pixel, so each thumbnail must be its own
            // group's result and not a shared or reused bitmap.
            assertTrue(item.bitmap.sameAs(item.group.processFilter(small)));
        }
        // Item 3 leaves the red top-left quarter about red, within assertColor's tolerance of 90.
        // Item 12 turns the same pixel into the grey 0x4C4C4C.
        assertColor(Color.RED, items.get(3).bitmap.getPixel(5, 5));
        assertColor(0xFF4C4C4C, items.get(12).bitmap.getPixel(5, 5));
        // The holder exists only for a bound, visible row; position 1 is on screen after the idle
        // above. The drawable must wrap the item's own bitmap object, not a copy.
        ImageView thumb = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgThumbnail);
        assertSame(items.get(1).bitmap, ((BitmapDrawable) thumb.getDrawable()).getBitmap());
        EditorRun.draw(list, "filter-strip");

        // Tapping Adele filters the full-size background. The top-left pixel must match the
        // thumbnail's grey exactly, and the opposite corner turns 0xFFE2E2E2.
        Bitmap shown = tap(editor, 12, "Adele");
        assertEquals(editor.widthHolder[0], shown.getWidth());
        assertEquals(0xFF4C4C4C, shown.getPixel(5, 5));
        assertEquals(0xFFE2E2E2, shown.getPixel(shown.getWidth() - 5, shown.getHeight() - 5));
        EditorRun.draw(editor.getWindow().getDecorView(), "filter-adele");
        // Original must give back the photo as freshly loaded from imageUri, not the last filtered
        // bitmap.
        shown = tap(editor, 0, "Original");
        assertColor(Color.RED, shown.getPixel(5, 5));
        // loadScaledBitmap rebuilds the photo from the URI, so this compares against an
        // independent load rather than against a bitmap the editor kept.
        assertTrue(shown.sameAs(editor.loadScaledBitmap(editor.imageUri)));
    }

    /**
     * Scrolls first so the row gets a holder, idles so it is bound, checks its label, then clicks
     * and returns the bitmap the background now shows. It assumes the background drawable is a
     * BitmapDrawable.
     */
    private static Bitmap tap(ActivityImageEditor editor, int position, String name) {
        editor.thumbnailList.scrollToPosition(position);
        EditorRun.idle(editor, 200);
        View item = editor.thumbnailList.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) item.findViewById(R.id.txtFilterName)).getText());
        item.performClick();
        EditorRun.idle(editor, 200);
        return ((BitmapDrawable) editor.backgroundImage.getDrawable()).getBitmap();
    }

    /**
     * Brightness adds its offset to each channel and clamps to 0..255. For (200,10,128) with +100:
     * 300 becomes 255, then 110 and 228. Contrast scales each channel's distance from 128: with 2,
     * 200 gives 128+144=272, clamped to 255; 10 gives -108, clamped to 0. With 0.5 the results are
     * 164 and 69, and 128 never moves. A factor of 1 leaves the pixel as it was.
     */
    @Test
    public void brightnessAndContrastClampEachChannel() {
        int px = Color.rgb(200, 10, 128);
        assertArrayEquals(new int[]{Color.rgb(255, 110, 228)}, run(new BrightnessFilter(100), px));
        assertArrayEquals(new int[]{Color.rgb(150, 0, 78)}, run(new BrightnessFilter(-50), px));
        assertArrayEquals(new int[]{Color.rgb(255, 0, 128)}, run(new ContrastFilter(2f), px));
        assertArrayEquals(new int[]{Color.rgb(164, 69, 128)}, run(new ContrastFilter(0.5f), px));
        assertArrayEquals(new int[]{px}, run(new ContrastFilter(1f), px));
    }

    /**
     * The table must hit every knot exactly and rise between them, so table[100] falls between the
     * knots at 80 and 149. The four constructor slots act as follows, as the checks show: the
     * first maps all three channels, the second green, the third red, the fourth blue. A null slot
     * leaves its channel alone. With k in both the first and third slots, red is mapped twice: 80
     * goes to 43, then to table[43].
     */
    @Test
    public void curvePassesThroughItsKnotsAndNullSlotsLeaveChannelsAlone() {
        CurvePoint[] k = {new CurvePoint(0, 0), new CurvePoint(80, 43), new CurvePoint(149, 102),
                new CurvePoint(201, 173), new CurvePoint(255, 255)};
        int[] table = CurveFilter.table(k);
        for (CurvePoint p : k) {
            assertEquals((int) p.y, table[(int) p.x]);
        }
        assertTrue(table[100] > 43 && table[100] < 102);
        int px = Color.rgb(80, 149, 201);
        assertArrayEquals(new int[]{Color.rgb(43, 102, 173)}, run(new CurveFilter(k, null, null, null), px));
        assertArrayEquals(new int[]{Color.rgb(80, 102, 201)}, run(new CurveFilter(null, k, null, null), px));
        assertArrayEquals(new int[]{Color.rgb(43, 149, 201)}, run(new CurveFilter(null, null, k, null), px));
        assertArrayEquals(new int[]{Color.rgb(80, 149, 173)}, run(new CurveFilter(null, null, null, k), px));
        assertArrayEquals(new int[]{Color.rgb(table[43], 102, 173)}, run(new CurveFilter(k, null, k, null), px));
    }

    /**
     * Saturation blends each channel from the pixel's luma toward its own value by the level. Luma
     * weights are 77, 150 and 29, then shifted right by 8. For (200,50,100) that is 25800>>8 =
     * 100. At 0.5 this gives 100+0.5*100=150, 100-25=75 and 100. Levels of 0 or below all give the
     * plain luma grey. A grey pixel stays unchanged at any level.
     */
    @Test
    public void greyStaysGreyUnderSaturationAndNegativeLevelsGiveGrey() {
        int grey = Color.rgb(90, 90, 90);
        int colour = Color.rgb(200, 50, 100);
        assertArrayEquals(new int[]{grey, grey}, run(new SaturationFilter(0.5f), grey, grey));
        assertArrayEquals(new int[]{grey, colour}, run(new SaturationFilter(1f), grey, colour));
        int luma = (77 * 200 + 150 * 50 + 29 * 100) >> 8;
        for (float level : new float[]{0f, -1f, -100f}) {
            assertArrayEquals(new int[]{Color.rgb(luma, luma, luma)}, run(new SaturationFilter(level), colour));
        }
        assertArrayEquals(new int[]{Color.rgb(150, 75, 100)}, run(new SaturationFilter(0.5f), colour));
    }

    /**
     * Order matters. Brightness then flat contrast gives 100+100=200, flattened to 128. Flat
     * contrast then brightness gives 128+100=228. processFilter must work on a copy, since source
     * still reads 100 afterwards.
     */
    @Test
    public void groupRunsItsFiltersInOrderOnACopyAndCacheGivesEachItemItsOwn() {
        Bitmap source = bitmap(Color.rgb(100, 100, 100), 100, 100);
        FilterGroup brightFirst = group(new BrightnessFilter(100), new ContrastFilter(0f));
        FilterGroup flatFirst = group(new ContrastFilter(0f), new BrightnessFilter(100));
        assertEquals(Color.rgb(128, 128, 128), brightFirst.processFilter(source).getPixel(50, 50));
        assertEquals(Color.rgb(228, 228, 228), flatFirst.processFilter(source).getPixel(50, 50));
        assertEquals(Color.rgb(100, 100, 100), source.getPixel(50, 50));
        Bitmap tinted = group(new ColorOverlayFilter(100, 0.2f, 0.2f, 0.1f),
                new VignetteFilter(RuntimeEnvironment.getApplication(), 200)).processFilter(source);
        // The overlay adds its depth times each factor: 100+100*0.2=120 and 100+100*0.1=110. The
        // vignette leaves this centre pixel as it is and darkens the corner.
        assertEquals(Color.rgb(120, 120, 110), tinted.getPixel(50, 50));
        assertTrue(Color.red(tinted.getPixel(0, 0)) < 50);

        // FilterCache.items is static and outlives this test, so its contents are kept here and
        // put back in finally.
        List<FilterItem> kept = new ArrayList<>(FilterCache.items);
        try {
            FilterCache.reset();
            for (FilterGroup g : Arrays.asList(brightFirst, flatFirst)) {
                FilterItem item = new FilterItem();
                item.bitmap = source;
                item.group = g;
                FilterCache.items.add(item);
            }
            // Both items share one source bitmap. Each result must carry only its own group's
            // filters, and the source must stay unfiltered.
            List<FilterItem> done = FilterCache.process();
            assertEquals(Color.rgb(128, 128, 128), done.get(0).bitmap.getPixel(50, 50));
            assertEquals(Color.rgb(228, 228, 228), done.get(1).bitmap.getPixel(50, 50));
            assertEquals(Color.rgb(100, 100, 100), source.getPixel(50, 50));
        } finally {
            FilterCache.reset();
            FilterCache.items.addAll(kept);
        }
    }

    /**
     * Filters are added in argument order, which is the order processFilter applies them.
     */
    private static FilterGroup group(ImageFilter... filters) {
        FilterGroup group = new FilterGroup();
        group.filters.addAll(Arrays.asList(filters));
        return group;
    }

    /**
     * A bitmap built from a pixel array is immutable, so it is copied as mutable for filters that
     * write into it.
     */
    private static Bitmap bitmap(int colour, int w, int h) {
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, colour);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    private static int[] run(ImageFilter filter, int... pixels) {
        // One row, one pixel per argument, made mutable because process writes in place. The
        // pixels are read back in the same order.
        Bitmap b = Bitmap.createBitmap(pixels, pixels.length, 1, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        filter.process(b);
        int[] out = new int[pixels.length];
        b.getPixels(out, 0, pixels.length, 0, 0, pixels.length, 1);
        return out;
    }
}

/*
 * Builds the editor's filter thumbnails in run(): it shrinks the editor's background bitmap,
 * assembles sixteen FilterGroup presets in a fixed order, pairs each preset with the shrunken
 * bitmap as a FilterItem in the static FilterCache, processes them, and hands the result to a new
 * FilterAdapter on the editor's thumbnail list. Each preset is a group whose filters list keeps
 * the order in which its block adds them. The knot and filter locals are reused across blocks, and
 * each block is scoped in braces so its filter variables can share names with the other blocks.
 */
package app.editor.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import app.editor.ui.thumbnail.FilterAdapter;
import app.editor.ui.thumbnail.FilterCache;
import app.editor.ui.thumbnail.FilterItem;
import app.filter.core.FilterStrings;
import app.filter.core.geometry.CurvePoint;
import app.filter.core.pipeline.FilterGroup;
import app.filter.processor.BrightnessFilter;
import app.filter.processor.ColorOverlayFilter;
import app.filter.processor.ContrastFilter;
import app.filter.processor.CurveFilter;
import app.filter.processor.SaturationFilter;
import app.filter.processor.VignetteFilter;

import com.beltetra.textonphoto.ActivityImageEditor;

import java.util.ArrayList;
import java.util.List;

public class FilterLoadTask implements Runnable {

    /**
     * The editor supplies the source bitmap, its size as element 0 of widthHolder and
     * heightHolder, and the thumbnail list that receives the adapter.
     */
    public final ActivityImageEditor editor;
    public final Application application;

    public FilterLoadTask(ActivityImageEditor editor, Application application) {
        this.editor = editor;
        this.application = application;
    }

    @Override
    public void run() {
        // Stays null when scaling throws, and that null is then stored in every FilterItem below.
        Bitmap filterBitmap = null;
        // Integer division by four: 1080 x 1920 becomes 270 x 480, while a side under 4 becomes 0,
        // which createScaledBitmap rejects with an exception; a null background lands in the same
        // catch. The false flag turns off bilinear filtering.
        try {

            // Resize bitmap to smaller size for faster processing of thumbnails
            filterBitmap = Bitmap.createScaledBitmap(editor.backgroundBitmap,
                    editor.widthHolder[0] / 4, editor.heightHolder[0] / 4, false);
        } catch (Exception e) {
            // Only logged; run goes on and builds every group anyway.
            e.printStackTrace();
        }

        // Must run before the loop below appends to the static FilterCache.items.
        FilterCache.reset();
        // Used to resolve each named group's title from FilterStrings resource ids, and passed to
        // every VignetteFilter.
        Context context = editor.getApplicationContext();

        // Insertion order here is the order in which items are appended to FilterCache.items.
        List<FilterGroup> filterGroups = new ArrayList<>();
        FilterGroup group;
        FilterItem item;
        // Declared once and reassigned block by block; each reassignment builds a new array, so a
        // CurveFilter built earlier keeps the arrays it was given.
        CurvePoint[] rgbKnots;
        CurvePoint[] rKnots;
        CurvePoint[] gKnots;
        CurvePoint[] bKnots;
        CurveFilter curveFilter;

        //1 Struck
        {
            // Every knot list in this method starts at (0, 0) and ends at (255, 255); presets
            // differ only in the points between.
            rgbKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(80f, 43f),
                    new CurvePoint(149f, 102f),
                    new CurvePoint(201f, 173f),
                    new CurvePoint(255, 255)};

            gKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(125, 147),
                    new CurvePoint(177, 199),
                    new CurvePoint(213, 228),
                    new CurvePoint(255, 255)};


            rKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(57, 76),
                    new CurvePoint(103, 130),
                    new CurvePoint(167, 192),
                    new CurvePoint(211, 229),
                    new CurvePoint(255, 255)};

            bKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(38, 62),
                    new CurvePoint(75, 112),
                    new CurvePoint(116, 158),
                    new CurvePoint(171, 204),
                    new CurvePoint(212, 233),
                    new CurvePoint(255, 255)};

            // this group is left unnamed
            group = new FilterGroup();

            // Argument order is rgb, g, r, b; Struck and Whisper fill all four slots, while the
            // other curve presets pass null in the slots they skip, e.g. Rise passes (null, g,
            // null, b).
            curveFilter = new CurveFilter(rgbKnots, gKnots, rKnots, bKnots);

            group.filters.add(curveFilter);
            filterGroups.add(group);
        }

        //2 Clarendon
        {
            // Clarendon fills the g, r and b slots but leaves the rgb slot null.
            gKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(56, 68),
                    new CurvePoint(196, 206),
                    new CurvePoint(255, 255)};

            rKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(46, 77),
                    new CurvePoint(160, 200),
                    new CurvePoint(255, 255)};


            bKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(33, 86),
                    new CurvePoint(126, 220),
                    new CurvePoint(255, 255)};

            // The name comes from a string resource through the context; the unnamed groups use
            // the no-argument constructor instead.
            group = new FilterGroup(context.getString(FilterStrings.clarendon));

            // Filters are added in the order contrast, brightness, curve, and group.filters keeps
            // that order.
            ContrastFilter contrastFilter = new ContrastFilter(1.5f);
            group.filters.add(contrastFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(-10);
            group.filters.add(brightnessFilter);

            curveFilter = new CurveFilter(null, gKnots, rKnots, bKnots);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        //3 Old man
        {
            // With five filters this is the longest chain of any preset, and the only one using
            // ColorOverlayFilter.
            group = new FilterGroup(context.getString(FilterStrings.oldman));

            BrightnessFilter brightnessFilter = new BrightnessFilter(30);
            group.filters.add(brightnessFilter);

            SaturationFilter saturationFilter = new SaturationFilter(0.8f);
            group.filters.add(saturationFilter);

            ContrastFilter contrastFilter = new ContrastFilter(1.3f);
            group.filters.add(contrastFilter);

            // VignetteFilter is the only filter here that takes the Context; Old man, Rise, April
            // and Haan use it with 100, 200, 150 and 200.
            VignetteFilter vignetteFilter = new VignetteFilter(context, 100);
            group.filters.add(vignetteFilter);

            ColorOverlayFilter colorOverlayFilter = new ColorOverlayFilter(100, 0.2f, 0.2f, 0.1f);
            group.filters.add(colorOverlayFilter);

            filterGroups.add(group);
        }

        //4 Mars
        {
            // Two filters and no curve: the same contrast as Clarendon, with brightness 10 instead
            // of -10.
            group = new FilterGroup(context.getString(FilterStrings.mars));

            ContrastFilter contrastFilter = new ContrastFilter(1.5f);
            group.filters.add(contrastFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(10);
            group.filters.add(brightnessFilter);

            filterGroups.add(group);
        }


        //5 Rise
        {
            // These knot values match April's exactly; the two presets differ only in contrast
            // (1.9 vs 1.5), brightness (60 vs 5) and vignette (200 vs 150).
            bKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(39, 70),
                    new CurvePoint(150, 200),
                    new CurvePoint(255, 255)};

            gKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(45, 64),
                    new CurvePoint(170, 190),
                    new CurvePoint(255, 255)};

            group = new FilterGroup(context.getString(FilterStrings.rise));

            ContrastFilter contrastFilter = new ContrastFilter(1.9f);
            group.filters.add(contrastFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(60);
            group.filters.add(brightnessFilter);

            VignetteFilter vignetteFilter = new VignetteFilter(context, 200);
            group.filters.add(vignetteFilter);

            curveFilter = new CurveFilter(null, gKnots, null, bKnots);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        //6 April
        {
            // Fresh arrays with Rise's values, so the two CurveFilters never share an array.
            bKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(39, 70),
                    new CurvePoint(150, 200),
                    new CurvePoint(255, 255)};

            gKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(45, 64),
                    new CurvePoint(170, 190),
                    new CurvePoint(255, 255)};

            group = new FilterGroup(context.getString(FilterStrings.april));

            ContrastFilter contrastFilter = new ContrastFilter(1.5f);
            group.filters.add(contrastFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(5);
            group.filters.add(brightnessFilter);

            VignetteFilter vignetteFilter = new VignetteFilter(context, 150);
            group.filters.add(vignetteFilter);

            curveFilter = new CurveFilter(null, gKnots, null, bKnots);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        //7 Amazon
        {
            // Only the b slot is filled, and contrast runs before the curve.
            bKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(11, 40),
                    new CurvePoint(36, 99),
                    new CurvePoint(86, 151),
                    new CurvePoint(167, 209),
                    new CurvePoint(255, 255)};

            group = new FilterGroup(context.getString(FilterStrings.amazon));

            ContrastFilter contrastFilter = new ContrastFilter(1.2f);
            group.filters.add(contrastFilter);

            curveFilter = new CurveFilter(null, null, null, bKnots);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        //8 Starlit
        {
            // Eight knots, all in the rgb slot, with no other filter in the group.
            rgbKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(34, 6),
                    new CurvePoint(69, 23),
                    new CurvePoint(100, 58),
                    new CurvePoint(150, 154),
                    new CurvePoint(176, 196),
                    new CurvePoint(207, 233),
                    new CurvePoint(255, 255)};

            // Struck, Starlit, Whisper, Lime and Bluemess all build unnamed groups.
            group = new FilterGroup();

            curveFilter = new CurveFilter(rgbKnots, null, null, null);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        //9 Whisper
        {
            // Like Struck, all four slots are filled, here after a contrast step.
            rgbKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(174, 109),
                    new CurvePoint(255, 255)};

            gKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(70, 114),
                    new CurvePoint(157, 145),
                    new CurvePoint(255, 255)};

            rKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(109, 138),
                    new CurvePoint(255, 255)};

            bKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(113, 152),
                    new CurvePoint(255, 255)};

            group = new FilterGroup();

            ContrastFilter contrastFilter = new ContrastFilter(1.5f);
            group.filters.add(contrastFilter);

            curveFilter = new CurveFilter(rgbKnots, gKnots, rKnots, bKnots);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        //10 Lime
        {
            // One middle knot, in the b slot, and nothing else in the group.
            bKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(165, 114),
                    new CurvePoint(255, 255)};

            group = new FilterGroup();

            curveFilter = new CurveFilter(null, null, null, bKnots);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        //11 Haan
        {
            // Brightness and vignette match Rise, contrast is 1.3, and the curve fills only the r
            // slot.
            rKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(113, 142),
                    new CurvePoint(255, 255)};

            group = new FilterGroup(context.getString(FilterStrings.haan));

            ContrastFilter contrastFilter = new ContrastFilter(1.3f);
            group.filters.add(contrastFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(60);
            group.filters.add(brightnessFilter);

            VignetteFilter vignetteFilter = new VignetteFilter(context, 200);
            group.filters.add(vignetteFilter);

            curveFilter = new CurveFilter(null, null, rKnots, null);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        //12 Bluemess
        {
            // The only preset whose curve comes first, before brightness and contrast; every other
            // preset that mixes a curve with other filters adds the curve last.
            gKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(86, 34),
                    new CurvePoint(117, 41),
                    new CurvePoint(146, 80),
                    new CurvePoint(170, 151),
                    new CurvePoint(200, 214),
                    new CurvePoint(225, 242),
                    new CurvePoint(255, 255)};

            group = new FilterGroup();

            curveFilter = new CurveFilter(null, gKnots, null, null);
            group.filters.add(curveFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(30);
            group.filters.add(brightnessFilter);

            ContrastFilter contrastFilter = new ContrastFilter(1.0f);
            group.filters.add(contrastFilter);

            filterGroups.add(group);
        }

        //13 Adele
        {
            // A single saturation filter; Cruz and Audrey below start with the same value.
            group = new FilterGroup(context.getString(FilterStrings.adele));

            SaturationFilter saturationFilter = new SaturationFilter(-100f);
            group.filters.add(saturationFilter);

            filterGroups.add(group);
        }

        //14 Cruz
        {
            // Same saturation, contrast and brightness values as Audrey, which adds a g curve on
            // top.
            group = new FilterGroup(context.getString(FilterStrings.cruz));

            SaturationFilter saturationFilter = new SaturationFilter(-100f);
            group.filters.add(saturationFilter);

            ContrastFilter contrastFilter = new ContrastFilter(1.3f);
            group.filters.add(contrastFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(20);
            group.filters.add(brightnessFilter);

            filterGroups.add(group);
        }

        //15 Metropolis
        {
            group = new FilterGroup(context.getString(FilterStrings.metropolis));

            SaturationFilter grayscaleFilter = new SaturationFilter(-1f);
            group.filters.add(grayscaleFilter);

            ContrastFilter contrastFilter = new ContrastFilter(1.7f);
            group.filters.add(contrastFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(70);
            group.filters.add(brightnessFilter);

            filterGroups.add(group);
        }

        //16 Audrey
        {
            gKnots = new CurvePoint[]{
                    new CurvePoint(0, 0),
                    new CurvePoint(124, 138),
                    new CurvePoint(255, 255)};

            group = new FilterGroup(context.getString(FilterStrings.audrey));

            SaturationFilter grayscaleFilter = new SaturationFilter(-100f);
            group.filters.add(grayscaleFilter);

            ContrastFilter contrastFilter = new ContrastFilter(1.3f);
            group.filters.add(contrastFilter);

            BrightnessFilter brightnessFilter = new BrightnessFilter(20);
            group.filters.add(brightnessFilter);

            curveFilter = new CurveFilter(null, gKnots, null, null);
            group.filters.add(curveFilter);

            filterGroups.add(group);
        }

        // One item per group, all holding the same filterBitmap reference, possibly null; each
        // item's group decides its look.
        for (FilterGroup filterGroup : filterGroups) {
            item = new FilterItem();
            item.bitmap = filterBitmap;
            item.group = filterGroup;
            FilterCache.items.add(item);
        }

        try {
            // If the processed list is empty, no adapter is set and the list keeps whatever it
            // showed before.
            List<FilterItem> filters = FilterCache.process();
            if (filters.size() > 0) {
                // Labels come from editor.filterNames, not from the names set on the groups above.
                FilterAdapter filterAdapter = new FilterAdapter(filters, editor, editor.filterNames);
                editor.thumbnailList.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Failures while processing or attaching the adapter are only logged.
            e.printStackTrace();
        }
    }
}

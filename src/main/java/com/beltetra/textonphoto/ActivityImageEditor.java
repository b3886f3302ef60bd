/*
 * Runs a photo editor screen that shows one picture and lets the user place text, shape, image and
 * picked-photo stickers on it, recolour them, filter the picture and add greyscale edge overlays.
 * onCreate binds the views and calls setupListeners, which wires every control, loads the picture
 * through loadBackgroundImage and fills the font, shape, sticker, text, frame, pattern and colour
 * lists. Most tools act on the sticker the StickerView reports as current, and the string field
 * actionMode decides what the shared colour list and transparency bar change. Panels open and
 * close through slideUp and slideDown, and onBackPressed closes one open panel per press before it
 * asks to leave. Saving copies the card view into SharedImageHolder and hands off to
 * SaveImageActivity.
 */
package com.beltetra.textonphoto;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.ColorAdapter;
import app.editor.ui.EditorCallback;
import app.editor.ui.FontAdapter;
import app.editor.ui.ItemAdapter;
import app.editor.ui.ShapeAdapter;
import app.editor.ui.ThumbnailCallback;
import app.editor.ui.ToolOptionClickListener;
import app.editor.ui.FilterLoadTask;
import app.editor.ui.FontItemClickListener;
import app.editor.ui.data.QuoteStore;
import app.editor.ui.data.SharedImageHolder;
import app.editor.ui.model.Quote;
import app.editor.ui.util.EditorAssets;
import app.editor.ui.util.ShapeTouchListener;
import app.filter.core.pipeline.FilterGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.beltetra.textonphoto.R.anim;
import com.beltetra.textonphoto.R.array;
import com.beltetra.textonphoto.R.drawable;
import com.beltetra.textonphoto.R.id;
import com.beltetra.textonphoto.R.layout;
import com.beltetra.textonphoto.R.mipmap;
import com.beltetra.textonphoto.view.CustomTextView;
import com.beltetra.textonphoto.view.ShapedDraweeView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.ScaleIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One activity serves as the click listener for every tool tab and as the callback for the font,
 * shape, colour, thumbnail and item adapters. It is also the TextWatcher of the text input, so
 * each edit flows into the current text sticker through onTextChanged.
 */
public class ActivityImageEditor extends AppCompatActivity implements View.OnClickListener, FontAdapter.FontCallback, ShapeAdapter.ShapeCallback, EditorCallback, ColorAdapter.ColorCallback, ThumbnailCallback, c.f.a.a_2, ItemAdapter.ItemCallback, TextWatcher {
    /**
     * Tool mode read by applyColorToSelection and the transparency bar. The values compared in
     * this class are "T_color", "T_bgcolor", "layer", "T_shadowcolor" and "T_bcolor". "T_tcolor"
     * is also assigned, but no branch here acts on it.
     */
    public String actionMode = "action";
    /**
     * Index of the next alignment step. Since it starts at 1, the first align tap gives
     * ALIGN_NORMAL, then ALIGN_OPPOSITE, then ALIGN_CENTER, and the cycle repeats.
     */
    public int alignMode = 1;
    /**
     * Alpha that settab gives every tab except the selected one.
     */
    public float inactiveAlpha = 0.4F;
    /**
     * Set to border bar progress / 10, so a progress of 25 stores 2.5.
     */
    public float borderWidth;
    public ImageView backButton;
    /**
     * Drawing-cache bitmap of the background view, captured once after the first measurement.
     * onImageChosen scales this bitmap before each filter, so filters never stack on one another.
     */
    public Bitmap backgroundBitmap;
    public ImageView backgroundImage;
    /**
     * Five drawee views that load the same picture URI. The four edge views are switched between
     * greyscale and hidden by the edge buttons in onClick.
     */
    public ShapedDraweeView leftEdgeView, bottomEdgeView, rightEdgeView, edgeTopView, framePhotoView;
    public CustomTextView textView;
    public QuoteStore quoteStore;
    /**
     * Index and category read from the sticker picker result, and the drawable id they resolve to
     * in onActivityResult.
     */
    public int stickerIndex, stickerCategory, stickerResId;
    public StickerView stickerView;
    /**
     * Picture URI taken from the launching intent. onImageChosen reloads it to undo a filter.
     */
    public Uri imageUri;
    public String[] filterNames;
    /**
     * Created on first use by showSelectObjectHint and reused after that.
     */
    public Toast toast;
    /**
     * Colour picked from the colour list. The transparency bar keeps its RGB and varies only its
     * alpha.
     */
    public int currentColor = Color.BLACK;
    /**
     * Last tint set on a drawable sticker. setStickerOpacity reuses its RGB, so opacity changes
     * keep the chosen tint, which is black until a colour is picked.
     */
    public int stickerTint = Color.BLACK;
    /**
     * Text restored by the remove-text tab. A chosen quote replaces it in onActivityResult.
     */
    public String defaultText = "Type here";
    /**
     * Font file names loaded from the assets folder "fonts/". The same array feeds FontAdapter, so
     * an adapter position indexes this array directly in onFontSelected.
     */
    public String[] fontFiles = new String[]{"text1.ttf", "text2.ttf", "text3.otf", "text4.otf", "text5.ttf", "text6.otf", "text7.ttf", "text8.ttf", "text9.ttf", "text10.ttf", "text11.otf", "text12.otf", "text13.ttf", "text14.otf", "text15.otf", "text16.ttf", "text17.ttf", "text18.otf", "text20.ttf", "text21.TTF", "text22.otf", "text23.otf", "text24.ttf", "text25.otf", "text26.ttf", "text27.otf", "text28.otf", "text29.otf", "text30.ttf", "text31.ttf", "text32.ttf", "text33.ttf", "text34.otf", "text35.ttf", "text36.ttf", "text37.ttf", "text38.otf", "text39.otf", "text40.otf", "text41.otf", "text42.otf", "text43.ttf", "text44.ttf", "text45.otf", "text46.ttf", "text47.ttf", "text48.otf", "text49.ttf", "text50.ttf", "text51.ttf", "text52.otf", "text53.ttf", "text54.ttf", "text55.ttf", "text56.ttf", "text57.ttf", "text58.otf", "text59.ttf", "text60.ttf"};
    /**
     * Drawable ids for the frame list, shown by an ImageAdapter in mode 2.
     */
    public int[] frameIds = new int[]{mipmap.ic_trans, drawable.ic_f1, drawable.ic_f3, drawable.ic_f4, drawable.ic_f5, drawable.ic_f6, drawable.ic_f7, drawable.ic_f8, drawable.ic_f2};
    /**
     * One-element holders for the background view's measured height and width. The pre-draw
     * listener in loadBackgroundImage fills them, and onImageChosen reads them. Both stay 0 until
     * that listener has run.
     */
    public final int[] heightHolder = new int[1];
    public final int[] widthHolder = new int[1];
    public ImageView frameImage;
    public ImageView blackBottomImage;
    public ImageView blackTopImage;
    public ImageView blackLeftImage;
    public ImageView blackRightImage;
    public LinearLayout backTab,
            filterTab,
            textShapeTab,
            emojiTab,
            frameTab;
    public LinearLayout addTextTab;
    public LinearLayout backgroundTab;
    public LinearLayout textColorTab,
            textAlignTab,
            textBackgroundTab,
            textureTab;
    public LinearLayout textStyleTab;
    public LinearLayout changeTextTab;
    public LinearLayout blackWhiteTab;
    public LinearLayout stickerTab, stickerLayerTab;
    public LinearLayout textEditorTab;
    public ImageView doneButton;
    public LinearLayout removeTextLayout;
    public LinearLayout fullscreenTextContainer;
    public ImageView textDoneButton;
    public AutoCompleteTextView textInput;
    public ImageView stickerImage;
    public ImageView noneButton;
    public RecyclerView fontList;
    public RecyclerView shapeList;
    public Shader textShader;
    public SeekBar opacitySeekBar, borderSeekBar, textPaddingSeekBar, textSizeSeekBar, colorPickerSeekBar, transparentSeekBar;
    public CardView cardScreen;
    public HorizontalScrollView scrollView;
    public ImageView downButton;
    public RecyclerView frameList;
    public RecyclerView textList;
    /**
     * Dotted bar whose progress onProgressChanged turns into shadowDx and shadowDy. Its dots sit
     * at 9, 19 and 29.
     */
    public DottedSeekbar shadowColorSeekBar;

    public RecyclerView colorList;
    public LinearLayout frameListLayout;
    public RecyclerView patternList;
    public LinearLayout patternListLayout;
    /**
     * Gradient colours of the colour-picker bar. Index 0 becomes the picked colour in
     * onColorSelected, and index 1 stays white.
     */
    public int[] textColors = new int[]{Color.BLACK, Color.WHITE};
    /**
     * Drawable ids for the pattern list, shown by an ImageAdapter in mode 3.
     */
    public int[] patternIds = new int[]{mipmap.ic_trans, drawable.p11, drawable.p13, drawable.p14, drawable.p15, drawable.p16, drawable.p17, drawable.p18, drawable.p19, drawable.p20, drawable.p21, drawable.p23, drawable.p24, drawable.p25, drawable.p26, drawable.p27, drawable.p28, drawable.p29, drawable.p30, drawable.p1, drawable.p3, drawable.p4, drawable.p5, drawable.p6, drawable.p7, drawable.p8, drawable.p9, drawable.p10};
    public TextView shapeLabel;
    /**
     * Shadow blur and offsets used only by the "T_shadowcolor" branch of applyColorToSelection.
     */
    public int shadowRadius = 3;
    public RelativeLayout textViewContainer;
    public CardView textCard;
    public RecyclerView thumbnailList;
    public LinearLayout textScrollContainer;
    public LinearLayout seekBarLayout;
    public RecyclerView stickerCategoryList;

    public RecyclerView stickerList;
    public CardView bwCard;
    public ColorSeekBar stickerColorBar;
    public LinearLayout colorPanel;
    public int shadowDx = 2;
    public int shadowDy = 2;
    /**
     * Drawables offered by ShapeAdapter. onShapeSelected indexes this array by the adapter
     * position.
     */
    public int[] shapeIds = new int[]{drawable.ic_butterfly, drawable.ic_like, drawable.ic_apple, drawable.ic_certificate_shape, drawable.ic_coffee_cup, drawable.ic_star, drawable.ic_stats};
    /**
     * Filled by loadQuotes from quoteStore, or with four empty quotes when the store returns null.
     */
    public ArrayList<Quote> quotes = new ArrayList<>();
    /**
     * Fixed quote texts shown by TextAdapter in textList.
     */
    public String[] quoteTexts = new String[]{"\"Strive not to be a success, but rather to be of value.\"", "\"The two most important days in your life are the day you are born and the day you find out why.\"", "\"Believe you can and you’re halfway there.\"", "\"Our lives begin to end the day we become silent about things that matter.\"", "\"Your time is limited, so don’t waste it living someone else’s life.\"", "\"It’s not the years in your life that count. It’s the life in your years.\"", "\"Ask and it will be given to you; search, and you will find; knock and the door will be opened for you.\"", "\"We are what our thoughts have made us; so take care about what you think. Words are secondary. Thoughts live; they travel far.\"", "\"Arise, Awake and Stop not until the goal is reached.\"", "\"A man is born alone and dies alone, and he experiences the good and bad consequences of his karma alone, and he goes alone to hell or the Supreme abode.\"", "\"One individual may die for an idea, but that idea will, after his death, incarnate itself in a thousand lives.\"", "\"Life is lived on its own. Other’s shoulders are used only at the time of the funeral.\""};
    /**
     * Sticker drawable sets, one per picker category. onActivityResult picks a set by the "catpos"
     * extra and an entry by the "stkimage" extra, so both extras must stay in range for the chosen
     * set.
     */
    public static int[] attitudeStickers = new int[]{drawable.att1, drawable.att2, drawable.att3, drawable.att4, drawable.att5, drawable.att6, drawable.att7, drawable.att8, drawable.att9, drawable.att10, drawable.att11, drawable.att12, drawable.att13, drawable.att14};
    public static int[] alphabetStickers = new int[]{drawable.al1, drawable.al2, drawable.al3, drawable.al4, drawable.al5, drawable.al6, drawable.al7, drawable.al8, drawable.al9, drawable.al10, drawable.al11, drawable.al12, drawable.al13, drawable.al14, drawable.al15, drawable.al16, drawable.al17, drawable.al18, drawable.al19, drawable.al20};
    public static int[] travelStickers = new int[]{drawable.tra1, drawable.tra2, drawable.tra3, drawable.tra4, drawable.tra5, drawable.tra6, drawable.tra7, drawable.tra8, drawable.tra9};
    public static int[] beachStickers = new int[]{drawable.be1, drawable.be2, drawable.be3, drawable.be4, drawable.be5, drawable.be6, drawable.be7, drawable.be8, drawable.be9, drawable.be10, drawable.be11, drawable.be12, drawable.be13};
    public static int[] birthdayStickers = new int[]{drawable.bir1, drawable.bir2, drawable.bir3, drawable.bir4, drawable.bir5, drawable.bir6, drawable.bir7, drawable.bir8, drawable.bir9, drawable.bir10};
    public static int[] fashionStickers = new int[]{drawable.fa1, drawable.fa2, drawable.fa3, drawable.fa4, drawable.fa5, drawable.fa6, drawable.fa7, drawable.fa8, drawable.fa9, drawable.fa10, drawable.fa11, drawable.fa12, drawable.fa13};
    public static int[] friendshipStickers = new int[]{drawable.fri1, drawable.fri2, drawable.fri3, drawable.fri4, drawable.fri5, drawable.fri6, drawable.fri7, drawable.fri8, drawable.fri9, drawable.fri10, drawable.fri11, drawable.fri12, drawable.fri13, drawable.fri14};
    public static int[] funStickers = new int[]{drawable.fun2, drawable.fun3, drawable.fun4, drawable.fun5, drawable.fun6, drawable.fun7, drawable.fun8, drawable.fun9, drawable.fun10};
    public static int[] greetingStickers = new int[]{drawable.gret1, drawable.gret2, drawable.gret3, drawable.gret4, drawable.gret5, drawable.gret6, drawable.gret7, drawable.gret8, drawable.gret9, drawable.gret10, drawable.gret11, drawable.gret12, drawable.gret13, drawable.gret14, drawable.gret15};
    public static int[] motivationStickers = new int[]{drawable.mot1, drawable.mot2, drawable.mot3, drawable.mot4, drawable.mot5, drawable.mot6, drawable.mot7, drawable.mot8, drawable.mot9, drawable.mot10, drawable.mot11, drawable.mot12, drawable.mot13, drawable.mot14, drawable.mot15};
    public static int[] loveStickers = new int[]{drawable.lov1, drawable.lov2, drawable.lov3, drawable.lov4, drawable.lov5, drawable.lov6, drawable.lov7, drawable.lov8, drawable.lov9, drawable.lov10, drawable.lov11, drawable.lov12};
    public static int[] lifeStickers = new int[]{drawable.lif1, drawable.lif2, drawable.lif3, drawable.lif4, drawable.lif5, drawable.lif6, drawable.lif7, drawable.lif8, drawable.lif9, drawable.lif10, drawable.lif11, drawable.lif12, drawable.lif13, drawable.lif14, drawable.lif15, drawable.lif16};
    public static int[] weddingStickers = new int[]{drawable.wed1, drawable.wed2, drawable.wed3, drawable.wed4, drawable.wed5, drawable.wed6, drawable.wed7, drawable.wed8, drawable.wed9, drawable.wed10, drawable.wed11, drawable.wed12, drawable.wed13, drawable.wed14, drawable.wed15, drawable.wed17};
    public static int[] partyStickers = new int[]{drawable.par1, drawable.par2, drawable.par3, drawable.par4, drawable.par6};
    public static int[] positiveStickers = new int[]{drawable.po1, drawable.po2, drawable.po3, drawable.po4, drawable.po5, drawable.po6, drawable.po7, drawable.po8, drawable.po9, drawable.po10};
    public static int[] peaceStickers = new int[]{drawable.pe1, drawable.pe2, drawable.pe3, drawable.pe4, drawable.pe5, drawable.pe6, drawable.pe7, drawable.pe8, drawable.pe9, drawable.pe10, drawable.pe11, drawable.pe12, drawable.pe13, drawable.pe14, drawable.pe15, drawable.pe16, drawable.pe17, drawable.pe18, drawable.pe19};
    public static int[] romanceStickers = new int[]{drawable.ro1, drawable.ro2, drawable.ro3, drawable.ro4, drawable.ro5, drawable.ro6, drawable.ro7, drawable.ro8, drawable.ro10, drawable.ro11, drawable.ro12};
    public static int[] retroStickers = new int[]{drawable.re1, drawable.re2, drawable.re3, drawable.re4, drawable.re5, drawable.re6, drawable.re7, drawable.re8, drawable.re9, drawable.re10, drawable.re11, drawable.re12, drawable.re13, drawable.re14, drawable.re15, drawable.re16, drawable.re17, drawable.re18, drawable.re19, drawable.re20};
    public static int[] suspenseStickers = new int[]{drawable.sus1, drawable.sus2, drawable.sus3, drawable.sus4, drawable.sus5, drawable.sus6, drawable.sus7, drawable.sus8, drawable.sus9, drawable.sus10, drawable.sus11, drawable.sus12, drawable.sus13, drawable.sus14, drawable.sus15};
    public static int[] sadStickers = new int[]{drawable.sa1, drawable.sa2, drawable.sa3, drawable.sa4, drawable.sa5, drawable.sa6, drawable.sa7, drawable.sa8, drawable.sa9, drawable.sa10, drawable.sa11, drawable.sa12, drawable.sa13, drawable.sa14, drawable.sa15};
    public static int[] smileStickers = new int[]{drawable.sm1, drawable.sm2, drawable.sm3, drawable.sm4, drawable.sm5, drawable.sm6, drawable.sm7, drawable.sm8, drawable.sm9, drawable.sm10, drawable.sm11, drawable.sm12, drawable.sm13, drawable.sm14};
    public static int[] weekendStickers = new int[]{drawable.wee1, drawable.wee2, drawable.wee3, drawable.wee4, drawable.wee5, drawable.wee6, drawable.wee7, drawable.wee8, drawable.wee9, drawable.wee10, drawable.wee11, drawable.wee12};

    static {
        // Loads the native image-processing library once, when the class is first initialised,
        // before any instance runs a filter.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Set up the filter thumbnail list and post the loading of its items
     */
    public void setupThumbnailList() {
        // Horizontal list of filter previews. FilterLoadTask is posted to the main looper, so it
        // runs after the current message finishes and not inside this call.
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailList.setHasFixedSize(true);
        new Handler().post(new FilterLoadTask(this, getApplication()));

    }

    /**
     * Configure the control icons of the sticker view
     */
    public void setupStickerIcons() {
        // Each control icon is built from a drawable and a position constant from the sticker
        // library, and then given the event it fires on touch: delete, zoom or scale.
        BitmapStickerIcon delIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, drawable.sticker_delete), 0);
        delIcon.iconEvent = new DeleteIconEvent();
        BitmapStickerIcon resIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, drawable.sticker_resize), 3);
        resIcon.iconEvent = new ZoomIconEvent();
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, drawable.sticker_scale), 1);
        scaleIcon.iconEvent = new ScaleIconEvent();
        stickerView.setIcons(Arrays.asList(new BitmapStickerIcon[]{delIcon, resIcon, scaleIcon}));
        // A fully transparent background, so the photo beneath the sticker layer stays visible.
        stickerView.setBackgroundColor(Color.parseColor("#00000000"));
        // Unlocked so that stickers can be moved. Saving locks the view, and onResume unlocks it
        // again.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Decode the image, rotate it by its EXIF orientation and scale it to fit the screen
     */
    public final Bitmap loadScaledBitmap(Uri uri) {
        try {
            // Decodes the full-size picture. A decode failure or an OutOfMemoryError lands in the
            // catches at the end, which return null.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (bitmap == null) {
                return bitmap;
            }
            // A picture whose file path or EXIF cannot be read is shown upright.
            int orientation = ExifInterface.ORIENTATION_NORMAL;
            try {
                orientation = new ExifInterface(getRealPathFromUri(uri)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This maps the EXIF orientation to a clockwise rotation. Any other value, including the
            // default ORIENTATION_NORMAL, gives 0.
            int rotation = orientation != ExifInterface.ORIENTATION_ROTATE_180 ? orientation != ExifInterface.ORIENTATION_ROTATE_90 ? orientation != ExifInterface.ORIENTATION_ROTATE_270 ? 0 : 270 : 90 : 180;
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Filtered rotation of the whole bitmap. With rotation 0 this still goes through
            // createBitmap with an identity matrix.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // Fits the picture inside the screen and keeps its aspect ratio. For a 1080x1920
            // screen and a 4000x3000 picture, the ratio is 1.333. Since 0.5625 is not greater than
            // 1.333, the height becomes 1080 / 1.333 = 810, giving 1080x810. On a 1920x1080
            // screen, a 3000x4000 picture has a ratio of 0.75, which is below 1.777, so the width
            // becomes 1080 * 0.75 = 810, giving 810x1080.
            if (heightPixels > 0 && widthPixels > 0) {
                float ratio = (float) rotated.getWidth() / rotated.getHeight();
                float screenWidth = widthPixels;
                float screenHeight = heightPixels;
                if (screenWidth / screenHeight > ratio) {
                    widthPixels = (int) (screenHeight * ratio);
                } else {
                    heightPixels = (int) (screenWidth / ratio);
                }
                // Smaller pictures are scaled up to the same fit, because the scale is always set
                // by the screen.
                rotated = Bitmap.createScaledBitmap(rotated, widthPixels, heightPixels, true);
            }
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Apply the selected font to the current text sticker
     */
    @Override
    public void onFontSelected(int position) {
        try {
            // With no selection, the user gets a hint. A selected sticker that is not text is left
            // unchanged and gets no hint.
            if (stickerView.getCurrentSticker() == null) {
                showSelectObjectHint();
            } else if (stickerView.getCurrentSticker() instanceof TextSticker) {
                // Builds a new Typeface from the asset on every pick. A bad position or a missing
                // file throws, and the catch below absorbs it.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[position]);
                TextSticker currentSticker = (TextSticker) stickerView.getCurrentSticker();
                currentSticker.textPaint.setTypeface(typeface);
                // The sticker is re-measured after the font change because glyph widths change its
                // bounds.
                currentSticker.resizeText();
                stickerView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load the chosen image and, once it is measured, size the editing views to match it
     */
    public void loadBackgroundImage(Uri imageUri) {
        // The shared flag picks the loader. Glide loads asynchronously and bypasses both its
        // memory and disk caches. The other path decodes synchronously through loadScaledBitmap on
        // this thread.
        if (SharedImageHolder.getInstance().useGlide) {
            Glide.with(this).load(imageUri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(backgroundImage);
        } else {
            backgroundImage.setImageBitmap(loadScaledBitmap(imageUri));
        }
        // Makes the shape label draggable through ShapeTouchListener.
        this.shapeLabel.setOnTouchListener(new ShapeTouchListener());
        // The layout work waits 2000 ms and then waits for the next pre-draw pass. It therefore
        // reads the background view's size as laid out at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backgroundImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener first makes this block run once. Otherwise it
                        // would run again on every frame and rebuild controllers each time.
                        backgroundImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        heightHolder[0] = backgroundImage.getMeasuredHeight();
                        widthHolder[0] = backgroundImage.getMeasuredWidth();
                        // Every overlay view gets the background's exact measured size, so
                        // stickers, edges and the frame line up with the picture pixel for pixel.
                        cardScreen.requestLayout();
                        cardScreen.getLayoutParams().width = widthHolder[0];
                        cardScreen.getLayoutParams().height = heightHolder[0];
                        backgroundImage.getLayoutParams().width = widthHolder[0];
                        backgroundImage.getLayoutParams().height = heightHolder[0];
                        stickerView.getLayoutParams().width = widthHolder[0];
                        stickerView.getLayoutParams().height = heightHolder[0];
                        bottomEdgeView.getLayoutParams().width = widthHolder[0];
                        bottomEdgeView.getLayoutParams().height = heightHolder[0];
                        leftEdgeView.getLayoutParams().width = widthHolder[0];
                        leftEdgeView.getLayoutParams().height = heightHolder[0];
                        rightEdgeView.getLayoutParams().width = widthHolder[0];
                        rightEdgeView.getLayoutParams().height = heightHolder[0];
                        edgeTopView.getLayoutParams().width = widthHolder[0];
                        edgeTopView.getLayoutParams().height = heightHolder[0];
                        framePhotoView.getLayoutParams().width = widthHolder[0];
                        framePhotoView.getLayoutParams().height = heightHolder[0];
                        // Captures what the background view shows now. onImageChosen filters this
                        // bitmap, so the thumbnail list is set up only after the capture.
                        backgroundImage.buildDrawingCache();
                        backgroundBitmap = backgroundImage.getDrawingCache();
                        setupThumbnailList();
                        // Each drawee gets its own controller for the same URI, and Fresco loads
                        // the picture into each view on its own.
                        leftEdgeView.setController(Fresco.newDraweeControllerBuilder().setUri(imageUri).build());
                        bottomEdgeView.setController(Fresco.newDraweeControllerBuilder().setUri(imageUri).build());
                        rightEdgeView.setController(Fresco.newDraweeControllerBuilder().setUri(imageUri).build());
                        edgeTopView.setController(Fresco.newDraweeControllerBuilder().setUri(imageUri).build());
                        framePhotoView.setController(Fresco.newDraweeControllerBuilder().setUri(imageUri).build());
                        // Returning true lets the current draw go ahead with the new sizes.
                        return true;
                    }
                });
            }
        }, 2000);
    }

    /**
     * Add the selected shape as a sticker
     */
    @Override
    public void onShapeSelected(int position) {
        // Closes the shape panel first through onBackPressed. If no panel is open at that moment,
        // the leave dialog appears instead.
        onBackPressed();
        // Each pick adds a new sticker, and the sticker view takes ownership of it.
        stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(this, shapeIds[position])));
        // Gives the plain text view a fixed translucent background colour.
        textView.setBackgroundColor(Color.parseColor("#66000000"));
    }

    /**
     * Stores the picked colour in both currentColor and the picker gradient, and resets the
     * transparency bar to 0. That reset can trigger the bar's listener, which re-applies the
     * colour fully opaque in the modes it handles.
     */
    @Override
    public void onColorSelected(int position) {
        currentColor = EditorAssets.colors[position];
        textColors[0] = EditorAssets.colors[position];
        colorPickerSeekBar.setProgress(0);
        // Applies the colour according to the current actionMode, with a selected sticker or
        // without one.
        applyColorToSelection(textColors[0]);
        // Assumes the picker's progress drawable is a LayerDrawable with a GradientDrawable in
        // layer 0. The gradient is redrawn from the picked colour to white.
        LayerDrawable layerDrawable = (LayerDrawable) colorPickerSeekBar.getProgressDrawable();
        ((GradientDrawable) layerDrawable.getDrawable(0)).setColors(textColors);
        colorPickerSeekBar.setProgressDrawable(layerDrawable);
    }

    /**
     * Applies a colour by mode. Text colour reads currentColor and not the parameter. The
     * background mode replaces the sticker's drawable with a plain rectangle sized to the sticker.
     * The shadow mode sets a shadow on the plain text view using the current offsets. The layer
     * mode fills stickerImage full-size. Any other mode, with a sticker selected, does nothing.
     */
    public void applyColorToSelection(int color) {
        try {
            if (stickerView.getCurrentSticker() != null) {
                if (actionMode.equals("T_color")) {
                    if ((stickerView.getCurrentSticker() instanceof TextSticker)) {
                        TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                        textSticker.textPaint.setColor(currentColor);
                        textSticker.resizeText();
                        stickerView.invalidate();
                    }
                } else if (actionMode.equals("T_bgcolor")) {
                    if ((stickerView.getCurrentSticker() instanceof TextSticker)) {
                        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                        GradientDrawable fillBackground = new GradientDrawable();
                        fillBackground.setShape(GradientDrawable.RECTANGLE);
                        fillBackground.setColor(color);
                        fillBackground.setSize(sticker.getWidth(), sticker.getHeight());
                        sticker.setDrawable(fillBackground);
                        stickerView.invalidate();
                    }
                } else if (actionMode.equals("layer")) {
                    stickerImage.setVisibility(View.VISIBLE);
                    stickerImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    stickerImage.setBackgroundColor(color);
                } else if (actionMode.equals("T_shadowcolor")) {
                    if ((stickerView.getCurrentSticker() instanceof TextSticker)) {
                        TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                        textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
                        sticker.resizeText();
                        stickerView.invalidate();
                    }
                } else if (actionMode.equals("T_bcolor") && (stickerView.getCurrentSticker() instanceof TextSticker)) {
                    TextSticker sticker = (TextSticker) stickerView.getCurrentSticker();
                    sticker.resizeText();
                    stickerView.invalidate();
                }
            } else if (actionMode.equals("layer")) {
                stickerImage.setVisibility(View.VISIBLE);
                stickerImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                stickerImage.setBackgroundColor(color);
            } else {
                showSelectObjectHint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Close the open panel, or ask before leaving the editor when none is open
     */
    @Override
    public void onBackPressed() {
        // Runs on every back press, even one that only closes a panel: the tabs return to full
        // opacity and the keyboard is dismissed.
        resetTabAlpha();
        downButton.setVisibility(View.GONE);
        hideKeyboard();
        // Only the first visible panel in this fixed order is closed, so a second open panel needs
        // a second press.
        if (seekBarLayout.getVisibility() == View.VISIBLE) {
            slideDown(seekBarLayout);
        } else if (colorPanel.getVisibility() == View.VISIBLE) {
            slideDown(colorPanel);
        } else if (patternListLayout.getVisibility() == View.VISIBLE) {
            slideDown(patternListLayout);
        } else if (bwCard.getVisibility() == View.VISIBLE) {
            slideDown(bwCard);
        } else if (textList.getVisibility() == View.VISIBLE) {
            slideDown(textList);
        } else if (frameListLayout.getVisibility() == View.VISIBLE) {
            slideDown(frameListLayout);
        } else if (stickerCategoryList.getVisibility() == View.VISIBLE) {
            slideDown(stickerCategoryList);
        } else if (textCard.getVisibility() == View.VISIBLE) {
            slideDown(textCard);
        } else if (thumbnailList.getVisibility() == View.VISIBLE) {
            slideDown(thumbnailList);
        } else if (stickerList.getVisibility() == View.VISIBLE) {
            slideDown(stickerList);
        } else if (fontList.getVisibility() == View.VISIBLE) {
            slideDown(fontList);
        } else if (shapeList.getVisibility() == View.VISIBLE) {
            slideDown(shapeList);
        } else if (textScrollContainer.getVisibility() == View.VISIBLE) {
            crossfadeViews(textScrollContainer, scrollView);
            textViewContainer.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            // The leave dialog appears only when nothing else is open. YES finishes the activity,
            // and NO just dismisses the dialog.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Leave this page ?");
            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.cancel();
                    ActivityImageEditor.this.finish();
                }
            });
            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.cancel();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the colour sub-controls and closes open panels, so each tool
        // starts from a clean bottom area.
        hideColorControls();
        hideallview(v);
        // A colour matrix with saturation 0 turns an edge view greyscale. It is built on every
        // click, though only the four edge buttons use it.
        ColorMatrix filter = new ColorMatrix();
        filter.setSaturation(0.0f);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(filter);
        // Panels closed by hideallview still report VISIBLE here, because slideDown sets GONE only
        // when its animation ends. So tapping the tab of an open panel takes the close branch, and
        // the tool toggles.
        switch (v.getId()) {
            case id.imgdone:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("Are you sure want to save this image ?");
                dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                        try {
                            // Clears the previous saved result, locks the stickers against further
                            // edits, and copies the card's drawing cache. The copy means the
                            // handed-off bitmap does not depend on the cache staying alive after
                            // finish.
                            SharedImageHolder.getInstance().lastSaved = null;
                            stickerView.setLocked(true);
                            cardScreen.setDrawingCacheEnabled(true);
                            SharedImageHolder.getInstance().bitmap = Bitmap.createBitmap(cardScreen.getDrawingCache());
                            startActivity(new Intent(ActivityImageEditor.this, SaveImageActivity.class));
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.cancel();
                    }
                });
                dialog.show();
                return;
            // The four edge buttons work the same way: hide the other three edge views and show
            // the chosen one in greyscale.
            case id.imgblackbottom:
                this.leftEdgeView.setVisibility(View.GONE);
                this.edgeTopView.setVisibility(View.GONE);
                this.rightEdgeView.setVisibility(View.GONE);
                this.bottomEdgeView.setVisibility(View.VISIBLE);
                this.bottomEdgeView.setColorFilter(colorFilter);
                return;
            case id.imgblackleft:
                this.bottomEdgeView.setVisibility(View.GONE);
                this.edgeTopView.setVisibility(View.GONE);
                this.rightEdgeView.setVisibility(View.GONE);
                this.leftEdgeView.setVisibility(View.VISIBLE);
                this.leftEdgeView.setColorFilter(colorFilter);
                return;
            case id.imgblackright:
                this.bottomEdgeView.setVisibility(View.GONE);
                this.leftEdgeView.setVisibility(View.GONE);
                this.edgeTopView.setVisibility(View.GONE);
                this.rightEdgeView.setVisibility(View.VISIBLE);
                this.rightEdgeView.setColorFilter(colorFilter);
                return;
            case id.imgblacktop:
                this.bottomEdgeView.setVisibility(View.GONE);
                this.leftEdgeView.setVisibility(View.GONE);
                this.rightEdgeView.setVisibility(View.GONE);
                this.edgeTopView.setVisibility(View.VISIBLE);
                this.edgeTopView.setColorFilter(colorFilter);
                return;
            case id.imgdown:
                onBackPressed();
                return;
            // Hides all four edge views.
            case id.imgnon:
                this.leftEdgeView.setVisibility(View.GONE);
                this.edgeTopView.setVisibility(View.GONE);
                this.rightEdgeView.setVisibility(View.GONE);
                this.bottomEdgeView.setVisibility(View.GONE);
                return;
            // Closes the text tools and adds a bitmap snapshot of the plain text view as a new
            // sticker.
            case id.imgtextdone:
                crossfadeViews(this.textScrollContainer, this.scrollView);
                this.textViewContainer.setVisibility(View.GONE);
                this.doneButton.setVisibility(View.VISIBLE);
                captureTextDrawing();
                return;
            // setText on the input fires onTextChanged, which copies the text into the current
            // text sticker, so the sticker shows the new text.
            case id.llAddText:
                settab(this.addTextTab);
                this.textView.setVisibility(View.VISIBLE);
                // The placeholder text is swapped for a greeting, and the sticker's background
                // becomes fully transparent. Any other input is overwritten with the selected
                // sticker's own text, so the editor always shows what the sticker holds.
                if (this.textInput.getText().toString().equals("Double tap\nTo add text !")) {
                    this.textInput.setText("Hello!");
                    if ((this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                        TextSticker sticker = (TextSticker) this.stickerView.getCurrentSticker();
                        GradientDrawable fillBackground = new GradientDrawable();
                        fillBackground.setShape(GradientDrawable.RECTANGLE);
                        fillBackground.setColor(Color.parseColor("#00000000"));
                        fillBackground.setSize(sticker.getWidth(), sticker.getHeight());
                        sticker.setDrawable(fillBackground);
                        this.stickerView.invalidate();
                    }
                } else if ((this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                    this.textInput.setText(((TextSticker) this.stickerView.getCurrentSticker()).text);
                }
                this.textInput.setFocusable(true);
                // hideallview has already slid the text card down if it was open, so this check
                // usually sees it still VISIBLE during that animation and closes it.
                if (this.textCard.getVisibility() != View.VISIBLE) {
                    slideUp(this.textCard);
                    return;
                } else {
                    slideDown(this.textCard);
                    return;
                }
            case id.llCahngeText:
                resetTabAlpha();
                // Request 33 opens the quote picker. onActivityResult reads its "quote" extra.
                startActivityForResult(new Intent(this, quotecatactivity.class), 33);
                return;
            case id.llFilter:
                settab(this.filterTab);
                if (this.thumbnailList.getVisibility() != View.VISIBLE) {
                    slideUp(this.thumbnailList);
                    return;
                } else {
                    slideDown(this.thumbnailList);
                    return;
                }
            case id.llTextColor:
                settab(this.textColorTab);
                // For the three colour tabs, hideallview hid the colour panel at once and not
                // through an animation. This check therefore sees it GONE, and the panel slides up
                // again rather than toggling shut.
                this.colorPickerSeekBar.setVisibility(View.VISIBLE);
                if (this.colorPanel.getVisibility() != View.VISIBLE) {
                    slideUp(this.colorPanel);
                } else {
                    slideDown(this.colorPanel);
                }
                this.actionMode = "T_color";
                return;
            case id.llTextalign:
                // The tab is not dimmed through settab. The alignment cycle runs only when a
                // sticker is selected.
                try {
                    if (this.stickerView.getCurrentSticker() != null) {
                        resetTabAlpha();
                        TextSticker sticker;
                        if (this.alignMode == 0) {
                            this.alignMode = 1;
                            // This cast assumes the selected sticker is a TextSticker. Any other
                            // type is caught below.
                            sticker = (TextSticker) this.stickerView.getCurrentSticker();
                            sticker.alignment = Layout.Alignment.ALIGN_CENTER;
                            sticker.resizeText();
                            this.stickerView.invalidate();
                        } else if (this.alignMode == 1) {
                            this.alignMode = 2;
                            sticker = (TextSticker) this.stickerView.getCurrentSticker();
                            sticker.alignment = Layout.Alignment.ALIGN_NORMAL;
                            sticker.resizeText();
                            this.stickerView.invalidate();
                        } else if (this.alignMode == 2) {
                            this.alignMode = 0;
                            sticker = (TextSticker) this.stickerView.getCurrentSticker();
                            sticker.alignment = Layout.Alignment.ALIGN_OPPOSITE;
                            sticker.resizeText();
                            this.stickerView.invalidate();
                        }
                    } else {
                        showSelectObjectHint();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            case id.llTextbackground:
                settab(this.textBackgroundTab);
                this.textPaddingSeekBar.setVisibility(View.GONE);
                this.colorPickerSeekBar.setVisibility(View.VISIBLE);
                if (this.colorPanel.getVisibility() != View.VISIBLE) {
                    slideUp(this.colorPanel);
                } else {
                    slideDown(this.colorPanel);
                }
                this.actionMode = "T_bgcolor";
                return;
            case id.llTextshape:
                settab(this.textShapeTab);
                if (this.shapeList.getVisibility() != View.VISIBLE) {
                    slideUp(this.shapeList);
                    return;
                } else {
                    slideDown(this.shapeList);
                    return;
                }
            case id.llTextstyle:
                settab(this.textStyleTab);
                if (this.fontList.getVisibility() != View.VISIBLE) {
                    slideUp(this.fontList);
                    return;
                } else {
                    slideDown(this.fontList);
                    return;
                }
            case id.llback:
                onBackPressed();
                return;
            // Request 101 opens a system chooser for any image. The picked image comes back as a
            // new sticker.
            case id.llbackground:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
                return;
            case id.llblackwhite:
                settab(this.blackWhiteTab);
                if (this.bwCard.getVisibility() != View.VISIBLE) {
                    slideUp(this.bwCard);
                    return;
                } else {
                    slideDown(this.bwCard);
                    return;
                }
            case id.llemoji:
                settab(this.emojiTab);
                if (this.stickerCategoryList.getVisibility() != View.VISIBLE) {
                    slideUp(this.stickerCategoryList);
                    return;
                } else {
                    slideDown(this.stickerCategoryList);
                    return;
                }
            case id.llframe:
                settab(this.frameTab);
                if (this.frameListLayout.getVisibility() != View.VISIBLE) {
                    slideUp(this.frameListLayout);
                    return;
                } else {
                    slideDown(this.frameListLayout);
                    return;
                }
            // Restores the default text to the plain text view and hides it.
            case id.llremovetext:
                this.textView.setText(this.defaultText);
                this.textView.setVisibility(View.GONE);
                return;
            case id.llsticker:
                settab(this.stickerTab);
                // Request 99 opens the sticker picker. The chosen sticker arrives in
                // onActivityResult.
                startActivityForResult(new Intent(this, stickercategoryactivity.class), 99);
                return;
            case id.llstickerlayer:
                settab(this.stickerLayerTab);
                this.colorPickerSeekBar.setVisibility(View.VISIBLE);
                if (this.colorPanel.getVisibility() != View.VISIBLE) {
                    slideUp(this.colorPanel);
                } else {
                    slideDown(this.colorPanel);
                }
                this.actionMode = "layer";
                return;
            case id.lltexteditor:
                // If adding the text sticker throws, it is tried once more. An exception on the
                // second try is not caught here.
                try {
                    addTextSticker();
                    return;
                } catch (Exception e3) {
                    addTextSticker();
                    e3.printStackTrace();
                    return;
                }
            // Opens the pattern list and sets a mode that applyColorToSelection and the
            // transparency bar do not handle, so neither one acts while it is set.
            case id.lltextureshader:
                settab(this.textureTab);
                if (this.patternListLayout.getVisibility() != View.VISIBLE) {
                    slideUp(this.patternListLayout);
                } else {
                    slideDown(this.patternListLayout);
                }
                this.actionMode = "T_tcolor";
                return;
            case id.textfullscreen:
                return;
            default:
                return;
        }
    }

    /**
     * Add a new text sticker and switch to the text tools
     */
    public void addTextSticker() {
        // A new text sticker starts as white centred text at 48 sp converted to pixels. textSize
        // mirrors the paint size so later resizes start from it.
        TextSticker textSticker = new TextSticker(this);
        textSticker.text = "Hello !";
        textSticker.textPaint.setColor(Color.WHITE);
        textSticker.alignment = Layout.Alignment.ALIGN_CENTER;
        textSticker.textPaint.setTextSize(textSticker.convertSpToPx(48.0F));
        textSticker.textSize = textSticker.textPaint.getTextSize();
        textSticker.resizeText();
        // Clears the plain text view so that a later snapshot does not show the old text.
        this.textView.setText("");
        // The added sticker becomes current, which is what the text tools below act on.
        this.stickerView.addSticker(textSticker);
        this.textViewContainer.setVisibility(View.VISIBLE);
        this.doneButton.setVisibility(View.GONE);
        // Swaps the main toolbar for the text tool strip and hides save until editing ends.
        crossfadeViews(this.scrollView, this.textScrollContainer);
        // Runs the add-text tab through onClick. That fills the input from the new sticker and
        // opens the text card.
        this.addTextTab.performClick();
        if (this.textInput.getText().toString().equals("Double tap\nTo add text !")) {
            this.textInput.setText("Hello!");
        }
    }

    /**
     * Hides the four sub-controls of the bottom area. Each tool shows again only the one it needs.
     */
    public void hideColorControls() {
        this.colorPickerSeekBar.setVisibility(View.GONE);
        this.shadowColorSeekBar.setVisibility(View.GONE);
        this.borderSeekBar.setVisibility(View.GONE);
        this.textPaddingSeekBar.setVisibility(View.GONE);
    }

    /**
     * Close every open panel before another tool is shown
     */
    public void hideallview(View view) {
        // The three colour tabs hide the colour panel at once, so their own branch can slide it
        // straight back up. Every other click lets the panel slide down.
        if (view.getId() != id.llTextColor
                && view.getId() != id.llTextbackground
                && view.getId() != id.llstickerlayer) {
            if (this.colorPanel.getVisibility() == View.VISIBLE) {
                slideDown(this.colorPanel);
            }
        } else if (this.colorPanel.getVisibility() == View.VISIBLE) {
            this.colorPanel.setVisibility(View.GONE);
        }
        if (this.seekBarLayout.getVisibility() == View.VISIBLE) {
            slideDown(this.seekBarLayout);
        }
        if (this.frameListLayout.getVisibility() == View.VISIBLE) {
            slideDown(this.frameListLayout);
        }
        if (this.patternListLayout.getVisibility() == View.VISIBLE) {
            slideDown(this.patternListLayout);
        }
        if (this.textList.getVisibility() == View.VISIBLE) {
            slideDown(this.textList);
        }
        if (this.bwCard.getVisibility() == View.VISIBLE) {
            slideDown(this.bwCard);
        }
        if (this.stickerCategoryList.getVisibility() == View.VISIBLE) {
            slideDown(this.stickerCategoryList);
        }
        if (this.thumbnailList.getVisibility() == View.VISIBLE) {
            slideDown(this.thumbnailList);
        }
        if (this.stickerList.getVisibility() == View.VISIBLE) {
            slideDown(this.stickerList);
        }
        if (this.fontList.getVisibility() == View.VISIBLE) {
            slideDown(this.fontList);
        }
        if (this.shapeList.getVisibility() == View.VISIBLE) {
            slideDown(this.shapeList);
        }
        if (this.textCard.getVisibility() == View.VISIBLE) {
            slideDown(this.textCard);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resetTabAlpha();
        // Each result code is checked apart from the others. A failed or cancelled result changes
        // nothing except resetting the tab opacity.
        if (requestCode == 33) {
            // The chosen quote becomes the text view content, the default text and the editor text
            // all at once.
            if (resultCode == RESULT_OK) {
                String quote = data.getStringExtra("quote");
                this.textView.setText(quote);
                this.defaultText = quote;
                this.textInput.setText(quote);
                this.textView.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == 99) {
            // data is read without a null check when the result is OK.
            if (resultCode == RESULT_OK) {
                this.stickerIndex = data.getIntExtra("stkimage", 0);
                this.stickerCategory = data.getIntExtra("catpos", 0);
                // Categories 0 to 21 map to the static sets. Category 10 is weekend and 11 is
                // love, which follows the picker's own order. Any other category keeps the id from
                // the previous pick.
                if (this.stickerCategory == 0) {
                    this.stickerResId = this.attitudeStickers[this.stickerIndex];
                } else if (this.stickerCategory == 1) {
                    this.stickerResId = this.alphabetStickers[this.stickerIndex];
                } else if (this.stickerCategory == 2) {
                    this.stickerResId = this.travelStickers[this.stickerIndex];
                } else if (this.stickerCategory == 3) {
                    this.stickerResId = this.beachStickers[this.stickerIndex];
                } else if (this.stickerCategory == 4) {
                    this.stickerResId = this.birthdayStickers[this.stickerIndex];
                } else if (this.stickerCategory == 5) {
                    this.stickerResId = this.fashionStickers[this.stickerIndex];
                } else if (this.stickerCategory == 6) {
                    this.stickerResId = this.friendshipStickers[this.stickerIndex];
                } else if (this.stickerCategory == 7) {
                    this.stickerResId = this.funStickers[this.stickerIndex];
                } else if (this.stickerCategory == 8) {
                    this.stickerResId = this.greetingStickers[this.stickerIndex];
                } else if (this.stickerCategory == 9) {
                    this.stickerResId = this.motivationStickers[this.stickerIndex];
                } else if (this.stickerCategory == 10) {
                    this.stickerResId = this.weekendStickers[this.stickerIndex];
                } else if (this.stickerCategory == 11) {
                    this.stickerResId = this.loveStickers[this.stickerIndex];
                } else if (this.stickerCategory == 12) {
                    this.stickerResId = this.lifeStickers[this.stickerIndex];
                } else if (this.stickerCategory == 13) {
                    this.stickerResId = this.weddingStickers[this.stickerIndex];
                } else if (this.stickerCategory == 14) {
                    this.stickerResId = this.partyStickers[this.stickerIndex];
                } else if (this.stickerCategory == 15) {
                    this.stickerResId = this.positiveStickers[this.stickerIndex];
                } else if (this.stickerCategory == 16) {
                    this.stickerResId = this.peaceStickers[this.stickerIndex];
                } else if (this.stickerCategory == 17) {
                    this.stickerResId = this.romanceStickers[this.stickerIndex];
                } else if (this.stickerCategory == 18) {
                    this.stickerResId = this.retroStickers[this.stickerIndex];
                } else if (this.stickerCategory == 19) {
                    this.stickerResId = this.suspenseStickers[this.stickerIndex];
                } else if (this.stickerCategory == 20) {
                    this.stickerResId = this.sadStickers[this.stickerIndex];
                } else if (this.stickerCategory == 21) {
                    this.stickerResId = this.smileStickers[this.stickerIndex];
                }
                // The picked drawable becomes a sticker through the icon class.
                BitmapStickerIcon icon = new BitmapStickerIcon(ContextCompat.getDrawable(this, this.stickerResId), 2);
                this.stickerView.addSticker(icon);
                // Right after the icon is added, it becomes the current sticker and gets a white
                // tint.
                this.stickerView.getCurrentSticker().getDrawable().setTint(Color.WHITE);
            }
        }
        // If the bitmap cannot be read it stays null, and no sticker is added.
        if (resultCode == RESULT_OK && requestCode == 101) {
            Bitmap bitmap = null;
            Uri imageUri = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                return;
            }
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmap);
            BitmapStickerIcon icon = new BitmapStickerIcon(drawable, 2);
            this.stickerView.addSticker(icon);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout.activity_image_editor);
        // View lookups must all finish before setupListeners, which uses every one of these
        // fields.
        stickerView = findViewById(id.sticker_view);
        this.stickerColorBar = findViewById(id.seekBarstickercolor);
        this.cardScreen = findViewById(id.cardScreen);
        this.framePhotoView = findViewById(id.imgadd);
        this.bottomEdgeView = findViewById(id.imgaddb);
        this.leftEdgeView = findViewById(id.imgaddl);
        this.rightEdgeView = findViewById(id.imgaddr);
        this.edgeTopView = findViewById(id.imgaddt);
        this.backgroundImage = findViewById(id.imgBg);
        this.shapeLabel = findViewById(id.tvShape);
        this.frameImage = findViewById(id.imgBgblur);
        this.stickerImage = findViewById(id.imgSticker);
        this.blackBottomImage = findViewById(id.imgblackbottom);
        this.blackLeftImage = findViewById(id.imgblackleft);
        this.blackRightImage = findViewById(id.imgblackright);
        this.blackTopImage = findViewById(id.imgblacktop);
        this.doneButton = findViewById(id.imgdone);
        this.downButton = findViewById(id.imgdown);
        this.noneButton = findViewById(id.imgnon);
        this.textDoneButton = findViewById(id.imgtextdone);
        this.textInput = findViewById(id.edttext);
        this.addTextTab = findViewById(id.llAddText);
        this.changeTextTab = findViewById(id.llCahngeText);
        this.filterTab = findViewById(id.llFilter);
        this.textColorTab = findViewById(id.llTextColor);
        this.textAlignTab = findViewById(id.llTextalign);
        this.textBackgroundTab = findViewById(id.llTextbackground);
        this.textShapeTab = findViewById(id.llTextshape);
        this.textStyleTab = findViewById(id.llTextstyle);
        this.backTab = findViewById(id.llback);
        this.backgroundTab = findViewById(id.llbackground);
        this.blackWhiteTab = findViewById(id.llblackwhite);
        this.emojiTab = findViewById(id.llemoji);
        this.frameTab = findViewById(id.llframe);
        this.frameListLayout = findViewById(id.llframelist);
        this.patternListLayout = findViewById(id.llpatternlist);
        this.removeTextLayout = findViewById(id.llremovetext);
        this.seekBarLayout = findViewById(id.llseekbar);
        this.stickerTab = findViewById(id.llsticker);
        this.stickerLayerTab = findViewById(id.llstickerlayer);
        this.textEditorTab = findViewById(id.lltexteditor);
        this.textureTab = findViewById(id.lltextureshader);
        this.bwCard = findViewById(id.Cardbw);
        this.textCard = findViewById(id.Cardtext);
        this.colorPanel = findViewById(id.Llcolor);
        this.textViewContainer = findViewById(id.Rltextview);
        this.fontList = findViewById(id.RvFontlist);
        this.frameList = findViewById(id.RvFramlist);
        this.patternList = findViewById(id.RvPatternlist);
        this.colorList = findViewById(id.Rvcolorlist);
        this.shapeList = findViewById(id.Rvshapelist);
        this.stickerCategoryList = findViewById(id.Rvsticker_list);
        this.stickerList = findViewById(id.Rvstickerlist);
        this.textList = findViewById(id.Rvtext_list);
        this.thumbnailList = findViewById(id.Rvthumbnails);
        this.borderSeekBar = findViewById(id.borderSeekbar);
        this.opacitySeekBar = findViewById(id.sbOpacitybar);
        this.scrollView = findViewById(id.scrollView);
        this.colorPickerSeekBar = findViewById(id.seekBarColorPicker);
        this.shadowColorSeekBar = findViewById(id.seekBarshadowcolor);
        this.transparentSeekBar = findViewById(id.seekBartransparent);
        this.textPaddingSeekBar = findViewById(id.seekbartextpadding);
        this.textSizeSeekBar = findViewById(id.seekbartextsize);
        this.backButton = findViewById(id.Imgback);
        this.fullscreenTextContainer = findViewById(id.textfullscreen);
        this.textView = findViewById(id.tvText);
        this.textScrollContainer = findViewById(id.txtscrollView);
        // Fresco is initialised before setupListeners. Through loadBackgroundImage, setupListeners
        // later builds Fresco controllers for the drawee views.
        Fresco.initialize(getApplication());
        // The store must exist before setupListeners, whose loadQuotes call reads it.
        this.quoteStore = new QuoteStore();
        this.filterNames = getResources().getStringArray(array.filtername);
        setupListeners();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables sticker editing, because saving locks the view before it starts the save
        // screen.
        stickerView.setLocked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Text left in the input is kept as a new quote when the screen is destroyed. Empty input
        // stores nothing.
        if (!this.textInput.getText().toString().equals("")) {
            Quote quote = new Quote();
            quote.text = this.textInput.getText().toString();
            this.quoteStore.addQuote(this, quote);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // Runs on every keystroke. With no selection, each keystroke shows the hint again, and
            // a non-text selection is left unchanged.
            if (stickerView.getCurrentSticker() != null) {
                if ((stickerView.getCurrentSticker() instanceof TextSticker)) {
                    TextSticker currentSticker = (TextSticker) stickerView.getCurrentSticker();
                    currentSticker.text = String.valueOf(s);
                    currentSticker.resizeText();
                    stickerView.invalidate();
                }
            } else {
                showSelectObjectHint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the colour bar on each colour change. The tint is remembered for
     * setStickerOpacity.
     */
    public void setStickerColor(int color) {
        // Tint and opacity apply only to drawable stickers. The seek bar layout is shown either way.
        if (stickerView.getCurrentSticker() != null && (this.stickerView.getCurrentSticker() instanceof DrawableSticker)) {
            this.stickerView.getCurrentSticker().getDrawable().setTint(color);
            this.stickerTint = color;
            this.stickerView.invalidate();
        }
        this.seekBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the remembered tint's RGB and sets alpha to opacity / 100 * 255, truncated. A progress
     * of 50 gives alpha 127, 100 gives 255 and 0 gives 0.
     */
    public void setStickerOpacity(int opacity) {
        if (this.stickerView.getCurrentSticker() != null && (this.stickerView.getCurrentSticker() instanceof DrawableSticker)) {
            this.stickerView.getCurrentSticker().getDrawable().setTint(Color.argb((int) (opacity / 100.0F * 255.0F), Color.red(this.stickerTint), Color.green(this.stickerTint), Color.blue(this.stickerTint)));
            this.stickerView.invalidate();
        }
        this.seekBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reset all tab buttons to full opacity
     */
    public void resetTabAlpha() {
        // Restores the same sixteen views that settab dims.
        this.blackWhiteTab.setAlpha(1.0f);
        this.filterTab.setAlpha(1.0f);
        this.textShapeTab.setAlpha(1.0f);
        this.emojiTab.setAlpha(1.0f);
        this.frameTab.setAlpha(1.0f);
        this.textEditorTab.setAlpha(1.0f);
        this.stickerTab.setAlpha(1.0f);
        this.stickerLayerTab.setAlpha(1.0f);
        this.addTextTab.setAlpha(1.0f);
        this.changeTextTab.setAlpha(1.0f);
        this.textStyleTab.setAlpha(1.0f);
        this.textColorTab.setAlpha(1.0f);
        this.textBackgroundTab.setAlpha(1.0f);
        this.textureTab.setAlpha(1.0f);
        this.textAlignTab.setAlpha(1.0f);
        this.fullscreenTextContainer.setAlpha(1.0f);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Returns the media store file path for a content URI, the raw URI path when the query yields
     * no cursor, and null for a null URI.
     */
    public String getRealPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // The result of moveToFirst is not checked. An empty cursor or a missing "_data"
            // column throws to the caller, and loadScaledBitmap catches that and keeps the normal
            // orientation.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            // The cursor is closed on every path, including when a read throws.
            cursor.close();
        }
    }

    /**
     * Apply the chosen filter to the background, or restore the original image for the first item
     */
    @Override
    public void onImageChosen(FilterGroup pattern, int thumbnailPosition) {
        // Clears the view before the new bitmap is set, so the previous image is released from it.
        this.backgroundImage.setImageBitmap(null);
        this.backgroundImage.setImageResource(0);
        if (thumbnailPosition > 0) {
            // Scales the captured background to the measured size, with no filtering, then runs
            // the chosen filter group on it. This needs loadBackgroundImage's measurement to have
            // run first.
            this.backgroundImage.setImageBitmap(pattern.processFilter(Bitmap.createScaledBitmap(this.backgroundBitmap, this.widthHolder[0], this.heightHolder[0], false)));
        } else {
            // Position 0 decodes the original picture again, so every filter effect is removed.
            this.backgroundImage.setImageBitmap(loadScaledBitmap(this.imageUri));
        }
    }

    public void setupListeners() {
        // Sets the initial text of the plain text view before any listener is attached.
        this.textView.setText(this.defaultText);
        this.downButton.setOnClickListener(this);
        this.backgroundTab.setOnClickListener(this);
        this.textColorTab.setOnClickListener(this);
        this.textStyleTab.setOnClickListener(this);
        this.textAlignTab.setOnClickListener(this);
        this.fullscreenTextContainer.setOnClickListener(this);
        this.textEditorTab.setOnClickListener(this);
        this.textShapeTab.setOnClickListener(this);
        this.textBackgroundTab.setOnClickListener(this);
        this.blackWhiteTab.setOnClickListener(this);
        this.stickerTab.setOnClickListener(this);
        this.filterTab.setOnClickListener(this);
        this.emojiTab.setOnClickListener(this);
        this.stickerLayerTab.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.addTextTab.setOnClickListener(this);
        this.backTab.setOnClickListener(this);
        this.blackBottomImage.setOnClickListener(this);
        this.blackTopImage.setOnClickListener(this);
        this.blackLeftImage.setOnClickListener(this);
        this.blackRightImage.setOnClickListener(this);
        this.noneButton.setOnClickListener(this);
        this.changeTextTab.setOnClickListener(this);
        this.frameTab.setOnClickListener(this);
        this.removeTextLayout.setOnClickListener(this);
        this.textureTab.setOnClickListener(this);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ActivityImageEditor.this.onBackPressed();
            }
        });
        this.textDoneButton.setOnClickListener(this);
        // Keeps a drawing cache available for the snapshot taken in captureTextDrawing.
        this.textView.setDrawingCacheEnabled(true);
        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the plain text view acts as a tap on the add-text tab.
                ActivityImageEditor.this.addTextTab.performClick();
            }
        });
        this.shadowColorSeekBar.setDots(new int[]{9, 19, 29});
        this.shadowColorSeekBar.setDotsDrawable(drawable.seekbar_line);
        this.textPaddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBarStyle, int progress, boolean fromUser) {
                // The same padding in pixels, from the progress value, goes on all four sides of
                // the plain text view.
                ActivityImageEditor.this.textView.setPadding(progress, progress, progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBarStyle) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBarStyle) {
            }
        });
        this.textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                try {
                    if (ActivityImageEditor.this.stickerView.getCurrentSticker() != null) {
                        if ((ActivityImageEditor.this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                            TextSticker sticker = (TextSticker) ActivityImageEditor.this.stickerView.getCurrentSticker();
                            // The text size is progress / 100 * 48 truncated to an int before it
                            // is passed through convertSpToPx, so 50 gives 24 and 0 gives 0. The
                            // result is also stored in textSize.
                            sticker.textPaint.setTextSize(sticker.convertSpToPx((int) (progress / 100.0F * 48.0F)));
                            sticker.textSize = sticker.textPaint.getTextSize();
                            sticker.resizeText();
                            ActivityImageEditor.this.stickerView.invalidate();
                        }
                    } else {
                        ActivityImageEditor.this.showSelectObjectHint();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
        // Maps the dotted bar's three segments to shadow offsets in different directions
        this.shadowColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                // Three segments of 10 steps: below 10, dx and dy are both progress - 10, so 5
                // gives (-5, -5). From 11 to 19, dx = 10 - progress and dy = progress - 10, so 15
                // gives (-5, 5). From 21 to 29, dx = progress - 20 and dy = 20 - progress, so 25
                // gives (5, -5). Above 30, both are progress - 30, so 35 gives (5, 5). At exactly
                // 10, 20 or 30, both offsets are 0.
                if (progress >= 10) {
                    if (progress == 10 || progress == 20 || progress == 30) {
                        ActivityImageEditor.this.shadowDx = 0;
                        ActivityImageEditor.this.shadowDy = 0;
                    } else if (progress >= 20 || progress <= 10) {
                        if (progress >= 30 || progress <= 20) {
                            ActivityImageEditor.this.shadowDx = progress - 30;
                            ActivityImageEditor.this.shadowDy = progress - 30;
                        } else {
                            ActivityImageEditor.this.shadowDx = progress - 20;
                            ActivityImageEditor.this.shadowDy = 20 - progress;
                        }
                    } else {
                        ActivityImageEditor.this.shadowDx = 10 - progress;
                        ActivityImageEditor.this.shadowDy = progress - 10;
                    }
                } else {
                    ActivityImageEditor.this.shadowDx = progress - 10;
                    ActivityImageEditor.this.shadowDy = progress - 10;
                }
                // The new offsets take effect through applyColorToSelection, which uses them only
                // in the "T_shadowcolor" mode.
                ActivityImageEditor.this.applyColorToSelection(ActivityImageEditor.this.currentColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });
        this.borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (ActivityImageEditor.this.stickerView.getCurrentSticker() != null) {
                        ActivityImageEditor.this.borderWidth = progress / 10.0f;
                        // This cast assumes the selected sticker is a TextSticker. Any other type
                        // throws ClassCastException, which the catch below absorbs.
                        TextSticker sticker = (TextSticker) ActivityImageEditor.this.stickerView.getCurrentSticker();
                        sticker.resizeText();
                        ActivityImageEditor.this.stickerView.invalidate();
                        return;
                    }
                    ActivityImageEditor.this.showSelectObjectHint();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                // The frame overlay's alpha grows in steps of 25 per progress unit.
                ActivityImageEditor.this.frameImage.setAlpha(progress * 25);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
        // Progress sets transparency: 0 is opaque, 100 fully transparent
        this.colorPickerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                int transparentColor;
                TextSticker stickerRef;
                if (ActivityImageEditor.this.actionMode.equals("T_color")) {
                    // Text mode. The alpha is 255 - (int)(progress / 100 * 255), so 40 gives 255 -
                    // 102 = 153. At 0 and 100 the result is the same as the formula's: 255 and 0.
                    if (progress == 100) {
                        transparentColor = Color.argb(0, Color.red(ActivityImageEditor.this.currentColor), Color.green(ActivityImageEditor.this.currentColor), Color.blue(ActivityImageEditor.this.currentColor));
                        if ((ActivityImageEditor.this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                            stickerRef = (TextSticker) ActivityImageEditor.this.stickerView.getCurrentSticker();
                        } else {
                            return;
                        }
                    } else if (progress == 0) {
                        transparentColor = Color.argb(255, Color.red(ActivityImageEditor.this.currentColor), Color.green(ActivityImageEditor.this.currentColor), Color.blue(ActivityImageEditor.this.currentColor));
                        if ((ActivityImageEditor.this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                            stickerRef = (TextSticker) ActivityImageEditor.this.stickerView.getCurrentSticker();
                        } else {
                            return;
                        }
                    } else {
                        transparentColor = Color.argb(255 - (int) (progress / 100.0F * 255.0F), Color.red(ActivityImageEditor.this.currentColor), Color.green(ActivityImageEditor.this.currentColor), Color.blue(ActivityImageEditor.this.currentColor));
                        if ((ActivityImageEditor.this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                            stickerRef = (TextSticker) ActivityImageEditor.this.stickerView.getCurrentSticker();
                        } else {
                            return;
                        }
                    }
                    // Only the colour's alpha changes here, so the text keeps the RGB last picked
                    // in the colour list.
                    stickerRef.textPaint.setColor(transparentColor);
                    stickerRef.resizeText();
                } else if (!ActivityImageEditor.this.actionMode.equals("T_bgcolor")) {
                    if (ActivityImageEditor.this.actionMode.equals("layer")) {
                        transparentColor = Color.argb(255 - (int) (progress / 100.0F * 255.0F), Color.red(ActivityImageEditor.this.currentColor), Color.green(ActivityImageEditor.this.currentColor), Color.blue(ActivityImageEditor.this.currentColor));
                        ActivityImageEditor.this.stickerImage.setVisibility(View.VISIBLE);
                        ActivityImageEditor.this.stickerImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        ActivityImageEditor.this.stickerImage.setBackgroundColor(transparentColor);
                    }
                    return;
                } else if (progress == 100) {
                    if ((ActivityImageEditor.this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                        transparentColor = Color.argb(0, Color.red(ActivityImageEditor.this.currentColor), Color.green(ActivityImageEditor.this.currentColor), Color.blue(ActivityImageEditor.this.currentColor));
                        stickerRef = (TextSticker) ActivityImageEditor.this.stickerView.getCurrentSticker();
                        GradientDrawable fillBackground = new GradientDrawable();
                        fillBackground.setShape(GradientDrawable.RECTANGLE);
                        fillBackground.setColor(transparentColor);
                        fillBackground.setSize(stickerRef.getWidth(), stickerRef.getHeight());
                        stickerRef.setDrawable(fillBackground);
                    } else {
                        return;
                    }
                } else if (progress == 0) {
                    if ((ActivityImageEditor.this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                        transparentColor = Color.argb(255, Color.red(ActivityImageEditor.this.currentColor), Color.green(ActivityImageEditor.this.currentColor), Color.blue(ActivityImageEditor.this.currentColor));
                        stickerRef = (TextSticker) ActivityImageEditor.this.stickerView.getCurrentSticker();
                        GradientDrawable fillBackground = new GradientDrawable();
                        fillBackground.setShape(GradientDrawable.RECTANGLE);
                        fillBackground.setColor(transparentColor);
                        fillBackground.setSize(stickerRef.getWidth(), stickerRef.getHeight());
                        stickerRef.setDrawable(fillBackground);
                    } else {
                        return;
                    }
                } else if ((ActivityImageEditor.this.stickerView.getCurrentSticker() instanceof TextSticker)) {
                    transparentColor = Color.argb(255 - (int) (progress / 100.0F * 255.0F), Color.red(ActivityImageEditor.this.currentColor), Color.green(ActivityImageEditor.this.currentColor), Color.blue(ActivityImageEditor.this.currentColor));
                    stickerRef = (TextSticker) ActivityImageEditor.this.stickerView.getCurrentSticker();
                    GradientDrawable fillBackground = new GradientDrawable();
                    fillBackground.setShape(GradientDrawable.RECTANGLE);
                    fillBackground.setColor(transparentColor);
                    fillBackground.setSize(stickerRef.getWidth(), stickerRef.getHeight());
                    stickerRef.setDrawable(fillBackground);
                } else {
                    return;
                }
                // Reached only after a text sticker has changed, so the sticker view redraws once
                // per step.
                ActivityImageEditor.this.stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
        this.stickerColorBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                ActivityImageEditor.this.setStickerColor(color);
            }
        });
        this.transparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                ActivityImageEditor.this.setStickerOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });
        // The launching intent must carry the picture URI as a string under "imageUri".
        this.imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
        loadBackgroundImage(this.imageUri);
        try {
            // Assets are initialised before the font adapter is created. A failure leaves the font
            // list without an adapter.
            EditorAssets.getInstance().init(this);
            this.fontList.setLayoutManager(new GridLayoutManager(this, 4));
            this.fontList.setHasFixedSize(true);
            this.fontList.setAdapter(new FontAdapter(this, this.fontFiles));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.shapeList.setLayoutManager(new GridLayoutManager(this, 4));
        this.shapeList.setHasFixedSize(true);
        this.shapeList.setAdapter(new ShapeAdapter(this, this.shapeIds));
        try {
            EditorAssets.getInstance().loadStickers(this);
            // The sticker category list is filled only when loading produced at least one sticker.
            // Otherwise it stays empty.
            if (EditorAssets.getInstance().stickers.length > 0) {
                this.stickerCategoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                this.stickerCategoryList.setHasFixedSize(true);
                // Mode 1 makes the adapter show drawables. The frame and pattern lists below use
                // modes 2 and 3, which show resource ids.
                this.stickerCategoryList.setAdapter(new ImageAdapter(this, EditorAssets.getInstance().stickers, 1));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.textList.setLayoutManager(new GridLayoutManager(this,
                1));
        this.textList.setHasFixedSize(true);
        this.textList.setAdapter(new TextAdapter(this, this.quoteTexts));

        this.frameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        this.frameList.setHasFixedSize(true);
        this.frameList.setAdapter(new ImageAdapter(this, this.frameIds, 2));
        this.patternList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.patternList.setHasFixedSize(true);
        this.patternList.setAdapter(new ImageAdapter(this, this.patternIds, 3));
        this.colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.colorList.setHasFixedSize(true);
        this.colorList.setAdapter(new ColorAdapter(this, EditorAssets.colors));
        setupStickerIcons();
        // This setText runs before loadQuotes registers the TextWatcher, so it does not reach any
        // sticker.
        this.textInput.setText(this.defaultText);
        loadQuotes();
        this.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                // The colour and transparency bars act on drawable stickers only.
                if (sticker instanceof DrawableSticker && seekBarLayout.getVisibility() != View.VISIBLE) {
                    slideUp(seekBarLayout);
                }
            }
        });
    }

    /**
     * Load stored quotes, seeding four empty entries when none exist
     */
    public void loadQuotes() {
        try {
            // The store's list replaces the field. A null result means nothing is stored yet, and
            // four empty quotes are both kept in memory and saved.
            this.quotes = this.quoteStore.getQuotes(this);
            if (this.quotes == null) {
                Quote quote;
                this.quotes = new ArrayList<>();
                quote = new Quote();
                this.quotes.add(quote);
                this.quoteStore.addQuote(this, quote);
                quote = new Quote();
                this.quotes.add(quote);
                this.quoteStore.addQuote(this, quote);
                quote = new Quote();
                this.quotes.add(quote);
                this.quoteStore.addQuote(this, quote);
                quote = new Quote();
                this.quotes.add(quote);
                this.quoteStore.addQuote(this, quote);
            }
            // The text input starts to drive the current sticker only from here. If loading quotes
            // throws first, the watcher is never registered.
            this.textInput.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshot the text view into a bitmap and add it as a sticker
     */
    public void captureTextDrawing() {
        // Turning the cache on here makes the snapshot work even when the cache was turned off by
        // an earlier call.
        Bitmap bitmap = null;
        try {
            this.textView.setDrawingCacheEnabled(true);
            // The cache bitmap is copied before the cache is turned off 1000 ms later. If the
            // capture fails, no sticker is added.
            bitmap = Bitmap.createBitmap(this.textView.getDrawingCache());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityImageEditor.this.textView.setDrawingCacheEnabled(false);
                }
            }, 1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (bitmap != null) {
            // The snapshot is added as a plain drawable sticker, so later text edits do not reach
            // it.
            this.stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), bitmap)));
        }
    }

    /**
     * Show a hint when a property is applied while no sticker is selected
     */
    public void showSelectObjectHint() {
        try {
            // This access throws while toast is still null, or if its view cannot be read. In
            // either case a new toast is made. Otherwise the same toast is shown again.
            this.toast.getView().isShown();
        } catch (Exception e) {
            this.toast = Toast.makeText(this, "Please select object", Toast.LENGTH_SHORT);
        }
        this.toast.show();
    }

    /**
     * Plays the slide-out animation on the old view. When it ends, the old view is hidden and the
     * new view is shown with the slide-in animation, so the two never appear together.
     */
    public void crossfadeViews(final View oldView, final View newView) {
        Animation slideUp = AnimationUtils.loadAnimation(this, anim.bottom_down);
        oldView.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                oldView.setVisibility(View.GONE);
                Animation slideDown = AnimationUtils.loadAnimation(ActivityImageEditor.this, anim.bottom_up);
                newView.startAnimation(slideDown);
                newView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    public void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.textInput.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dim all tabs and highlight the selected one
     */
    public void settab(View view) {
        // Dims the same sixteen views that resetTabAlpha restores, then brings the passed view
        // back to full opacity. Any view can be passed in.
        blackWhiteTab.setAlpha(inactiveAlpha);
        filterTab.setAlpha(inactiveAlpha);
        textShapeTab.setAlpha(inactiveAlpha);
        emojiTab.setAlpha(inactiveAlpha);
        frameTab.setAlpha(inactiveAlpha);
        textEditorTab.setAlpha(inactiveAlpha);
        stickerTab.setAlpha(inactiveAlpha);
        stickerLayerTab.setAlpha(inactiveAlpha);
        addTextTab.setAlpha(inactiveAlpha);
        changeTextTab.setAlpha(inactiveAlpha);
        textStyleTab.setAlpha(inactiveAlpha);
        textColorTab.setAlpha(inactiveAlpha);
        textBackgroundTab.setAlpha(inactiveAlpha);
        textureTab.setAlpha(inactiveAlpha);
        textAlignTab.setAlpha(inactiveAlpha);
        fullscreenTextContainer.setAlpha(inactiveAlpha);

        view.setAlpha(1.0f);
    }

    /**
     * Close currently opened menu items view
     */
    public void slideDown(final View cardView) {
        // The down button hides at once, but the panel becomes GONE only when the animation ends.
        // Until then it still reports VISIBLE to visibility checks.
        this.downButton.setVisibility(View.GONE);
        Animation slideDown = AnimationUtils.loadAnimation(this, anim.bottom_down);
        cardView.startAnimation(slideDown);
        slideDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // Runs as soon as the animation starts, so the tabs return to full opacity while the panel
        // is still sliding away.
        resetTabAlpha();
    }

    /**
     * Slide a panel up into view and show the down button once it is in place
     */
    public void slideUp(View cardView) {
        // The panel must be VISIBLE before its animation starts, or nothing would be drawn. The
        // down button appears only after the panel is in place.
        cardView.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(this, anim.bottom_up);
        cardView.startAnimation(slideUp);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                ActivityImageEditor.this.downButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    /**
     * Image list adapter used for stickers, frames and patterns. Each item forwards its click to
     * ToolOptionClickListener with this adapter and the item's position.
     */
    public class ImageAdapter extends RecyclerView.Adapter {
        public final ActivityImageEditor editor = ActivityImageEditor.this;
        public LayoutInflater inflater;
        /**
         * Fixed at construction from the array length. Later changes to the array do not change
         * the count.
         */
        public int itemCount = 0;
        public Drawable[] drawables;
        public int[] imageIds;
        /**
         * 1 means the items come from drawables. Any other value means they come from resource
         * ids, and the matching constructor must have filled that array.
         */
        public int displayMode = 1;

        public class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ImageHolder(View view) {
                super(view);
                this.imageView = view.findViewById(id.imgShape);
            }
        }

        /**
         * Builds a list of drawables. Only this constructor fills drawables, so it pairs with mode
         * 1.
         */
        public ImageAdapter(ActivityImageEditor context, Drawable[] pItems, int displayMode) {
            this.inflater = LayoutInflater.from(context);
            this.itemCount = pItems.length;
            this.drawables = pItems;
            this.displayMode = displayMode;
        }

        /**
         * Builds a list of resource ids. Only this constructor fills imageIds, so it pairs with
         * any mode except 1.
         */
        public ImageAdapter(Context context, int[] pItems, int displayMode) {
            this.inflater = LayoutInflater.from(context);
            this.imageIds = pItems;
            this.displayMode = displayMode;
            this.itemCount = pItems.length;
        }

        @Override
        public int getItemCount() {
            return this.itemCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
            return new ImageHolder(this.inflater.inflate(layout.shapetlistitem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            ImageHolder holder = (ImageHolder) viewHolder;
            // Binds by mode. A mode that does not match the constructor used would index an array
            // that was never filled.
            if (this.displayMode == 1) {
                holder.imageView.setImageDrawable(this.drawables[position]);
            } else {
                holder.imageView.setImageResource(this.imageIds[position]);
            }
            // A new listener is attached on every bind, so a recycled view always reports its
            // current position.
            holder.imageView.setOnClickListener(new ToolOptionClickListener(this, position));
        }
    }


    /**
     * Quote list adapter. Each row shows one text and forwards its click to FontItemClickListener
     * with this adapter and the row's position.
     */
    public class TextAdapter extends RecyclerView.Adapter {
        public final ActivityImageEditor editor = ActivityImageEditor.this;
        public LayoutInflater inflater;
        public String[] texts;

        public class TextHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public TextHolder(View view) {
                super(view);
                this.textView = view.findViewById(id.txmsg);
            }
        }

        public TextAdapter(Context context, String[] pItems) {
            this.inflater = LayoutInflater.from(context);
            this.texts = pItems;
        }

        @Override
        public int getItemCount() {
            // The count follows the array's length on every call.
            return this.texts.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
            return new TextHolder(this.inflater.inflate(layout.textlistitem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            TextHolder holder = (TextHolder) viewHolder;
            holder.textView.setText(this.texts[position]);
            // A new listener is attached on every bind, so a recycled row reports its current
            // position.
            holder.textView.setOnClickListener(new FontItemClickListener(this, position));
        }
    }
}

/*
 * Shows the stickers of one category in a three-column grid and ends with the picked one as the
 * result. onCreate keeps the "catpos" extra in category and gives that row of CATEGORIES to
 * StickerAdapter; returnSticker sends the same category back with the tapped position, so the pair
 * indexes CATEGORIES[catpos][stkimage].
 */
package com.beltetra.textonphoto;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.lists.StickerAdapter;

/**
 * Shows the stickers of one category; a tap returns the category ("catpos") and the sticker's
 * place in it ("stkimage").
 */
public class stickeractivity extends AppCompatActivity {

    // The editor's sticker lists, in the order in which it reads "catpos".
    public static final int[][] CATEGORIES = new int[][]{ActivityImageEditor.attitudeStickers,
            ActivityImageEditor.alphabetStickers, ActivityImageEditor.travelStickers,
            ActivityImageEditor.beachStickers, ActivityImageEditor.birthdayStickers,
            ActivityImageEditor.fashionStickers, ActivityImageEditor.friendshipStickers,
            ActivityImageEditor.funStickers, ActivityImageEditor.greetingStickers,
            ActivityImageEditor.motivationStickers, ActivityImageEditor.weekendStickers,
            ActivityImageEditor.loveStickers, ActivityImageEditor.lifeStickers,
            ActivityImageEditor.weddingStickers, ActivityImageEditor.partyStickers,
            ActivityImageEditor.positiveStickers, ActivityImageEditor.peaceStickers,
            ActivityImageEditor.romanceStickers, ActivityImageEditor.retroStickers,
            ActivityImageEditor.suspenseStickers, ActivityImageEditor.sadStickers,
            ActivityImageEditor.smileStickers};

    /**
     * Row of CATEGORIES shown, kept from onCreate for returnSticker; it must lie in 0 to 21, as
     * CATEGORIES has 22 rows, or the lookup in onCreate throws.
     */
    public int category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // A start without the extra gives 0, the attitude stickers.
        category = getIntent().getIntExtra("catpos", 0);
        RecyclerView list = findViewById(R.id.list);
        // Three per row: a category of 10 stickers fills four rows, the last holding one.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new StickerAdapter(this, CATEGORIES[category]));
    }

    public void returnSticker(int position) {
        Intent result = new Intent();
        result.putExtra("catpos", category);
        result.putExtra("stkimage", position);
        // stickercategoryactivity starts this screen with FLAG_ACTIVITY_FORWARD_RESULT, so the
        // result goes past it to the screen that opened the category list.
        setResult(RESULT_OK, result);
        finish();
    }
}

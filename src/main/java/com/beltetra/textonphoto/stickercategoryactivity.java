package com.beltetra.textonphoto;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.lists.StickerCategoryAdapter;

/**
 * Lists the sticker categories, each shown by its first sticker; a tap opens its stickers.
 */
public class stickercategoryactivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Each category's first sticker is its icon, so every list in CATEGORIES must hold at
        // least one.
        int[] icons = new int[stickeractivity.CATEGORIES.length];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = stickeractivity.CATEGORIES[i][0];
        }
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Icons and names are paired by index, so R.array.stickercategories must name the lists in
        // CATEGORIES order.
        list.setAdapter(new StickerCategoryAdapter(this, icons, getResources().getStringArray(R.array.stickercategories)));
    }

    public void onCategorySelected(int position) {
        Intent intent = new Intent(this, stickeractivity.class);
        // An index into CATEGORIES, which stickeractivity reads the same way.
        intent.putExtra("catpos", position);
        // The picked sticker goes straight back to the editor, which asked this screen for it.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}

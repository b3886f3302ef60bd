/*
 * Lists the save folder as a two-column grid and keeps it in step with the disk: the folder is
 * relisted on every resume and after a bulk delete. The images list, selectionMode and
 * deleteButton are public and shared with the inner adapter, which hands itself and a row position
 * to each row's listeners. Dexter checks the storage permissions on create, while the listing in
 * onResume runs without waiting for that check.
 */
package com.beltetra.textonphoto;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.ui.DeleteImageListener;
import app.editor.ui.LongPressSelectListener;
import app.editor.ui.OpenImageListener;
import app.editor.ui.PermissionListener;
import app.editor.ui.SelectionChangeListener;

import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My downloads: a grid of the saved pictures. A tap opens one, its button deletes it, and a long
 * press switches to selecting several for one delete.
 */
public class MydownloadsActivity extends AppCompatActivity {

    /**
     * Cleared and refilled by loadImages, never replaced, so the adapter keeps reading this same
     * list for counts and rows.
     */
    public List<ImageItem> images = new ArrayList<>();
    /**
     * True while rows show their check boxes; the bind step reads it and the bulk delete resets
     * it.
     */
    public boolean selectionMode;
    public ImageGridAdapter adapter;
    public View deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydownloads);
        Dexter.withContext(this).withPermissions(HomeActivity.STORAGE_PERMISSIONS)
                .withListener(new PermissionListener(this)).check();
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ImageGridAdapter(this);
        list.setAdapter(adapter);
        deleteButton = findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ticked items are removed; the grid is then relisted from disk rather than
                // edited, so it shows what the folder really holds.
                for (ImageItem item : images) {
                    if (item.selected) {
                        item.file.delete();
                    }
                }
                // Selection mode ends before the relist, so the rebound rows hide their check
                // boxes.
                selectionMode = false;
                deleteButton.setVisibility(View.GONE);
                loadImages();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relisting here also picks up pictures saved while another screen was in front.
        loadImages();
    }

    /**
     * Lists the downloads folder again, newest first, and refreshes the grid.
     */
    public void loadImages() {
        images.clear();
        // listFiles() gives null for a missing or unreadable folder, which leaves the list empty.
        File[] files = SaveImageActivity.downloadsFolder(this).listFiles();
        if (files != null) {
            // Files sort by path name, ascending, and the backward walk puts the greatest name
            // first: b.png, a.png, c.png list as c, b, a.
            Arrays.sort(files);
            for (int i = files.length - 1; i >= 0; i--) {
                images.add(new ImageItem(files[i]));
            }
        }
        // The whole set is notified, since the relist can add, drop and reorder rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * One saved picture and whether it is ticked in selection mode.
     */
    public static class ImageItem {
        public File file;
        public boolean selected;

        public ImageItem(File file) {
            this.file = file;
        }
    }

    public class ImageGridAdapter extends RecyclerView.Adapter {
        public MydownloadsActivity activity;

        public ImageGridAdapter(MydownloadsActivity activity) {
            this.activity = activity;
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public CheckBox check;
            public View delete;

            public ImageHolder(View view) {
                super(view);
                this.image = view.findViewById(R.id.imgItem);
                this.check = view.findViewById(R.id.chkSelect);
                this.delete = view.findViewById(R.id.btnItemDelete);
            }
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(activity).inflate(R.layout.imagegriditem, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ImageHolder holder = (ImageHolder) viewHolder;
            holder.image.setImageURI(Uri.fromFile(images.get(position).file));
            // The old listener is dropped first, so showing the saved state does not write it back
            // to another row.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(images.get(position).selected);
            // The ticked state is restored even while the box is hidden outside selection mode.
            holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
            // Listeners are built anew on each bind with this row's position, so a recycled holder
            // never acts on a former row's index.
            holder.check.setOnCheckedChangeListener(new SelectionChangeListener(this, position));
            holder.itemView.setOnClickListener(new OpenImageListener(this, position));
            holder.itemView.setOnLongClickListener(new LongPressSelectListener(this));
            holder.delete.setOnClickListener(new DeleteImageListener(this, position));
        }
    }
}

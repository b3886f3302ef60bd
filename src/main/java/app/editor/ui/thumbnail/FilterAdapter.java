package app.editor.ui.thumbnail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.textonphoto.R;

import java.util.List;

import app.editor.ui.ThumbnailCallback;

/**
 * Adapter for the filter thumbnail row; each item shows its filtered picture and the name at the
 * same index, and a tap reports its group and index through ThumbnailCallback.
 */
public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * Rows follow this list; names must have at least as many entries, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    public List<FilterItem> items;
    public ThumbnailCallback callback;
    public String[] names;

    public FilterAdapter(List<FilterItem> items, ThumbnailCallback callback, String[] names) {
        this.items = items;
        this.callback = callback;
        this.names = names;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever builds FilterViewHolder.
        FilterViewHolder viewHolder = (FilterViewHolder) holder;
        final FilterItem item = items.get(position);
        viewHolder.image.setImageBitmap(item.bitmap);
        viewHolder.name.setText(names[position]);
        // A new listener is built on every bind so the captured position matches the row shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback must be set before a tap, since it is called without a null check.
                callback.onImageChosen(item.group, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView adds the row view itself.
        return new FilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.thumbnailitem, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class, so every holder keeps a reference to its adapter.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imgThumbnail);
            this.name = itemView.findViewById(R.id.txtFilterName);
        }
    }
}

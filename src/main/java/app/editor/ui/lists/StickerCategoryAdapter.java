/*
 * Lists sticker categories, with each row showing an icon from images and a label from names at
 * the same index. It reports the tapped index to a stickercategoryactivity host via
 * StickerCategoryClickListener. The two arrays are parallel, but the item count comes from names,
 * so images must be at least as long or binding throws an ArrayIndexOutOfBoundsException. For
 * example, with five names and four images, binding position 4 fails.
 */
package app.editor.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.textonphoto.R;

public class StickerCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public int[] images;
    public String[] names;

    public StickerCategoryAdapter(Context context, int[] images, String[] names) {
        this.context = context;
        this.images = images;
        this.names = names;
    }

    @Override
    public int getItemCount() {
        // Only names sets the count, so any extra entries in images are never shown.
        return names.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        StickerCategoryViewHolder viewHolder = (StickerCategoryViewHolder) holder;
        viewHolder.image.setImageResource(images[pos]);
        viewHolder.name.setText(names[pos]);
        // A new listener on each bind ties the click to the position this recycled row now shows.
        viewHolder.itemView.setOnClickListener(new StickerCategoryClickListener(this, pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mInflater.inflate(R.layout.stickercategory, parent, false);
        return new StickerCategoryViewHolder(itemView);
    }

    public class StickerCategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;

        public StickerCategoryViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.stickercatimg);
            this.name = itemView.findViewById(R.id.stickercattxt);
        }
    }
}

/*
 * Shows an array of drawable resource ids as sticker images and reports the tapped position
 * through StickerClickListener, which casts the context to stickeractivity and calls
 * returnSticker. The constructor parameter icons becomes the images field, and the item count
 * comes from its length.
 */
package app.editor.ui.lists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.textonphoto.R;

public class StickerAdapter extends RecyclerView.Adapter {
    
    public Context context;
    public int[] images;


    public StickerAdapter(Context context, int[] icons) {
        this.context = context;
        this.images = icons;


    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;
        // Each entry is a drawable resource id passed straight to setImageResource.
        viewHolder.image.setImageResource(images[pos]);
        // The click is set on the whole row view, not only the image, and is rebuilt on each bind
        // for the current position.
        viewHolder.itemView.setOnClickListener(new StickerClickListener(this, pos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mInflater.inflate(R.layout.stickerlay, parent, false);
        return new StickerViewHolder(itemView);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public StickerViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.stickerview);
        }
    }

}

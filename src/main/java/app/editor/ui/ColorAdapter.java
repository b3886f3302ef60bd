/*
 * Shows an array of color values as tappable swatches in a RecyclerView, with position 0 drawn as
 * a transparency image instead of its array value. The constructor takes the context as the
 * ColorCallback, so the hosting context must implement that interface or construction fails with a
 * ClassCastException. Each bind attaches a ColorClickListener that carries this adapter and the
 * item's position.
 */
package app.editor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.textonphoto.R;

public class ColorAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public int[] colors;
    public ColorCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // the first entry stands for "no color"
        if (position == 0) {
            viewHolder.image.setBackgroundResource(R.mipmap.transparentimg);
        } else {
            // Color ints are applied directly as ARGB background values, so colors[0] itself is
            // never drawn.
            viewHolder.image.setBackgroundColor(colors[position]);
        }
        viewHolder.image.setOnClickListener(new ColorClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(inflater.inflate(R.layout.colorlistitem, parent, false));
    }

    public ColorAdapter(Context context, int[] colors) {
        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
        try {
            // A context that does not implement ColorCallback fails here, at construction, with
            // the rethrown message.
            callback = (ColorCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        // The count is the full array length, including the "no color" entry at index 0.
        return colors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.cardfont);
        }
    }

    public interface ColorCallback {
        void onColorSelected(int colorCode);
    }
}

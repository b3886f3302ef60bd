/*
 * Shows an array of drawable resource ids as shape images in a RecyclerView and reports taps to
 * the host. The constructor takes the context as the ShapeCallback, so the context must implement
 * it or construction throws a ClassCastException. Each bind attaches a ShapeClickListener that
 * passes the item's position, not the resource id, to onShapeSelected.
 */
package app.editor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltetra.textonphoto.R;

public class ShapeAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public int[] shapes;
    public ShapeCallback callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShapeViewHolder viewHolder = (ShapeViewHolder) holder;
        // Each entry is a drawable resource id, so shapes[position] goes straight to
        // setImageResource.
        viewHolder.image.setImageResource(shapes[position]);
        viewHolder.image.setOnClickListener(new ShapeClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeViewHolder(inflater.inflate(R.layout.shapetlistitem, parent, false));
    }

    public ShapeAdapter(Context context, int[] shapes) {
        this.inflater = LayoutInflater.from(context);
        this.shapes = shapes;
        try {
            // A context that does not implement ShapeCallback fails here, at construction, with
            // the rethrown message.
            callback = (ShapeCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement AdapterCallback.");
        }
    }

    @Override
    public int getItemCount() {
        return shapes.length;
    }

    public class ShapeViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imgShape);
        }
    }

    public interface ShapeCallback {
        /**
         * Receives the tapped index into the shapes array.
         */
        void onShapeSelected(int position);
    }
}

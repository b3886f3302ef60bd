/*
 * Click handler for one option in the editor's ImageAdapter, where displayMode picks what the
 * position applies to: 3 sets a text texture, 1 adds a sticker, and any other value sets a frame
 * overlay. In mode 3 position 0 removes the texture, and in the frame mode it hides the frame.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.view.View;

import app.editor.ui.touch.OverlayTouchListener;

import com.beltetra.textonphoto.ActivityImageEditor;
import com.xiaopo.flying.sticker.DrawableSticker;

public class ToolOptionClickListener implements View.OnClickListener {
    public final ActivityImageEditor.ImageAdapter state;
    public final int position;

    public ToolOptionClickListener(ActivityImageEditor.ImageAdapter state, int position) {
        this.state = state;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (state.displayMode == 3) {
            if (position == 0) {
                state.editor.textView.invalidate();
                state.editor.textView.getPaint().setShader(null);
                state.editor.textView.setTextColor(Color.RED);
            } else {
                Bitmap b = BitmapFactory.decodeResource(state.editor.getResources(), state.imageIds[position]);
                // MIRROR tiling repeats the decoded image flipped on both axes so it covers text
                // larger than the image; the resource is decoded again on each click.
                state.editor.textShader = new BitmapShader(b, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                state.editor.textView.getPaint().setShader(state.editor.textShader);
                // Changing the Paint directly doesn't redraw the view, hence the invalidate after
                // setting the shader.
                state.editor.textView.invalidate();
            }

        } else if (state.displayMode == 1) {
            state.editor.stickerView.addSticker(new DrawableSticker(state.drawables[position]));
            // Once the sticker is added, the editor's back handling runs right away.
            state.editor.onBackPressed();
        } else {
            if (position == 0) {
                state.editor.framePhotoView.setVisibility(View.GONE);
                state.editor.frameImage.setVisibility(View.GONE);
            } else {
                state.editor.framePhotoView.setVisibility(View.VISIBLE);
                state.editor.frameImage.setImageResource(state.imageIds[position]);
                state.editor.frameImage.setVisibility(View.VISIBLE);
                // A new OverlayTouchListener is set on each selection.
                state.editor.frameImage.setOnTouchListener(new OverlayTouchListener());
            }
        }
    }
}

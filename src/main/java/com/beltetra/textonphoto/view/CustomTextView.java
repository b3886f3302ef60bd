package com.beltetra.textonphoto.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text that the user places on the picture; the editor styles it and snapshots it.
 */
public class CustomTextView extends AppCompatTextView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

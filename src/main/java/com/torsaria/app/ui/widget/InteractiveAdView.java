/*
 * Frame layout that inflates the interactive ad layout and exposes its icon, close button and
 * parent container to the ad listeners. The close button starts hidden and, when tapped, hides the
 * whole view. AdImageLoadListener later sets the button's visibility once the image loads.
 */
package com.torsaria.app.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenreria.mediation.max.R;

public class InteractiveAdView extends FrameLayout {

    public ImageView interactiveIcon;
    public ImageView closeImage;
    public FrameLayout flParent;

    public InteractiveAdView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.interactivead_layout, this);
        interactiveIcon = findViewById(R.id.interactive_icon);
        closeImage = findViewById(R.id.close_img);
        flParent = findViewById(R.id.fl_parent);
        // Stays hidden until AdImageLoadListener sets its visibility after a successful image
        // load.
        closeImage.setVisibility(GONE);
        closeImage.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

// Stand-in for the old svg-android SVG class: draws the androidsvg document into a Picture.
package com.larvalabs.svgandroid;

import android.graphics.drawable.PictureDrawable;

public class SVG {

    private final com.caverock.androidsvg.SVG document;

    SVG(com.caverock.androidsvg.SVG document) {
        this.document = document;
    }

    public PictureDrawable createPictureDrawable() {
        return new PictureDrawable(document.renderToPicture());
    }
}

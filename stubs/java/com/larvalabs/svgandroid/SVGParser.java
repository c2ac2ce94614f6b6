// Stand-in for the old svg-android parser API (served forks changed it): it hands the parsing on
// to com.caverock:androidsvg.
package com.larvalabs.svgandroid;

import android.content.res.Resources;

import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SVGParser {

    public static SVG getSVGFromResource(Resources resources, int resId) {
        try (InputStream in = resources.openRawResource(resId)) {
            return new SVG(com.caverock.androidsvg.SVG.getFromInputStream(in));
        } catch (SVGParseException | IOException e) {
            throw new RuntimeException("Cannot read SVG resource " + resId, e);
        }
    }
}

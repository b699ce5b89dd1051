package app.coloring.adapter;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the palette: a swatch whose colour is done slides out and the others close up.
 * Changes are not cross-faded, so a swatch's progress redraws in place.
 */
public class ColorPaletteItemAnimator extends DefaultItemAnimator {

    public ColorPaletteItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}

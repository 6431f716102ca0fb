package com.alvazo.ui.font;

import com.alvazo.ImageRegion;
import com.alvazo.application.GameScreen;
import com.alvazo.ui.Rectangle;

/**
 * Area of a single glyph within a font sheet.
 */
public final class FontPlacement {

    Rectangle layout = new Rectangle();

    /**
     * Copies the layout area of the sheet to x, y on screen; DigitFont changes layout.x to select
     * each glyph.
     */
    final void draw(ImageRegion sheet, int x, int y) {
        GameScreen.getInstance().drawImageOffset(sheet, layout.x, layout.y, layout.width, layout.height, x, y);
    }
}

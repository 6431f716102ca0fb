/*
 * Maps an image id to a PNG file under /img/ and caches each decoded image as one region covering
 * the whole picture. load reads the file on the first request for an id and returns the cached
 * region after that. unload and clearAll only drop the cached references, so a later load reads
 * the file again. The order of the names array fixes the ids, so an id is a position in that
 * array.
 */
package com.alvazo.pinball.resource;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import com.alvazo.ImageRegion;
import com.alvazo.resource.ResourceLoader;

/**
 * Loads the images named by KeyCodes. Each id is one PNG file, /img/<name>.png, used whole as
 * one region. Loaded images are cached until unloaded.
 */
public final class PinballResources extends ResourceLoader {
    /**
     * File names, indexed by image id (KeyCodes).
     */
    private static final String[] names = {
        "logo1", "logo2", "title_back", "line_menu",
        "digit_font", "hud_ball", "hud_clock", "hud_colon",
        "table_background", "board_tiles", "cursor",
        "lamp_0", "lamp_1", "lamp_2", "lamp_3", "lamp_4", "lamp_5", "lamp_6", "lamp_7", "lamp_8",
        "key_backspace", "key_backspace_sel", "key_enter", "key_enter_sel",
        "table0a_background", "table2_camera_follower_imposter",
        "table1_bumper_left", "table1_bumper_left_lit", "table1_bumper_right_left",
        "table1_bumper_right_left_lit", "table1_bumper_right_right", "table1_bumper_right_right_lit",
        "table1_bumper_lower_right", "table1_bumper_lower_right_lit", "table1_suckback",
        "table1_ribbon_flasher_0", "table1_ribbon_flasher_1", "table1_ribbon_flasher_2",
        "table1_ribbon_flasher_3", "table1_ribbon_flasher_4", "table1_ribbon_flasher_5",
        "table1_ribbon_flasher_6", "table1_ribbon_flasher_7", "table1_ribbon_flasher_8",
        "table1_bill_ramp_0", "table1_bill_ramp_1", "table1_bill_ramp_2", "table1_bill_ramp_3",
        "table1_bill_ramp_4", "table1_bill_ramp_5", "table1_bill_ramp_6",
        "table1_bill_count_down", "table1_bill_count_up", "table1_party_count_down",
        "table1_party_count_up", "table1_party_count_up_left",
        "table1_cove_rollover_0", "table1_cove_rollover_1", "table1_cove_rollover_2",
        "table1_cove_rollover_3", "table1_cove_rollover_4", "table1_cove_rollover_5",
        "table1_magnet_flash_left", "table1_magnet_flash_right",
        "table1_shot_swirl", "table1_shot_swirl_light", "table1_ball"
    };

    /**
     * One slot per name; null means not loaded yet or dropped by unload.
     */
    private ImageRegion[] images = new ImageRegion[names.length];

    /**
     * Returns null when the file cannot be read.
     */
    public final ImageRegion load(int resourceId) {
        // Only an empty slot is read, so repeated loads of one id decode the file once.
        if (images[resourceId] == null) {
            try {
                // Id 4, for example, reads /img/digit_font.png.
                Image image = Image.createImage("/img/" + names[resourceId] + ".png");
                // The region starts at 0,0 and spans the image's full width and height.
                images[resourceId] = new ImageRegion(image, 0, 0, image.getWidth(), image.getHeight());
            } catch (IOException ex) {
                // Nothing is cached on a read error, so the next call for this id tries the file
                // again.
                return null;
            }
        }
        return images[resourceId];
    }

    public final void unload(int resourceId) {
        images[resourceId] = null;
    }

    public final void clearAll() {
        for (int i = 0; i < images.length; i++) {
            images[i] = null;
        }
    }
}

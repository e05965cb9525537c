package com.belravel.nba.mobile.media;

import com.belravel.nba.mobile.media.data.MediaMultiSelectOption;

/**
 * Told which option of the media type sheet the user picked.
 */
public interface MediaOptionSelected {
    void optionSelected(MediaMultiSelectOption option);
}

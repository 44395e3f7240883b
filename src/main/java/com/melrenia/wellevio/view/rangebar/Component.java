package com.melrenia.wellevio.view.rangebar;

/**
 * Used to specify a component when getting/setting colors.
 */
public enum Component
{

    /**
     * The color bar between thumbs.
     */
    BAR_COLOR,

    /**
     * The color of the bar between tick marks.
     */
    CONNECTING_LINE_COLOR,

    /**
     * Thumb color when not pressed.
     */
    THUMB_COLOR_NORMAL,

    /**
     * Thumb color when pressed and when rendered images are not being used.
     */
    THUMB_COLOR_PRESSED

}

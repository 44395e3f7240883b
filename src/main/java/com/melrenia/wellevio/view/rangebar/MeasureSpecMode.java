/*
 * Maps the mode bits of an Android MeasureSpec int onto one of three constants, each holding the
 * matching View.MeasureSpec value; getMode extracts the mode and scans the constants in order.
 */
package com.melrenia.wellevio.view.rangebar;

import android.view.View;

/**
 * Used to match the mode value of a MeasureSpec int with a relevant enum.
 */
public enum MeasureSpecMode
{
    AT_MOST(View.MeasureSpec.AT_MOST),
    EXACTLY(View.MeasureSpec.EXACTLY),
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    private final int mModeValue;

    MeasureSpecMode(int modeValue)
    {
        mModeValue = modeValue;
    }

    public int getModeValue()
    {
        return mModeValue;
    }

    public static MeasureSpecMode getMode(int measureSpec)
    {
        final int mode = View.MeasureSpec.getMode(measureSpec);

        for (MeasureSpecMode measureSpecMode : values())
        {
            if (measureSpecMode.getModeValue() == mode)
            {
                return measureSpecMode;
            }
        }

        // Reached only when the extracted mode equals none of the three stored values.
        return null;
    }

}

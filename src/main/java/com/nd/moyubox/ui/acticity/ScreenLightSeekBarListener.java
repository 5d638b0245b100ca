/*
 * Applies and stores screen brightness as the seek bar moves, saving each change under the
 * screenlight key.
 */
package com.nd.moyubox.ui.acticity;

import android.widget.SeekBar;

class ScreenLightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final SettingActivity activity;

    ScreenLightSeekBarListener(SettingActivity p_activity) {
        super();
        activity = p_activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Values below 10 are clamped to 10 for both the screen and the stored setting. For
        // example, progress 3 applies and saves 10, and progress 40 applies and saves 40.
        if (i < 10) {
            activity.setScreenBrightness(10);
            activity.settingsPrefs.putInt(activity, "screenlight", 10);
        } else {
            activity.setScreenBrightness(i);
            activity.settingsPrefs.putInt(activity, "screenlight", i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}

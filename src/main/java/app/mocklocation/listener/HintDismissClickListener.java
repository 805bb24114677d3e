/*
 * On click, hides the first-time hint layer and saves isFirst as false in the activity's
 * preferences.
 */
package app.mocklocation.listener;

import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public class HintDismissClickListener implements View.OnClickListener {
    public final SelectMockLocationActivity activity;

    public HintDismissClickListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.firstTimeLayer.setVisibility(View.GONE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process already see false.
        activity.prefs.edit().putBoolean("isFirst", false).apply();
    }
}

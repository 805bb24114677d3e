/*
 * When any touch starts on the view it is attached to, hides the search result list and the
 * keyboard.
 */
package app.mocklocation.listener;

import android.view.MotionEvent;
import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public final class TouchHideListener implements View.OnTouchListener {
    public final SelectMockLocationActivity activity;

    public TouchHideListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.resultList.setVisibility(View.GONE);
            activity.hideKeyboard();
        }

        // Returning false lets the same touch reach the view, so the view's own touch handling
        // still runs.
        return false;
    }
}

/*
 * On each finger lift over the view it watches, shows the result list when the search box holds
 * text and hides it when the box is empty.
 */
package app.mocklocation.listener;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tools.mocklocation.SelectMockLocationActivity;

public final class SearchFocusTouchListener implements View.OnTouchListener {
    public final SelectMockLocationActivity activity;

    public SearchFocusTouchListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (!TextUtils.isEmpty(activity.searchBox.getText().toString())) {
                activity.resultList.setVisibility(View.VISIBLE);
            } else {
                activity.resultList.setVisibility(View.GONE);
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling, such as
        // taking focus, still runs.
        return false;
    }
}

/*
 * Clears the activity's dialog field on any button of a dialog, whichever button was pressed, so
 * the activity no longer refers to that dialog.
 */
package app.mocklocation.listener;

import android.content.DialogInterface;

import com.tools.mocklocation.SelectMockLocationActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final SelectMockLocationActivity activity;

    public DialogDismissListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog = null;
    }
}

/*
 * Handles a dialog button press by trying, in turn, three ways to open the system developer
 * settings screen, then clears the activity's dialog field whether or not any way worked.
 */
package app.mocklocation.listener;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.tools.mocklocation.SelectMockLocationActivity;

public class DeveloperSettingsDialogListener implements DialogInterface.OnClickListener {
    public final SelectMockLocationActivity activity;

    public DeveloperSettingsDialogListener(SelectMockLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // First attempt uses the standard developer-settings action; if startActivity throws
            // (for example when no screen answers the intent), control falls to the next attempt.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            // NEW_TASK lets the settings screen start in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                // Second attempt names the settings app's development screen component directly
                // instead of resolving an action.
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.DevelopmentSettings");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception ex) {
                try {
                    // Last attempt uses a plain action string; if it also throws, the exception is
                    // swallowed and nothing opens.
                    Intent intent = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    // All attempts failed
                }
            }
        }
        
        // Runs after every path, successful or not, so the activity stops referring to this
        // dialog.
        activity.dialog = null;
    }
}

/*
 * Runs as a JUnit test with no assertions, so it passes whenever the launch, the looper drain and
 * the drawing all finish without throwing. NATIVE graphics mode makes Bitmap and Canvas produce
 * real pixels when the decor view draws itself in software.
 */
package com.tools.mocklocation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host here (see README): the launcher screen, until the map has loaded;
 * prints the current-location label and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SelectMockLocationActivity activity = Robolectric.buildActivity(SelectMockLocationActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.currentLocationText.getText());

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view as setup laid it out. A width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there or the stream cannot open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Boots ActivityMain through its full lifecycle, then renders its decor view into an ARGB bitmap
 * sized from the laid-out window and saves it as a PNG. The same run prints the application and
 * activity class names and one text line per home tile, built by labelOf walking each tile's view
 * tree.
 */
package com.velrivio.createringtone.ringtonemaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivio.createringtone.ringtonemaker.features.main.view.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (README: the start command). Not a test: it
 * boots the launcher from the manifest, draws its window to target/start-screen.png and prints the
 * home tiles' labels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() carries the activity through create, start and resume, so the window is attached
        // and measured; without that the width and height would be 0 and createBitmap would throw.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run, and the target directory
        // must already exist or FileOutputStream throws.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getApplication().getClass().getSimpleName()
                + " / " + activity.getClass().getSimpleName() + ", window drawn to " + file.getAbsolutePath());
        int[] tiles = {R.id.llLayoutRingtone, R.id.llLayoutContact, R.id.llLayoutMore,
                R.id.llLayoutReference, R.id.llLayoutRecord, R.id.llLayoutScanSD};
        for (int id : tiles) {
            System.out.println("Tile: " + labelOf(activity.findViewById(id)));
        }
    }

    /**
     * Depth-first concatenation of all text under a view, with no separator: a group holding
     * TextViews "A" and "B" gives "AB". A TextView returns its own text, and a null view or any
     * non-group leaf gives "".
     */
    private static String labelOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder label = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                label.append(labelOf(group.getChildAt(i)));
            }
        }
        return label.toString();
    }
}

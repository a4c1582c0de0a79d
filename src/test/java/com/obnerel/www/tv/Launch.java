/*
 * Runs the whole app once under Robolectric, starting from the app's own launch intent. It waits
 * for the splash activity to finish and follows it into MainActivity. It then prints the tab
 * titles, the live title, the clock text and the rows of the main list. Finally it draws the
 * window into target/home.png.
 */
package com.obnerel.www.tv;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnerel.www.tv.activity.FlashActivity;
import com.obnerel.www.tv.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn test -Dtest=Launch`. Starts the stand-in server, launches FlashActivity as a
 * launcher does, lets the splash run out into MainActivity, prints the home screen and writes
 * target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestCase {

    @Test
    public void launch() throws Exception {
        System.out.println("stand-in server: " + server.url());
        // This is the package manager's launch intent for the app's own id, so the splash starts
        // as a home screen would start it; getLaunchIntentForPackage returns null when no activity
        // is declared as a launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        FlashActivity flash = launch(FlashActivity.class, launcher);
        waitFor("the splash to run out", flash::isFinishing);
        // MainActivity is followed only once the splash is finishing, because the splash starts it
        // when its time runs out.
        MainActivity main = follow(flash, MainActivity.class);
        // The home screen counts as loaded once the tab host holds more than one title view; a
        // single title means the tabs have not been filled yet.
        waitFor("the home screen", () -> main.mTopTabHost.getAllTitleView().size() > 1);

        System.out.print("tabs:");
        for (View title : main.mTopTabHost.getAllTitleView()) {
            System.out.print("  " + ((TextView) title).getText());
        }
        System.out.println();
        FrameLayout page = main.findViewById(R.id.mFrameLayout);
        System.out.println("live: " + ((TextView) page.findViewById(R.id.tvTitle)).getText());
        System.out.println(((TextView) page.findViewById(R.id.tc_clock)).getText());
        for (String row : texts((LinearLayout) page.findViewById(R.id.mMainListView))) {
            System.out.println("  " + row);
        }

        // covers arrive from the stand-in server
        settle(1000);
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; createBitmap throws if either side
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels reach the canvas only because the class runs in native graphics mode.
        screen.draw(new Canvas(bitmap));
        // The relative path is resolved against the working directory, and the target directory
        // must already exist or FileOutputStream throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}

/*
 * Drives the app from LauncherActivity through the splash screen to the menu and records each
 * screen reached. show() idles the activity and draws its decor view into a bitmap written as
 * target/screens/NAME.png. It then prints the texts of the visible views, which collectTexts()
 * gathers depth-first. Native graphics mode makes the drawing produce real pixels.
 */
package ff.live.route.offline.navigation.localstreet.finder.satellite.free;

import static ff.live.route.offline.navigation.localstreet.finder.satellite.free.TestHost.next;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.SplashHomeActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.Activity.Splash_MenuActivity;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.splashexit.LauncherActivity;

/**
 * The run command (README): plays the host, starts the app at its launcher, taps Start, and for each
 * screen it reaches writes target/screens/NAME.png and prints the screen's visible texts.
 * Run it with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws IOException {
        TestHost.device();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        SplashHomeActivity splash = next(launcher, SplashHomeActivity.class);
        show(splash, "splash");
        splash.findViewById(R.id.start).performClick();
        show(next(splash, Splash_MenuActivity.class), "menu");
    }

    private static void show(Activity activity, String name) throws IOException {
        TestHost.idle();
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view, so the preceding idle matters; a zero width or height
        // would make createBitmap throw an IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        // Prints for example "== splash (SplashHomeActivity, target/screens/splash.png): "
        // followed by the texts joined with " | ".
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ", target/screens/" + name + ".png): "
                + String.join(" | ", texts));
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown() is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole, and texts come in layout order.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; buttons and edit fields are TextViews too, so their labels
        // count.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

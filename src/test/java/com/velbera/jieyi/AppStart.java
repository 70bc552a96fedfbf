package com.velbera.jieyi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Not one of the tests (surefire's default names leave it out): the README's start command. Runs the
 * app from the manifest's launcher activity against the stand-in backend with the start's sample
 * data, prints what each screen shows on the way to the home tab, and saves a screenshot of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void run() throws Exception {
        Activity splash = start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        print(splash);
        View agree = splash.findViewById(com.velbera.lib_base.R.id.tv_agree);
        if (agree != null) {
            agree.performClick();
            print(splash);
        }
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Activity main = next(splash);
        waitFor("the banner", () -> main.findViewById(com.velbera.module_home.R.id.banner).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        print(main);
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (OutputStream out = new FileOutputStream("target/app-start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/app-start.png");
    }

    private static void print(Activity activity) {
        System.out.println(activity.getClass().getSimpleName() + ": " + screen(activity));
    }
}

/*
 * Runs the app once outside a device. main starts the local server, points the app's base URL and
 * storage endpoints at it through system properties, then runs the single test method in-process
 * and exits with its result. open asks the package manager for the launcher activity and starts it
 * through its lifecycle. It then gives the main looper and pending requests about a second, prints
 * the visible texts by walking the view tree, and renders the decor view into a PNG. The
 * properties are set before runClasses, so they are in place when the test starts the app.
 */
package com.obnoria.communityservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import areashop.server.AreaShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a device would, with Robolectric as the host: the replacement server, then
 * MyApplication and the launcher activity named in the manifest. Prints the texts of the opened screen
 * and writes a picture of it to target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // The port comes from the first argument, for example "9090", and is 8080 otherwise; a
        // non-numeric argument throws NumberFormatException before anything starts. The URLs below
        // use server.port(), so they follow whatever port the server reports.
        AreaShopServer server = AreaShopServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.setProperty("app.base.url", "http://127.0.0.1:" + server.port() + "/areaShop/");
        System.setProperty("oss.endpoint", "http://127.0.0.1:" + server.port());
        System.setProperty("oss.url", "http://127.0.0.1:" + server.port() + "/area-shop/");
        // The test's success alone picks the exit code, 0 or 1, and the server is stopped once
        // runClasses returns.
        boolean ok = JUnitCore.runClasses(AppLauncher.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void open() throws Exception {
        // getLaunchIntentForPackage answers null when the manifest declares no launcher entry, and
        // the next line would then throw NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the screen is
        // laid out as if shown.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Twenty rounds of idle plus a 50 ms sleep give background requests about one second to
        // answer and post back; a later answer is missing from the print and the picture.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Opened " + launcher.getSimpleName() + ":");
        print(root);
        // Sized from the decor view after setup; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if target does not exist, FileOutputStream throws
        // FileNotFoundException.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE is skipped along with all its
     * children. A view with text prints it. An empty EditText prints its hint in brackets, and an
     * empty plain TextView prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

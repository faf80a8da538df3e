/*
 * Starts the app as a launcher would and records what it shows. It resolves the manifest's
 * launcher activity and runs it under Robolectric on a 360×640 dp xhdpi screen. It agrees to the
 * consent dialog, waits for the home tab's list and banner pictures, then switches to the creation
 * tab. At each stage it prints the view tree and writes a PNG of the window to the folder given by
 * the app.out system property, by default target/app-run.
 */
package com.cytatec.videototext.record.asr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Not a unit test (surefire does not pick it up): the body of {@link Launcher}. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @BeforeClass
    public static void server() {
        // Prints the local server's address once, before the run.
        System.out.println("local server: " + AppRun.SERVER.getBaseUrl());
    }

    @Test
    public void launch() throws Exception {
        AppRun.startProviders();
        // Asks the package manager for launcher activities of this app's own package only. If
        // several match, the first is used; if none match, the run fails.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, PackageManager.MATCH_ALL);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);

        Activity launcher = Robolectric.buildActivity(cls, main).setup().get();
        AppRun.idleFor(200);
        File out = new File(System.getProperty("app.out", "target/app-run"));
        // The result is ignored; an existing folder is simply reused.
        out.mkdirs();
        // The latest dialog is taken to be the consent dialog that the launcher shows on start.
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("--- " + name + " with its consent dialog ---");
        dump(launcher.getWindow().getDecorView(), "");
        View dialogRoot = consent.getWindow().getDecorView();
        dump(dialogRoot, "  [dialog] ");
        shot(launcher.getWindow().getDecorView(), new File(out, "01-launcher.png"));
        shot(dialogRoot, new File(out, "02-consent-dialog.png"));

        consent.findViewById(R.id.tv_btn_agree).performClick();
        AppRun.idleFor(2100);
        // The main screen is reached only after the consent is agreed and two seconds of looper
        // time pass.
        MainActivity mainActivity = AppRun.follow(launcher, MainActivity.class);
        AppRun.waitFor("the home tab's creations", () -> {
            androidx.recyclerview.widget.RecyclerView list =
                    mainActivity.homeFragment.getView().findViewById(R.id.rv_anchor);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        AppRun.idleFor(500);
        // Takes the banner's first child as the container of its pages; every page is cast to
        // ImageView, and the wait ends once each one has a picture.
        ViewGroup bannerPages = (ViewGroup) mainActivity.homeFragment.hotFragment.banner.getChildAt(0);
        AppRun.waitFor("the banner's pictures", () -> bannerPages.getChildCount() > 0 && java.util.stream.IntStream.range(0, bannerPages.getChildCount())
                .allMatch(i -> ((android.widget.ImageView) bannerPages.getChildAt(i)).getDrawable() != null));
        System.out.println("--- MainActivity, home tab ---");
        View root = mainActivity.getWindow().getDecorView();
        dump(root, "");
        shot(root, new File(out, "03-main-home.png"));

        Thread.sleep(600);
        mainActivity.findViewById(R.id.ll_tab_creation).performClick();
        AppRun.idleFor(500);
        System.out.println("--- MainActivity, creation tab ---");
        // The same decor view as before; the tab switch changes its content, not the root.
        dump(root, "");
        shot(root, new File(out, "04-main-creation.png"));
    }

    private static void shot(View root, File file) throws IOException {
        // Each side is at least one pixel, since createBitmap rejects a zero width or height, as a
        // view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void dump(View v, String indent) {
        // Views with GONE visibility, along with their whole subtree, are left out. Views with
        // INVISIBLE visibility are printed with a marker.
        if (v.getVisibility() == View.GONE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // Resource lookup throws for ids that are not resources, such as generated ones;
                // those fall back to the id in hex.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        // Position is relative to the parent, followed by the size in pixels.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (not visible)");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are printed two spaces deeper than their parent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}

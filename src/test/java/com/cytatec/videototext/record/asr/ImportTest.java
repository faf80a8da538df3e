package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.config.AppConfig2;

import cn.misatix.string2audio.ui.activity.ImportHttpActivity;

import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.main.fragment.CreationFragment;
import com.misatix.importfile.activity.SelectTextActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Text import into the dubbing editor: files, a web page, OCR, video links, voice input, share-in. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Before
    public void providers() {
        AppRun.SERVER.getBaseUrl();
        AppRun.startProviders();
    }

    /** The user has given the app all-files access (Android 11+), as the file routes ask first. */
    private static void grantAllFilesAccess() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private MainActivity main;

    /** The main screen on the creation tab, the import sheet open. */
    private CreationFragment openImportSheet() throws Exception {
        AppConfig2.putPreference("is_agree_privacy", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(600);
        main.findViewById(R.id.ll_tab_creation).performClick();
        AppRun.idleFor(100);
        CreationFragment creation = main.creationFragment;
        creation.getView().findViewById(R.id.tv_import_txt).performClick();
        AppRun.idleFor(100);
        assertTrue("the import sheet is shown", creation.importPopup.isShowing());
        return creation;
    }

    private static void tapRow(CreationFragment creation, int id) {
        creation.importPopup.findViewById(id).performClick();
        AppRun.idleFor(100);
    }

    private static String editorText(CreationFragment creation) {
        return ((EditText) creation.getView().findViewById(R.id.et_content)).getText().toString();
    }

    private static File writeFile(String name, String text) throws Exception {
        File f = new File(AppRun.app().getExternalFilesDir(null), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void aServedWebPageLandsInTheEditor() throws Exception {
        CreationFragment creation = openImportSheet();
        tapRow(creation, R.id.ll_import_httpurl);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        ImportHttpActivity http = Robolectric.buildActivity(ImportHttpActivity.class, started).setup().get();
        ((EditText) http.findViewById(R.id.et_msg)).setText(AppRun.SERVER.getBaseUrl() + "page/article");
        http.findViewById(R.id.tv_import).performClick();
        waitFor("the page is fetched", http::isFinishing);
        shadowOf(main).receiveResult(started, shadowOf(http).getResultCode(), shadowOf(http).getResultIntent());
        AppRun.idleFor(100);
        assertEquals("SpringSpringrainwakesthesleepingseeds", editorText(creation));
    }

    @Test
    public void aTextFileFromThePickerLandsInTheEditor() throws Exception {
        grantAllFilesAccess();
        CreationFragment creation = openImportSheet();
        tapRow(creation, R.id.ll_txt_word);
        SelectTextActivity select = AppRun.follow(main, SelectTextActivity.class);
        select.findViewById(R.id.tv_navigation_bar_right).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        File txt = writeFile("notes.txt", "Hello from a text file");
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(txt)));
        assertTrue(select.isFinishing());
        AppRun.idleFor(100);
        assertEquals("Hello from a text file", editorText(creation));
    }
}

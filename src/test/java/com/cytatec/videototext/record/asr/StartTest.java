/*
 * Drives the app's first launch under Robolectric: FistActivity's consent dialog with its agree,
 * browse-only and decline paths, the stored is_agree_privacy preference, MainActivity's tab
 * switching, and App's timing of a return from the background. AppRun.SERVER is touched once
 * before the class runs, providers start before each test, and settle runs after each. Every test
 * builds its own activities and uses AppRun.follow to turn the intent an activity started into the
 * next screen.
 */
package com.cytatec.videototext.record.asr;

import static com.cytatec.videototext.record.asr.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;

import com.cytatec.videototext.record.asr.app.App;
import com.cytatec.videototext.record.asr.ui.login.FistActivity;
import com.cytatec.videototext.record.asr.ui.login.OnlyLookActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.main.fragment.CreationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The start: privacy consent, the main screen with its tabs, and the lifecycle rules beneath. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // The returned URL is not used; the call only touches the shared server before any test of
        // this class builds an activity.
        AppRun.SERVER.getBaseUrl();
    }

    /** Replies still on their way land on this test's screens, not on the next test's start-up. */
    @After
    public void settle() throws InterruptedException {
        AppRun.settle();
    }

    @Before
    public void providers() {
        AppRun.startProviders();
    }

    /**
     * ShadowDialog keeps the last dialog created, and ShadowDialog.reset clears it, so this helper
     * fails whenever no dialog is up at the moment it is called.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Idling the main looper for 100 ms after the click lets the handlers the click posted run
     * before the caller asserts anything.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppRun.idleFor(100);
    }

    /**
     * After the agree tap the dialog must be closed. The 2100 ms of looper time lets the step to
     * the main screen fire before follow reads the started intent, and the second-launch test
     * waits the same 2100 ms.
     */
    private static MainActivity agreeAndEnter(FistActivity fist) {
        Dialog privacy = shownDialog();
        assertNotNull(privacy.findViewById(R.id.tv_btn_agree));
        tap(privacy, R.id.tv_btn_agree);
        assertFalse(privacy.isShowing());
        AppRun.idleFor(2100);
        return AppRun.follow(fist, MainActivity.class);
    }

    @Test
    public void consentOpensTheMainScreenWithHotCreationsAndTabsSwitch() throws Exception {
        FistActivity fist = Robolectric.buildActivity(FistActivity.class).setup().get();
        MainActivity main = agreeAndEnter(fist);
        // The default is false, so this passes only if the agree tap wrote the preference as true.
        assertTrue((Boolean) AppConfig2.getPreference("is_agree_privacy", false));
        assertTrue(fist.isFinishing());

        View home = main.findViewById(R.id.ll_tab_home);
        assertTrue(home.isSelected());
        // The home tab's list fills from a server reply that arrives later, so the check polls
        // until the adapter holds at least one item.
        waitFor("hot creations from the server", () -> {
            RecyclerView list = main.homeFragment.getView().findViewById(R.id.rv_anchor);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });

        // This pause is wall-clock time, not looper time, and comes before the tab tap.
        // WorksTest.tab takes the same 600 ms pause before its tab click.
        Thread.sleep(600);
        main.findViewById(R.id.ll_tab_creation).performClick();
        AppRun.idleFor(100);
        assertTrue(main.findViewById(R.id.ll_tab_creation).isSelected());
        assertFalse(home.isSelected());
        // After the switch the creation fragment exists and is visible, while the home fragment is
        // only hidden and keeps its state.
        assertNotNull(main.creationFragment);
        assertTrue(main.creationFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
    }

    @Test
    public void consentIsStoredAndTheNextLaunchSkipsTheDialog() {
        FistActivity first = Robolectric.buildActivity(FistActivity.class).setup().get();
        agreeAndEnter(first);

        // Clearing the recorded dialog means a null from getLatestDialog proves that the second
        // FistActivity showed none.
        ShadowDialog.reset();
        FistActivity again = Robolectric.buildActivity(FistActivity.class).setup().get();
        assertNull("no consent dialog at the second launch", ShadowDialog.getLatestDialog());
        AppRun.idleFor(2100);
        AppRun.follow(again, MainActivity.class);
    }

    @Test
    public void browseOnlyOpensTheLookOnlyScreen() {
        FistActivity fist = Robolectric.buildActivity(FistActivity.class).setup().get();
        tap(shownDialog(), R.id.tv_btn_notagree_use);
        AppRun.follow(fist, OnlyLookActivity.class);
        // Browsing without consent must not store the preference as true.
        assertFalse((Boolean) AppConfig2.getPreference("is_agree_privacy", false));
    }

    @Test
    public void declineOffersToLeaveOrToLookAgain() throws Exception {
        FistActivity fist = Robolectric.buildActivity(FistActivity.class).setup().get();
        // Two dialogs take turns here, so they are read from the activity's fields rather than
        // from ShadowDialog's latest.
        Dialog privacy = fist.privacyDialog.dialog;
        tap(privacy, R.id.tv_btn_cansel);
        Dialog exit = fist.exitDialog.dialog;
        assertTrue(exit.isShowing());
        assertFalse(privacy.isShowing());

        tap(exit, R.id.tv_confirm_dialog_right_btn);
        assertTrue("looking again shows the consent again", privacy.isShowing());
        assertFalse(exit.isShowing());

        Thread.sleep(1100); // the buttons ignore a second tap within a second
        tap(privacy, R.id.tv_btn_cansel);
        assertTrue(exit.isShowing());
        Thread.sleep(1100);
        tap(exit, R.id.tv_confirm_dialog_left_btn);
        assertTrue(fist.isFinishing());
        // With true as the default, this assertion holds only if leaving actually stored false.
        assertFalse((Boolean) AppConfig2.getPreference("is_agree_privacy", true));
        assertNull(shadowOf(fist).getNextStartedActivity());
    }

    @Test
    public void aReturnAfterMoreThanFifteenSecondsInTheBackgroundCounts() {
        // Storing consent directly lets MainActivity be built without the first-launch dialog.
        AppConfig2.putPreference("is_agree_privacy", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        App app = App.getInstance();

        controller.pause().stop();
        controller.restart();
        assertFalse("a quick return does not count", app.isReturnedFromLongBackground());

        controller.stop();
        // While the activity is stopped, backgroundTime is moved back 16 s. On restart the
        // measured absence is about 16000 ms, above the 15000 ms the test name gives, so the flag
        // turns true.
        app.backgroundTime -= 16_000;
        controller.restart();
        assertTrue(app.isReturnedFromLongBackground());
        assertEquals(App.STATE_STARTED, app.appState);
    }
}

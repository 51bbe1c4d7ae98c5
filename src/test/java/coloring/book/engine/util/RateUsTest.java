/*
 * Checks the rating prompts of RateUs under Robolectric: when the like-our-app dialog becomes due,
 * where each of its buttons leads, and what each button of the rate and feedback dialogs stores or
 * starts. State lives in default shared preferences as the "rate_condition" counter and the
 * "rated" flag. Tests set these through SettingsHelper and Settings and read them back after each
 * click. Helpers find the dialog shown last, check its title and buttons, click one and require
 * that the dialog then closes.
 */
package coloring.book.engine.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import coloring.book.engine.activities.AllInOneActivity;

import com.smsbackupandroid.lib.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unicorn.coloring.bestphotoapps.R;

@RunWith(RobolectricTestRunner.class)
public class RateUsTest {

    private AllInOneActivity a;

    @Before
    public void start() {
        SettingsHelper.setBoolean(RuntimeEnvironment.getApplication(), "remove_ads", true);
        a = Robolectric.buildActivity(AllInOneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, checked for its title and buttons. */
    private static Dialog dialog(String title, int... buttons) {
        // Besides the listed buttons, the close button is required in every dialog checked.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(title, ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        for (int button : buttons)
            assertNotNull(d.findViewById(button));
        assertNotNull(d.findViewById(R.id.btnClose));
        return d;
    }

    private static void click(Dialog d, int button) {
        d.findViewById(button).performClick();
        // Pending main-looper work runs before the check, since the dismissal and any follow-up
        // dialog may be posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    /** Shows the like-our-app dialog as due (counter at four, not rated). */
    private Dialog likeDialog() {
        // A counter at 4 with the flag cleared is the state in which the next call shows the
        // dialog, as the counting test shows.
        SettingsHelper.setBoolean(a, "rated", false);
        Settings.setInt(a, "rate_condition", 4);
        RateUs.showLikeOurAppDialog(a);
        return dialog("Do you like our app?", R.id.btnRateUsYes, R.id.btnRateUsNo);
    }

    @Test
    public void likeOurAppAsksAfterFourCountedCallsUntilRated() {
        // Calls one to four only count: each raises the counter to i and shows no dialog; the
        // fifth finds the counter at 4 and shows it.
        for (int i = 1; i <= 4; i++) {
            RateUs.showLikeOurAppDialog(a);
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(i, Settings.getInt(a, "rate_condition", 0));
        }
        RateUs.showLikeOurAppDialog(a);
        Dialog d = dialog("Do you like our app?", R.id.btnRateUsYes, R.id.btnRateUsNo);
        assertEquals("Do you love using Unicorn Coloring Book?", ((TextView) d.findViewById(R.id.tvSubTitle)).getText().toString());
        // Closing resets the counter to 0, so the count starts over.
        click(d, R.id.btnClose);
        assertEquals(0, Settings.getInt(a, "rate_condition", -1));

        // "rated" stored through SettingsHelper silences it for good
        Settings.setInt(a, "rate_condition", 4);
        SettingsHelper.setBoolean(a, "rated", true);
        // With the flag set, the call still counts from 4 to 5, but the latest dialog stays the
        // one closed above, so nothing new is shown.
        RateUs.showLikeOurAppDialog(a);
        assertSame(d, ShadowDialog.getLatestDialog());
        assertEquals(5, Settings.getInt(a, "rate_condition", 0));
    }

    @Test
    public void likingLeadsToRateDialogWhoseButtonsRateOrPostpone() {
        click(likeDialog(), R.id.btnRateUsYes);
        click(dialog("Rate us", R.id.btnRateUsYes, R.id.btnRateUsNo, R.id.btnRateUsLater), R.id.btnRateUsYes);
        // The yes button opens the store page for this app's package and marks the app rated.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=unicorn.coloring.bestphotoapps", store.getDataString());
        assertTrue(Settings.getBoolean(a, "rated", false));

        SettingsHelper.setBoolean(a, "rated", false);
        RateUs.showRateDialog(a);
        click(dialog("Rate us"), R.id.btnRateUsNo);
        // No marks the app rated as well.
        assertTrue(Settings.getBoolean(a, "rated", false));

        // Later and close each leave the flag false and reset the counter from 7 to 0; the final
        // check shows that none of no, later or close starts an activity.
        for (int button : new int[]{R.id.btnRateUsLater, R.id.btnClose}) {
            Settings.setInt(a, "rate_condition", 7);
            RateUs.showRateDialog(a);
            click(dialog("Rate us"), button);
            // With true as the default, the check fails unless false was actually stored.
            assertFalse(Settings.getBoolean(a, "rated", true));
            assertEquals(0, Settings.getInt(a, "rate_condition", -1));
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rateYesWithNoAppForTheRatingPageStillCloses() {
        // With activity checking on, Robolectric fails a start that no installed activity
        // resolves, here the store page; the dialog must still close and set the flag.
        shadowOf(a.getApplication()).checkActivities(true);
        RateUs.showRateDialog(a);
        click(dialog("Rate us"), R.id.btnRateUsYes);
        assertTrue(Settings.getBoolean(a, "rated", false));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void rateDialogButtonsShowTheirWholeWords() {
        RateUs.showRateDialog(a);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = dialog("Rate us");
        for (int button : new int[]{R.id.btnRateUsYes, R.id.btnRateUsNo, R.id.btnRateUsLater}) {
            TextView b = d.findViewById(button);
            assertEquals(1, b.getLineCount());
            // Each label must fit on one line: the button's width is at least the text's measured
            // width plus both paddings.
            assertTrue(b.getWidth() >= b.getPaint().measureText(b.getText().toString()) + b.getTotalPaddingLeft() + b.getTotalPaddingRight());
        }
    }

    @Test
    public void notLikingLeadsToFeedbackByMailOrToast() throws Exception {
        click(likeDialog(), R.id.btnRateUsNo);
        click(dialog("Send feedback", R.id.btnRateUsYes, R.id.btnRateUsNo), R.id.btnRateUsYes);
        // With no mail app installed, yes shows a toast instead of starting anything, yet still
        // marks the app rated.
        assertEquals("Couldn't find an email app and account", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(Settings.getBoolean(a, "rated", false));

        // A made-up activity that accepts SENDTO with mailto data is registered so that the mail
        // intent resolves.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(mail, filter);
        SettingsHelper.setBoolean(a, "rated", false);
        RateUs.showFeedbackDialog(a);
        dialog("Send feedback").findViewById(R.id.btnRateUsYes).performClick();
        // The mail intent comes wrapped in a chooser, so its action, scheme, address list and
        // subject are read from the wrapped intent.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertArrayEquals(new String[]{"Unicorn Coloring Team <feedback@example.com>"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback Unicorn Coloring Book", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(Settings.getBoolean(a, "rated", false));

        // No and close each set the flag too.
        for (int button : new int[]{R.id.btnRateUsNo, R.id.btnClose}) {
            SettingsHelper.setBoolean(a, "rated", false);
            RateUs.showFeedbackDialog(a);
            click(dialog("Send feedback"), button);
            assertTrue(Settings.getBoolean(a, "rated", false));
        }
    }
}

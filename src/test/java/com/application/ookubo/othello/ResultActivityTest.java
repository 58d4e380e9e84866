/*
 * Opens ResultActivity with the white and black counts as intent extras and checks three things:
 * the two score bars, the result dialog that a touch brings up, and where each of the dialog's
 * buttons leads. The left bar shows black and the right bar white. Their lengths are read as
 * maximum widths, and in every case here the two add up to 320.
 */
package com.application.ookubo.othello;

import static com.application.ookubo.othello.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private static ResultActivity result(int white, int black) {
        // Both counts go in as int extras of the intent that starts the screen.
        Intent counts = new Intent().putExtra("Amount_Of_White", white).putExtra("Amount_Of_Black", black);
        return Robolectric.buildActivity(ResultActivity.class, counts).setup().get();
    }

    /**
     * A press and release anywhere on the screen, followed by a run of the main looper, is
     * expected to bring up the dialog, and the latest dialog is returned.
     */
    private static AlertDialog touch(ResultActivity result) {
        result.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        result.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 300, 0));
        idle();
        return dialog();
    }

    private static int width(ResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getMaxWidth();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void barsShowTheSharesAndTheDialogOffersAnotherGame() {
        // Colours for the first and second players; the left, black bar is expected to take
        // Kforward.
        prefs().edit().putInt("Kforward", Color.RED).putInt("Kbackward", Color.GREEN).commit();
        ResultActivity result = result(40, 24);
        assertEquals("24", ((TextView) result.findViewById(R.id.Left)).getText().toString());
        assertEquals("40", ((TextView) result.findViewById(R.id.Right)).getText().toString());
        // Widths are shares of 320: 24 of 64 stones gives 120 and 40 of 64 gives 200.
        assertEquals(120, width(result, R.id.Left));
        assertEquals(200, width(result, R.id.Right));
        assertEquals(Color.RED, background(result.findViewById(R.id.Left)));

        AlertDialog dialog = touch(result);
        // The white side, named Player2, wins 40 to 24.
        assertEquals("40対24でPlayer2の勝ち", message(dialog));
        press(dialog, Dialog.BUTTON_POSITIVE);
        assertTrue(result.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharesKeepTenPercentAndADrawIsEven() {
        ResultActivity result = result(60, 4);
        // A share below ten percent is held at 32, a tenth of 320; 4 of 64 would give only 20. The
        // other bar takes the remaining 288.
        assertEquals(32, width(result, R.id.Left));
        assertEquals(288, width(result, R.id.Right));
        result = result(4, 60);
        assertEquals(288, width(result, R.id.Left));
        assertEquals(32, width(result, R.id.Right));
        assertEquals("4対60でPlayer1の勝ち", message(touch(result)));
        result = result(32, 32);
        assertEquals(160, width(result, R.id.Left));
        assertEquals("32対32で引き分け", message(touch(result)));
    }

    @Test
    public void dialogOpensSettingsOrEndsAtTheHomeScreen() {
        ResultActivity result = result(40, 24);
        // Neutral opens the settings without closing the result screen, so a second touch can
        // bring the dialog back for the negative button, which finishes the screen and goes to the
        // home screen.
        press(touch(result), Dialog.BUTTON_NEUTRAL);
        assertEquals(SettingActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        press(touch(result), Dialog.BUTTON_NEGATIVE);
        assertTrue(result.isFinishing());
        assertTrue(shadowOf(result).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shareButtonOpensTheTweetWithTheScore() {
        ResultActivity result = result(40, 24);
        touch(result).findViewById(R.id.shareButton).performClick();
        Intent tweet = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=[オセロ]40対24でPlayer2の勝ち"));

        // With sharing turned off, the dialog has no share button at all.
        prefs().edit().putBoolean("Ktwitter", false).commit();
        assertNull(touch(result(40, 24)).findViewById(R.id.shareButton));
    }
}

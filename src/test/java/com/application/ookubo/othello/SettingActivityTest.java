/*
 * Taps items in SettingActivity's preference list as a person would and saves their dialogs. Each
 * test then checks the stored default preferences and what a new MainActivity or ResultActivity
 * shows. Board size is stored as Ksize together with a KchangeSize flag, the colours as Kforward,
 * Kbackward and Kline, and the toggles and game mode under their own keys. The sound check reads
 * the game view's private soundPool field by reflection to see which pool plays a move across
 * pause, stop and resume.
 */
package com.application.ookubo.othello;

import static com.application.ookubo.othello.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * JUnit builds a new instance for each test, so every test starts on a newly set-up settings
     * screen.
     */
    private final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

    /** Taps the preference whose title is given, as a person would in the list. */
    private AlertDialog open(String title) {
        ListView list = settings.getListView();
        PreferenceScreen screen = settings.getPreferenceScreen();
        // Walks the root adapter, matching titles exactly, and clicks the list row at the same
        // position with a view built for it. The latest alert dialog is then returned, and a title
        // that is never found fails the test with that title as the message.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (title.equals(((Preference) screen.getRootAdapter().getItem(i)).getTitle().toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        }
        throw new AssertionError(title);
    }

    private void save(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches depth first in child order; a matching view is collected, but its children are not
     * searched.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    private void pickSize(int index) {
        AlertDialog dialog = open("盤面のサイズ");
        ((NumberPicker) dialog.findViewById(R.id.numberPic1)).setValue(index);
        save(dialog);
    }

    @Test
    public void boardSizeMakesTheNextGameThatSize() {
        // Picker index 4 stores the size 6.
        pickSize(4);
        assertEquals(6, prefs().getInt("Ksize", 0));
        assertTrue(prefs().getBoolean("KchangeSize", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(6, main.table.getTableRow());
        assertEquals(6, main.table.getTableLine());

        // Opened again, the picker starts at the saved size, so saving it unmoved keeps it.
        AlertDialog again = open("盤面のサイズ");
        assertEquals(4, ((NumberPicker) again.findViewById(R.id.numberPic1)).getValue());
        assertEquals("6X6マス", ((TextView) again.findViewById(R.id.numberPic1TextView)).getText().toString());
        save(again);
        assertEquals(6, prefs().getInt("Ksize", 0));
        // Saving a size equal to the stored one clears KchangeSize, so the flag marks only a
        // change.
        assertFalse(prefs().getBoolean("KchangeSize", true));
    }

    @Test
    public void sizePickerLabelsMatchTheSizesAndTheFlagMarksAChange() {
        String[] labels = settings.getResources().getStringArray(R.array.numberPickerValuses);
        for (int i = 0; i < labels.length; i++) {
            // Each picker index is saved in turn, and each differs from the one saved before it,
            // so the flag stays set; every label must read as the stored size.
            pickSize(i);
            int size = prefs().getInt("Ksize", 0);
            assertEquals(labels[i], size + "X" + size + "マス");
            assertTrue(prefs().getBoolean("KchangeSize", false));
        }
        // Picking the last index again, now equal to the stored size, clears the flag.
        pickSize(labels.length - 1);
        assertFalse(prefs().getBoolean("KchangeSize", true));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pieceAndLineColoursReachBoardMarkersAndResult() {
        String[] titles = {"先手の駒の色", "後手の駒の色", "線の色"};
        // Each dialog's sliders are found in layout order; raising only the t-th one to 255 is
        // expected to store pure red, green and blue in turn.
        for (int t = 0; t < titles.length; t++) {
            AlertDialog dialog = open(titles[t]);
            List<SeekBar> bars = find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>());
            bars.get(t).setProgress(255);
            save(dialog);
        }
        assertEquals(Color.RED, prefs().getInt("Kforward", 0));
        assertEquals(Color.GREEN, prefs().getInt("Kbackward", 0));
        assertEquals(Color.BLUE, prefs().getInt("Kline", 0));

        // Native graphics mode makes drawing into the bitmap produce real pixels, so the board's
        // stones and lines can be read back.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Color.RED, ((Display_TurnPiece) main.findViewById(R.id.dispView)).circlePaint.getColor());
        assertEquals(Color.GREEN, ((Display_TurnPiece) main.findViewById(R.id.dispView1)).circlePaint.getColor());
        Bitmap board = Bitmap.createBitmap(main.g.getWidth(), main.g.getHeight(), Bitmap.Config.ARGB_8888);
        main.g.draw(new Canvas(board));
        int size = main.table.cell[0][0].rect.width();
        // getPixel takes x then y, so these are the centres of row 3, column 4 (the first player's
        // opening stone) and row 3, column 3 (the second player's).
        assertEquals(Color.RED, board.getPixel(4 * size + size / 2, 3 * size + size / 2));
        assertEquals(Color.GREEN, board.getPixel(3 * size + size / 2, 3 * size + size / 2));
        // A point on the vertical line between columns 0 and 1, half a cell down; only its blue
        // and green parts are checked.
        int line = board.getPixel(size, size / 2);
        assertEquals(255, Color.blue(line));
        assertEquals(0, Color.green(line));

        // An intent with no counts still draws both bars in the stored colours.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, new Intent()).setup().get();
        assertEquals(Color.RED, background(result.findViewById(R.id.Left)));
        assertEquals(Color.GREEN, background(result.findViewById(R.id.Right)));
    }

    @Test
    public void licenceShowsTheShippedLicences() {
        AlertDialog dialog = open("ライセンス");
        String text = ((TextView) dialog.findViewById(R.id.ricenseTextView)).getText().toString();
        assertTrue(text.contains("Gson"));
        assertTrue(text.contains("Apache License"));
        assertTrue(text.contains("Bitstream"));
    }

    @Test
    public void otherSettingsAreStoredAndRead() {
        // One tap on each of these items is expected to leave the stored values checked below; the
        // return value of open is not used for them.
        for (String title : new String[]{"効果音", "結果の共有", "アニメーション", "広告"}) {
            open(title);
        }
        assertTrue(prefs().getBoolean("KaudioEffect", false));
        assertFalse(prefs().getBoolean("Ktwitter", true));
        assertTrue(prefs().getBoolean("Kanimation", false));
        assertTrue(prefs().getBoolean("Kads", false));
        AlertDialog modes = open("ゲームモード");
        // The first mode in the list stores debug, which the next game reads as debugMode.
        modes.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals("debug", prefs().getString("Kmode", null));

        ActivityController<MainActivity> game = game(false, true);
        MainActivity main = game.get();
        assertTrue(main.debugMode);
        touch(main, 3, 2);
        assertTrue(main.table.cell[3][2].piece[0]);
        // The game view's pool is read by reflection to check that the move sound was played on
        // it.
        SoundPool sounds = ReflectionHelpers.getField(main.g, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.gopiece1));

        // Paused, then back with or without a stop: each move sounds on a pool made after the pause.
        game.pause().resume();
        SoundPool resumed = ReflectionHelpers.getField(main.g, "soundPool");
        assertNotSame(sounds, resumed);
        touch(main, 2, 2);
        assertTrue(main.table.cell[2][2].piece[0]);
        assertTrue(shadowOf(resumed).wasResourcePlayed(R.raw.gopiece1));
        // Stopping and restarting also builds a new pool for the next move.
        game.pause().stop().restart().start().resume();
        SoundPool restarted = ReflectionHelpers.getField(main.g, "soundPool");
        assertNotSame(resumed, restarted);
        touch(main, 2, 3);
        assertTrue(main.table.cell[2][3].piece[0]);
        assertTrue(shadowOf(restarted).wasResourcePlayed(R.raw.gopiece1));
        // With sound effects turned off, resuming leaves no pool at all.
        prefs().edit().putBoolean("KaudioEffect", false).commit();
        game.pause().resume();
        assertNull(ReflectionHelpers.getField(main.g, "soundPool"));
    }
}

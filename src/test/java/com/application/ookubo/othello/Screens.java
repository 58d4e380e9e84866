package com.application.ookubo.othello;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Drives the app's screens in tests as a person would. */
class Screens {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls, running the main looper, until the game's threads have brought the condition. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Opens the game screen and answers its start dialogs: the mode, then names or order. */
    static ActivityController<MainActivity> game(boolean cpu, boolean playerFirst) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(dialog(), cpu ? R.id.playWithCPU : R.id.playWithPlayer);
        press(dialog(), Dialog.BUTTON_POSITIVE);
        if (cpu) {
            click(dialog(), playerFirst ? R.id.playFirst : R.id.playLast);
            press(dialog(), Dialog.BUTTON_POSITIVE);
        } else {
            click(dialog(), R.id.no);
        }
        return main;
    }

    /** Sends one touch action to the board at the centre of cell (i, j): row i, column j. */
    static void touchBoard(MainActivity main, int action, int i, int j) {
        int size = main.table.cell[0][0].rect.width();
        main.g.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, j * size + size / 2f, i * size + size / 2f, 0));
    }

    /** Presses and releases the board at cell (i, j). */
    static void touch(MainActivity main, int i, int j) {
        touchBoard(main, MotionEvent.ACTION_DOWN, i, j);
        touchBoard(main, MotionEvent.ACTION_UP, i, j);
        idle();
    }

    /** Empties the board, then puts stones: each entry is row, column, colour (1: true). */
    static void setBoard(Table table, int[]... stones) {
        for (Cell[] row : table.cell) {
            for (Cell cell : row) {
                cell.piece[0] = false;
            }
        }
        for (int[] stone : stones) {
            table.initPiece(stone[0], stone[1], stone[2] == 1);
        }
    }

    static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, whether made with makeText or with a view of its own. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof LinearLayout ? ((TextView) ((LinearLayout) view).getChildAt(0)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}

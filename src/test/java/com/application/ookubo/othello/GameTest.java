/*
 * Plays whole games on MainActivity under Robolectric through the Screens helpers. Each test
 * answers the start dialogs, sets up the board with setBoard or initPiece, then touches cells or
 * presses the pass buttons. It then reads the table's cells, the labels, the toasts and the next
 * started intent. In a cell, piece[0] marks a stone and color[0] its colour: the first player's
 * stones are false, the second player's or the CPU's true, and getTurn()[0] becomes true once the
 * first player has moved. Tests with a CPU poll through waitFor, since its reply is expected to
 * come after the touch returns, and a touch made while that reply is pending is not taken.
 */
package com.application.ookubo.othello;

import static com.application.ookubo.othello.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Background the test expects on the info label of the side to move, compared as the ARGB int
     * held by the label's ColorDrawable.
     */
    private static final int HIGHLIGHT = 0xFFFFEB3B;

    @Test
    public void twoPlayersEnterTheirNames() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mode dialog is confirmed without ticking a mode, and the name question that follows
        // belongs to the two-player path, as in Screens.game.
        press(dialog(), Dialog.BUTTON_POSITIVE);
        click(dialog(), R.id.yes);
        ((EditText) dialog().findViewById(R.id.forplayer)).setText("Aoi");
        ((EditText) dialog().findViewById(R.id.backplayer)).setText("Ren");
        // The neutral button confirms the names; the first name is then stored under KforwardName
        // and both names are shown with their order marks.
        press(dialog(), Dialog.BUTTON_NEUTRAL);

        assertEquals("Aoi", prefs().getString("KforwardName", null));
        // The first player's label sits at the bottom and the second's at the top, and the turn
        // label names the first player.
        assertEquals("Aoi[先手]", text(main, R.id.bottomads));
        assertEquals("Ren[後手]", text(main, R.id.topads));
        assertEquals("Aoiの番", text(main, R.id.bottominfo));
    }

    @Test
    public void withoutNamesTheDefaultsAreShown() {
        // A name left over from an earlier game, so the test can show that answering no removes
        // the stored name instead of keeping it.
        prefs().edit().putString("KforwardName", "Old").commit();
        MainActivity main = game(false, true).get();

        assertFalse(prefs().contains("KforwardName"));
        assertEquals("Player1[先手]", text(main, R.id.bottomads));
        assertEquals("Player2[後手]", text(main, R.id.topads));
    }

    @Test
    public void touchPlacesALegalMoveAndSwitchesTheTurn() throws Exception {
        MainActivity main = game(false, true).get();
        // Before any move the bottom label, the first player's, carries the highlight.
        assertEquals(HIGHLIGHT, background(main.findViewById(R.id.bottominfo)));

        // A press alone only hovers over row 3, column 2; no stone is placed until the release.
        touchBoard(main, MotionEvent.ACTION_DOWN, 3, 2);
        assertTrue(main.table.isHovering());
        assertEquals(3, main.table.getIndex1());
        assertEquals(2, main.table.getIndex2());

        // From the opening position, a stone at (3,2) closes (3,3) against the first player's
        // (3,4), so (3,3) turns false and the turn passes to the second player.
        touch(main, 3, 2);
        assertTrue(main.table.cell[3][2].piece[0]);
        assertFalse(main.table.cell[3][3].color[0]);
        assertFalse(main.table.isHovering());
        assertTrue(main.table.getTurn()[0]);
        // The highlight is expected to change only after the touch returns, so it is polled rather
        // than read at once.
        waitFor(() -> background(main.findViewById(R.id.topinfo)) == HIGHLIGHT);
        assertEquals("Player2の番", text(main, R.id.topinfo));
    }

    @Test
    public void illegalOccupiedAndOffBoardTouchesPlaceNothing() {
        MainActivity main = game(false, true).get();
        // (0,0) closes no line, (3,3) is occupied, and row 9 lies beyond the 8x8 board; none of
        // them may place a stone, count a move or change the turn.
        touch(main, 0, 0);
        touch(main, 3, 3);
        touch(main, 9, 2);

        assertFalse(main.table.cell[0][0].piece[0]);
        assertTrue(main.table.cell[3][3].color[0]);
        assertEquals(0, main.table.getCount());
        assertFalse(main.table.getTurn()[0]);
    }
    @Test
    public void cpuMovesFirstWhenThePlayerGoesLast() throws Exception {
        // With the player going last, the CPU takes the first move and is shown as CPU at the top;
        // after that one move it is the player's turn and touches are accepted again.
        MainActivity main = game(true, false).get();
        assertEquals("CPU", text(main, R.id.topads));
        waitFor(() -> main.table.getCount() == 1);
        assertTrue(main.table.getTurn()[0]);
        assertTrue(main.reverce.canPutManually());
    }

    @Test
    public void cpuAnswersWithTheMoveThatTakesMost() throws Exception {
        MainActivity main = game(true, true).get();
        // After the player's move at (5,0) the CPU (true) can take three stones at (0,4) or one at (7,5).
        setBoard(main.table, new int[]{0, 0, 1}, new int[]{0, 1, 0}, new int[]{0, 2, 0}, new int[]{0, 3, 0},
                new int[]{3, 0, 0}, new int[]{4, 0, 1}, new int[]{7, 6, 0}, new int[]{7, 7, 1});
        // The player's stone at (5,0) closes (4,0) against (3,0).
        touch(main, 5, 0);
        assertTrue(main.table.cell[5][0].piece[0]);
        // A second touch before the CPU has moved places nothing.
        touch(main, 7, 5);
        assertFalse(main.table.cell[7][5].piece[0]);
        // A count of 2 is the player's move plus the CPU's reply at (0,4), which turns (0,1) to
        // (0,3) white, while (7,5), worth one stone, stays empty.
        waitFor(() -> main.table.getCount() == 2);
        assertTrue(main.table.cell[0][4].piece[0]);
        assertTrue(main.table.cell[0][1].color[0]);
        assertFalse(main.table.cell[7][5].piece[0]);
        assertFalse(main.table.getTurn()[0]);
    }

    @Test
    public void cpuAvoidsAMoveThatBlackTakesBackAtOnce() throws Exception {
        MainActivity main = game(true, true).get();
        // After (2,3), the CPU's (2,4) would turn column 4 white under black's (1,4), and black's
        // (5,4) would take three back; (4,2) leaves black one at most.
        main.table.initPiece(1, 4, false);
        touch(main, 2, 3);
        waitFor(() -> main.table.getCount() == 2);
        // Here (2,4), (4,2) and (2,2) each take one stone for the CPU, so only what black could
        // take back separates them; the test checks that (2,4) is refused and (4,2) chosen.
        assertFalse(main.table.cell[2][4].piece[0]);
        assertTrue(main.table.cell[4][2].piece[0]);
    }

    @Test
    public void cpuLooksAheadOnlyOnEmptyCells() throws Exception {
        MainActivity main = game(true, true).get();
        // After (2,3), the CPU's (5,3) takes three, which no follow-up on a taken cell may outscore.
        main.table.initPiece(1, 3, true);
        touch(main, 2, 3);
        waitFor(() -> main.table.getCount() == 2);
        // The whole column from (4,3) up to (2,3) comes back to white, so (3,3) is white again.
        assertTrue(main.table.cell[5][3].piece[0]);
        assertTrue(main.table.cell[3][3].color[0]);
    }

    @Test
    public void cpuWithoutAMovePassesWithAToast() throws Exception {
        MainActivity main = game(true, true).get();
        // Black's (0,2) turns (0,1), which leaves no white stone on the board, so the CPU has
        // nothing to close.
        setBoard(main.table, new int[]{0, 0, 0}, new int[]{0, 1, 1}, new int[]{5, 5, 0});
        touch(main, 0, 2);
        waitFor(() -> "AIはパスしました".equals(toast()));
        // One CPU pass gives the turn back to the player without ending the game.
        assertFalse(main.table.getTurn()[0]);
        assertTrue(main.reverce.canPutManually());
        assertFalse(main.isFinishing());
    }

    @Test
    public void afterThePlayersPassTheCpuMovesThenThePlayerWithOwnColour() throws Exception {
        MainActivity main = game(true, true).get();
        // Black has nothing to close, so its pass is accepted; white's only move is then (1,2),
        // which closes (1,1) against (1,0).
        setBoard(main.table, new int[]{1, 0, 1}, new int[]{1, 1, 0}, new int[]{0, 2, 0});
        main.findViewById(R.id.left_bottom_button).performClick();
        assertEquals("Player1はパスしました", toast());
        waitFor(() -> main.table.cell[1][2].piece[0] && main.reverce.canPutManually());
        assertTrue(main.table.cell[1][2].color[0]);

        // Black's (2,2) closes (1,2) against (0,2) and stays black, so the pass left the colours
        // as they were. The count reaching 3 means the CPU has replied again, while the passes
        // added nothing to the count.
        touch(main, 2, 2);
        assertTrue(main.table.cell[2][2].piece[0]);
        assertFalse(main.table.cell[2][2].color[0]);
        assertFalse(main.table.cell[1][2].color[0]);
        waitFor(() -> main.table.getCount() == 3);
    }

    @Test
    public void passButtonsCountOnlyForTheSideToMoveWithoutAMove() {
        MainActivity main = game(false, true).get();
        // The top button belongs to the second player, who is not the side to move, so pressing it
        // does nothing, not even a toast.
        main.findViewById(R.id.right_top_button).performClick();
        assertNull(toast());
        // The first player still has moves, so the pass is refused with a toast and the turn
        // stays.
        main.findViewById(R.id.left_bottom_button).performClick();
        assertEquals("Player1はパスできません", toast());
        assertFalse(main.table.getTurn()[0]);

        // A white stone in a corner can never be closed, so black now has no move and the pass is
        // taken.
        setBoard(main.table, new int[]{0, 0, 1}, new int[]{0, 1, 0}, new int[]{7, 7, 0});
        main.findViewById(R.id.left_bottom_button).performClick();
        assertEquals("Player1はパスしました", toast());
        assertTrue(main.table.getTurn()[0]);
        assertEquals(HIGHLIGHT, background(main.findViewById(R.id.topinfo)));
    }

    @Test
    public void twoPassesInARowEndTheGame() {
        MainActivity main = game(false, true).get();
        // Neither side can move: the lone white stone sits in a corner, and every line from a
        // white move through the blacks at (7,6) and (7,7) runs off the bottom edge. Black passes,
        // then white does, and the final count is 1 white to 2 black.
        setBoard(main.table, new int[]{0, 0, 1}, new int[]{7, 7, 0}, new int[]{7, 6, 0});
        main.findViewById(R.id.left_bottom_button).performClick();
        main.findViewById(R.id.right_top_button).performClick();

        assertTrue(main.isFinishing());
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("Amount_Of_White", -1));
        assertEquals(2, result.getIntExtra("Amount_Of_Black", -1));
    }

    @Test
    public void aPassAnsweredByACpuPassEndsTheGame() throws Exception {
        MainActivity main = game(true, true).get();
        setBoard(main.table, new int[]{0, 0, 1}, new int[]{7, 7, 0});
        // The CPU faces a board where it cannot move either, so it passes on its own, and that
        // second pass in a row ends the game.
        main.findViewById(R.id.left_bottom_button).performClick();
        waitFor(main::isFinishing);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("Amount_Of_White", -1));
    }

    @Test
    public void aFullBoardEndsTheGameAndTheNextGameStartsFresh() {
        // Saved before the game opens, so the game starts on a 4x4 board.
        prefs().edit().putInt("Ksize", 4).commit();
        ActivityController<MainActivity> controller = game(false, true);
        MainActivity main = controller.get();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // Column 1 is white and every other cell black; (0,0) is then emptied for the last
                // move.
                main.table.initPiece(i, j, j == 1);
            }
        }
        main.table.cell[0][0].piece[0] = false;
        // Eleven counted moves plus the touch make twelve, the number of empty cells on a 4x4
        // board after its four opening stones, so the touch fills the board. Black's (0,0) turns
        // (0,1) across and (1,1) diagonally, which leaves only (2,1) and (3,1) white: 14 to 2.
        for (int i = 0; i < 11; i++) {
            main.table.proceedCount();
        }
        touch(main, 0, 0);

        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(14, result.getIntExtra("Amount_Of_Black", -1));
        assertEquals(2, result.getIntExtra("Amount_Of_White", -1));
        controller.pause().stop().destroy();

        // The next game keeps the saved 4x4 size but starts with a count of 0 and an empty (0,0).
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, next.table.getTableRow());
        assertEquals(0, next.table.getCount());
        assertFalse(next.table.cell[0][0].piece[0]);
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = game(false, true).get();
        // Back only asks; the screen stays open until the dialog's positive button is pressed.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        press(dialog(), Dialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theBoardIsKeptWhenTheScreenIsCreatedAgain() {
        ActivityController<MainActivity> controller = game(false, true);
        touch(controller.get(), 3, 2);
        // recreate tears the activity down and builds it again; the move, its flip, the turn and
        // the count are expected to survive.
        MainActivity again = controller.recreate().get();

        assertTrue(again.table.cell[3][2].piece[0]);
        assertFalse(again.table.cell[3][3].color[0]);
        assertTrue(again.table.getTurn()[0]);
        assertEquals(1, again.table.getCount());

        // A size saved in the settings starts the next game fresh on it, and that board is kept too.
        prefs().edit().putInt("Ksize", 6).putBoolean("KchangeSize", true).commit();
        // With KchangeSize set, the new game opens on a 6x6 board with a count of 0; there (2,1)
        // turns (2,2) black.
        controller = game(false, true);
        assertEquals(6, controller.get().table.getTableRow());
        assertEquals(0, controller.get().table.getCount());
        touch(controller.get(), 2, 1);
        again = controller.recreate().get();

        assertEquals(6, again.table.getTableRow());
        assertTrue(again.table.cell[2][1].piece[0]);
        assertFalse(again.table.cell[2][2].color[0]);
        assertTrue(again.table.getTurn()[0]);
        assertEquals(1, again.table.getCount());
    }

    @Test
    public void cpuGameLabelsFollowTheSideToMove() {
        MainActivity main = game(false, true).get();
        // setGameSetting alone, with the table's turn left as it is, decides which label
        // setTextWithTurn highlights: false gives the top label and true the bottom one.
        main.reverce.setGameSetting(2, false);
        main.setTextWithTurn();
        assertEquals(HIGHLIGHT, background(main.findViewById(R.id.topinfo)));
        assertEquals("Player2の番", text(main, R.id.topinfo));
        main.reverce.setGameSetting(2, true);
        main.setTextWithTurn();
        assertEquals(HIGHLIGHT, background(main.findViewById(R.id.bottominfo)));
        assertEquals("Player1の番", text(main, R.id.bottominfo));
    }
}

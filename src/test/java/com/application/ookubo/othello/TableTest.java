/*
 * Tests Table on its own, with no activity: closing and flipping lines in all eight directions,
 * lines that close nothing, pass detection and the pass counter, and a parcel round trip. setBoard
 * empties the board before each arrangement, and the first player's stones are false.
 */
package com.application.ookubo.othello;

import static com.application.ookubo.othello.Screens.setBoard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableTest {

    /**
     * An 8x8 board, built new for each test.
     */
    private final Table table = new Table(320, 320, 8, 8);

    @Test
    public void aMoveFlipsAClosedLineInEachDirection() {
        for (int di = -1; di <= 1; di++) {
            for (int dj = -1; dj <= 1; dj++) {
                if (di == 0 && dj == 0) {
                    continue;
                }
                // For direction (di, dj), white stones sit one and two steps from (3,3) and a
                // black stone three steps away; for (-1, 1) these are (2,4), (1,5) and (0,6). Only
                // black, the side to move, closes the line, and placing black flips both whites.
                setBoard(table, new int[]{3 + di, 3 + dj, 1}, new int[]{3 + 2 * di, 3 + 2 * dj, 1}, new int[]{3 + 3 * di, 3 + 3 * dj, 0});
                String direction = di + "," + dj;
                assertTrue(direction, table.reverceCheckNotParaChange(3, 3));
                assertTrue(direction, table.reverceCheckNotParaChange(3, 3, false));
                assertFalse(direction, table.reverceCheckNotParaChange(3, 3, true));
                table.initPiece(3, 3, false);
                assertTrue(direction, table.reverceCheck(3, 3));
                assertFalse(direction, table.cell[3 + di][3 + dj].color[0]);
                assertFalse(direction, table.cell[3 + 2 * di][3 + 2 * dj].color[0]);
            }
        }
    }

    @Test
    public void anOpenLineOrOneToTheEdgeFlipsNothing() {
        // From (3,3), two whites run right into an empty (3,6) and black's own stone sits just
        // below; from (0,2), one white runs left into the empty corner. Neither move flips
        // anything.
        setBoard(table, new int[]{3, 4, 1}, new int[]{3, 5, 1}, new int[]{0, 1, 1}, new int[]{4, 3, 0});
        assertFalse(table.reverceCheckNotParaChange(3, 3));
        assertFalse(table.reverceCheckNotParaChange(0, 2));
        table.initPiece(3, 3, false);
        table.initPiece(0, 2, false);
        assertFalse(table.reverceCheck(3, 3));
        assertFalse(table.reverceCheck(0, 2));
        assertTrue(table.cell[3][4].color[0]);
        assertTrue(table.cell[0][1].color[0]);
    }

    @Test
    public void passIsDetectedAndTwoPassesInARowAreCounted() {
        assertFalse(table.checkPass());
        // Two black stones on the top edge and a lone white stone: neither side can close
        // anything, so a pass holds for both sides.
        setBoard(table, new int[]{0, 0, 0}, new int[]{0, 1, 0}, new int[]{5, 5, 1});
        assertTrue(table.checkPass());
        table.changeTurn();
        assertTrue(table.checkPass());

        // One pass is not enough to meet the check; after a reset, two in a row are.
        table.proceedPassCount();
        assertFalse(table.checkPassCount());
        table.resetPassCount();
        table.proceedPassCount();
        table.proceedPassCount();
        assertTrue(table.checkPassCount());
    }

    @Test
    public void aBoardComesBackFromItsParcel() {
        table.changeTurn();
        table.OnTouchCell(100, 60);
        // The read position is set back to the start before CREATOR builds the copy.
        Parcel parcel = Parcel.obtain();
        table.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Table copy = (Table) Table.CREATOR.createFromParcel(parcel);

        assertTrue(copy.getTurn()[0]);
        assertEquals(table.getRadius(), copy.getRadius());
        assertEquals(table.getIndex1(), copy.getIndex1());
        assertEquals(table.getIndex2(), copy.getIndex2());
        assertEquals(8, copy.cell.length);
        assertTrue(copy.cell[3][3].piece[0] && copy.cell[3][3].color[0]);
        assertTrue(copy.cell[3][4].piece[0] && !copy.cell[3][4].color[0]);
        assertFalse(copy.cell[0][0].piece[0]);
        assertEquals(table.cell[7][6].rect, copy.cell[7][6].rect);
    }
}

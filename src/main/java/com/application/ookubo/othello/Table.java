/*
 * Holds a reversi board as a grid of Cell objects, each with a screen Rect, a piece flag and a
 * color flag (checkResult counts true as white and false as black), together with the side to
 * move, pass and move counters and piece totals. OnTouchCell maps a touch to a cell and records
 * its indices for the no-argument reverceCheck. The flipping checks then walk the eight directions
 * from a cell that already holds the mover's color. The NotParaChange checks run the same walk for
 * a given color or for the current turn without changing any cell, and checkPass uses them to see
 * whether the side to move has a legal move. The board can be written to a Parcel and copied with
 * deepcopy.
 */
package com.application.ookubo.othello;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

//盤面の情報を保存するクラス。
public class Table implements Parcelable {

    /**
     * One-element array, so getTurn hands out a live reference and a caller holding it sees every
     * later changeTurn. It is false after construction and after clearGame.
     */
    private boolean turn[] = {false};

    private int radius;
    /**
     * Row and column of the last cell matched by OnTouchCell; the no-argument reverceCheck acts on
     * them.
     */
    private int index1;
    private int index2;
    private boolean first = true;
    public Cell cell[][];
    /**
     * Moves counted by proceedCount; only clearGame sets it back to zero.
     */
    private int count = 0;
    /**
     * Totals filled by checkResult or by the setters, and zeroed by clearGame.
     */
    private int blackPiece;
    private int whitePiece;
    private int tableRow;
    private int tableLine;
    private int tableWidth;
    private int tableHeight;
    private int tableTop;
    private int tableBottom;
    private int cellSize = 8;
    /**
     * Returned by OnTouchCell for a touch outside every cell; the same object is reused for each
     * such touch.
     */
    Cell waste = new Cell();
    /**
     * Read through checkPassCount; only resetPassCount and proceedPassCount change it.
     */
    private int passCount = 0;//パス回数
    private boolean isHovering = false;

    //盤面生成
    public Table(int width, int height, int line, int row) {
        cell = new Cell[line][row];

        tableLine = line;
        tableRow = row;

        tableTop = 0;
        tableWidth = width;

        // The width is split evenly by the number of lines and any remainder is dropped. For
        // example, width 800 with 8 lines gives 100-pixel cells and radius 50, and width 810 also
        // gives 100, leaving 10 pixels unused. This local hides the cellSize field.
        int cellSize = width / line;
        radius = cellSize / 2;
        int top = 0;
        int left = 0;
        // i moves top (down the screen) and j moves left, so on that 100-pixel board cell[2][3]
        // gets Rect(300, 200, 400, 300).
        for (int i = 0; i < cell[0].length; i++) {
            left = 0;
            for (int j = 0; j < cell.length; j++) {
                cell[i][j] = new Cell();
                cell[i][j].rect = new Rect(left, top, left + cellSize, top + cellSize);
                left += cellSize;
            }
            top += cellSize;
        }
        // Bottom edge of the last row, for example 800 for eight 100-pixel rows.
        tableBottom = top;

        Log.i("n", String.valueOf(tableHeight));

        // Starting pieces are placed only after every Cell exists, since initPiece writes into
        // them.
        initPieces();
    }

    /**
     * Scans every cell in order, and the first Rect containing (x, y) wins. Rect.contains includes
     * the left and top edges but not the right and bottom, so a point on a shared border goes to
     * the cell right of it or below it. Only a hit updates index1 and index2. A miss keeps the
     * previous indices and returns waste after calling setOut on it.
     */
    public Cell OnTouchCell(int x, int y) {
        for (int i = 0; i < cell[0].length; i++) {
            for (int j = 0; j < cell.length; j++) {
                if (cell[i][j].rect.contains(x, y)) {
                    index1 = i;
                    index2 = j;
                    return cell[i][j];
                }
            }
        }
        waste.setOut();
        return waste;
    }

    /**
     * Runs all eight directional walks from (i, j), and each one flips whatever run it brackets.
     * The cell at (i, j) must already hold the mover's color, since each walk takes its target
     * color from that cell.
     */
    public void reverce(int i, int j) {
        reverceCheckj(i, j, 1);
        reverceCheckj(i, j, -1);
        reverceChecki(i, j, 1);
        reverceChecki(i, j, -1);
        reverceCheckij(i, j, 1, 1);
        reverceCheckij(i, j, -1, 1);
        reverceCheckij(i, j, 1, -1);
        reverceCheckij(i, j, -1, -1);
    }

    //裏返しチェック
    public boolean reverceCheck(int i, int j) {
        // Checks and flips in one pass: |= still evaluates every direction, so all bracketed runs
        // are turned, and the result is true when at least one was.
        boolean check = false;
        check |= reverceCheckj(i, j, 1);
        check |= reverceCheckj(i, j, -1);
        check |= reverceChecki(i, j, 1);
        check |= reverceChecki(i, j, -1);
        check |= reverceCheckij(i, j, 1, 1);
        check |= reverceCheckij(i, j, -1, 1);
        check |= reverceCheckij(i, j, 1, -1);
        check |= reverceCheckij(i, j, -1, -1);
        if (check) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as reverceCheck(i, j), but on the indices stored by OnTouchCell. The non-short-circuit
     * | makes every direction run, so all eight flip, not just the first that succeeds.
     */
    public boolean reverceCheck() {
        if (reverceCheckj(getIndex1(), getIndex2(), 1) |
                reverceCheckj(getIndex1(), getIndex2(), -1) |
                reverceChecki(getIndex1(), getIndex2(), 1) |
                reverceChecki(getIndex1(), getIndex2(), -1) |
                reverceCheckij(getIndex1(), getIndex2(), 1, 1) |
                reverceCheckij(getIndex1(), getIndex2(), -1, 1) |
                reverceCheckij(getIndex1(), getIndex2(), 1, -1) |
                reverceCheckij(getIndex1(), getIndex2(), -1, -1)
        ) {
            return true;
        } else {
            return false;
        }
    }

    //(1or-1,1or-1) 漢字に示した方向に進みその方向に裏返しいないか調べる
    boolean reverceCheckij(int i, int j, int pictm, int pictn) {
        // Steps i by pictm and j by pictn. Stepping off the board throws
        // ArrayIndexOutOfBoundsException, a subclass of the caught IndexOutOfBoundsException,
        // which ends the walk with false and nothing flipped.
        int phi = i + pictm;
        int phj = j + pictn;
        try {
            if (cell[phi][phj] == null) {
                return false;
            }
            // The start cell's own color is the color being played, so it must be set before this
            // call.
            boolean target = cell[i][j].color[0];
            boolean check = false;
            int nowi = phi;
            int nowj = phj;
            // An empty cell ends the walk with nothing bracketed. The first piece must be the
            // opposite color, which sets check; a same-colored first neighbor means there is no
            // run. After that, opposite pieces are passed over until a same-colored piece closes
            // the run.
            while (cell[nowi][nowj] != null) {
                if (cell[nowi][nowj].piece[0]) {
                    if (check) {
                        // Example: white played at (2, 2), black at (3, 3) and white at (4, 4),
                        // with direction (1, 1). Here (3, 3) sets check and (4, 4) closes the run.
                        // The loop below turns (3, 3) white and stops at (4, 4), because every
                        // cell before the closing piece was already checked to be the opposite
                        // color.
                        if (target == cell[nowi][nowj].color[0]) {
                            //挟んだ駒を開始位置から裏返す
                            while (cell[phi][phj].color[0] != cell[i][j].color[0]) {
                                cell[phi][phj].color[0] = cell[i][j].color[0];

                                phi += pictm;
                                phj += pictn;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[nowi][nowj].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }

                nowi += pictm;
                nowj += pictn;
            }
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //(i,j or -1) 横に裏返しないか調べて裏返す
    boolean reverceCheckj(int i, int j, int pictm) {
        // Same walk along row i only, stepping j by pictm. With white at (3, 2), black at (3, 3)
        // and (3, 4), and white at (3, 5), pictm 1 flips both black pieces and returns true. If
        // (3, 5) is empty instead, it returns false and flips nothing.
        int phj = j + pictm;
        try {
            if (cell[i][phj] == null) {
                return false;
            }
            boolean target = cell[i][j].color[0];
            boolean check = false;
            int nowj = phj;
            while (cell[i][nowj] != null) {
                if (cell[i][nowj].piece[0]) {
                    if (check) {
                        if (target == cell[i][nowj].color[0]) {
                            //挟んだ駒を開始位置から裏返す
                            while (cell[i][phj].color[0] != cell[i][j].color[0]) {
                                cell[i][phj].color[0] = cell[i][j].color[0];
                                phj += pictm;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[i][nowj].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }
                nowj += pictm;
            }

        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //(i or -1,j) 縦に裏返しないか調べて裏返す
    boolean reverceChecki(int i, int j, int pictm) {
        // Same walk down column j, stepping i by pictm. The bracketed run is turned only after its
        // closing piece is found, so a run that reaches an empty cell or the edge stays unchanged.
        int phi = i + pictm;
        try {
            if (cell[phi][j] == null) {
                return false;
            }
            boolean target = cell[i][j].color[0];
            boolean check = false;
            int nowi = phi;
            while (cell[nowi][j] != null) {
                if (cell[nowi][j].piece[0]) {
                    if (check) {
                        if (target == cell[nowi][j].color[0]) {
                            //挟んだ駒を開始位置から裏返す
                            while (cell[phi][j].color[0] != cell[i][j].color[0]) {
                                cell[phi][j].color[0] = cell[i][j].color[0];
                                phi += pictm;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[nowi][j].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }
                nowi += pictm;
            }

        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //(i or -1,j) 縦に裏返せるか調べる(裏返さない)
    boolean reverceCheckiNotParaChange(int i, int j, int pictm, boolean color) {
        int phi = i + pictm;
        try {
            if (cell[phi][j] == null) {
                return false;
            }
            // The caller's color replaces the start cell's color as the side being tested, so this
            // works on an empty cell without placing a piece, and no cell is written.
            boolean target = color;
            boolean check = false;
            int nowi = phi;
            while (cell[nowi][j] != null) {
                if (cell[nowi][j].piece[0]) {
                    if (check) {
                        if (target == cell[nowi][j].color[0]) {
                            // This loop only moves the local phi and writes nothing. It always
                            // stops inside the run, because the run holds both colors (opposite
                            // pieces, then the closing one), so one of them equals the start
                            // cell's color.
                            while (cell[phi][j].color[0] != cell[i][j].color[0]) {
                                phi += pictm;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[nowi][j].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }
                nowi += pictm;
            }

        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //(i or -1,j) 縦に裏返せるか調べる(裏返さない)
    boolean reverceCheckiNotParaChange(int i, int j, int pictm) {
        int phi = i + pictm;
        try {
            if (cell[phi][j] == null) {
                return false;
            }
            // Tests for the side whose turn it is, read from the shared turn array.
            boolean target = getTurn()[0];
            boolean check = false;
            int nowi = phi;
            while (cell[nowi][j] != null) {
                if (cell[nowi][j].piece[0]) {
                    if (check) {
                        if (target == cell[nowi][j].color[0]) {
                            while (cell[phi][j].color[0] != cell[i][j].color[0]) {
                                phi += pictm;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[nowi][j].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }
                nowi += pictm;
            }

        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //(i,j or -1) 横に裏返せるか調べる(裏返さない)
    boolean reverceCheckjNotParaChange(int i, int j, int pictm, boolean color) {
        int phj = j + pictm;
        try {
            if (cell[i][phj] == null) {
                return false;
            }
            // Horizontal counterpart of the vertical color test; only the result is returned and
            // the board is left as it was.
            boolean target = color;
            boolean check = false;
            int nowj = phj;
            while (cell[i][nowj] != null) {
                if (cell[i][nowj].piece[0]) {
                    if (check) {
                        if (target == cell[i][nowj].color[0]) {
                            while (cell[i][phj].color[0] != cell[i][j].color[0]) {
                                phj += pictm;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[i][nowj].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }
                nowj += pictm;
            }

        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //(i,j or -1) 横に裏返せるか調べる(裏返さない)
    boolean reverceCheckjNotParaChange(int i, int j, int pictm) {
        int phj = j + pictm;
        try {
            if (cell[i][phj] == null) {
                return false;
            }
            // Uses the current turn's color, so calling changeTurn before this changes which side
            // is tested.
            boolean target = getTurn()[0];
            boolean check = false;
            int nowj = phj;
            while (cell[i][nowj] != null) {
                if (cell[i][nowj].piece[0]) {
                    if (check) {
                        if (target == cell[i][nowj].color[0]) {
                            while (cell[i][phj].color[0] != cell[i][j].color[0]) {
                                phj += pictm;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[i][nowj].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }
                nowj += pictm;
            }

        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //(1or-1,1or-1) 漢字に示した方向に進みその方向に裏返しいないか調べる
    boolean reverceCheckijNotParaChange(int i, int j, int pictm, int pictn, boolean color) {
        // Here pictn steps i and pictm steps j, the reverse of reverceCheckij. Callers pass all
        // four sign pairs, so the same four diagonals are covered.
        int phi = i + pictn;
        int phj = j + pictm;
        try {
            if (cell[phi][phj] == null) {
                return false;
            }
            boolean target = color;
            boolean check = false;
            int nowi = phi;
            int nowj = phj;
            while (cell[nowi][nowj] != null) {
                if (cell[nowi][nowj].piece[0]) {
                    if (check) {
                        if (target == cell[nowi][nowj].color[0]) {
                            while (cell[phi][phj].color[0] != cell[i][j].color[0]) {
                                phi += pictn;
                                phj += pictm;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[nowi][nowj].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }

                nowi += pictn;
                nowj += pictm;
            }
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //(1or-1,1or-1) 漢字に示した方向に進みその方向に裏返しいないか調べる
    boolean reverceCheckijNotParaChange(int i, int j, int pictm, int pictn) {
        int phi = i + pictn;
        int phj = j + pictm;
        try {
            if (cell[phi][phj] == null) {
                return false;
            }
            // Target comes from the turn, as in the other tests that take no color argument.
            boolean target = getTurn()[0];
            boolean check = false;
            int nowi = phi;
            int nowj = phj;
            while (cell[nowi][nowj] != null) {
                if (cell[nowi][nowj].piece[0]) {
                    if (check) {
                        if (target == cell[nowi][nowj].color[0]) {
                            while (cell[phi][phj].color[0] != cell[i][j].color[0]) {
                                phi += pictn;
                                phj += pictm;
                            }
                            return true;
                        }
                    } else {
                        if (target == cell[nowi][nowj].color[0]) {
                            return false;
                        } else {
                            check = true;
                        }
                    }
                } else {
                    return false;
                }

                nowi += pictn;
                nowj += pictm;
            }
        } catch (IndexOutOfBoundsException e) {
            return false;
        }
        return false;
    }

    //裏返しチェック(ターン変更なし)
    public boolean reverceCheckNotParaChange(int i, int j) {
        // Read-only version of reverceCheck(i, j) for the current turn. All eight tests run and
        // nothing is flipped, so it can probe any empty cell.
        boolean check = false;
        check |= reverceCheckjNotParaChange(i, j, 1);
        check |= reverceCheckjNotParaChange(i, j, -1);
        check |= reverceCheckiNotParaChange(i, j, 1);
        check |= reverceCheckiNotParaChange(i, j, -1);
        check |= reverceCheckijNotParaChange(i, j, 1, 1);
        check |= reverceCheckijNotParaChange(i, j, -1, 1);
        check |= reverceCheckijNotParaChange(i, j, 1, -1);
        check |= reverceCheckijNotParaChange(i, j, -1, -1);
        if (check) {
            return true;
        } else {
            return false;
        }
    }

    //裏返しチェック(ターン変更なし)
    public boolean reverceCheckNotParaChange(int i, int j, boolean color) {
        // Same probe for an explicit color, so a caller can test either side without touching
        // turn.
        boolean check = false;
        check |= reverceCheckjNotParaChange(i, j, 1, color);
        check |= reverceCheckjNotParaChange(i, j, -1, color);
        check |= reverceCheckiNotParaChange(i, j, 1, color);
        check |= reverceCheckiNotParaChange(i, j, -1, color);
        check |= reverceCheckijNotParaChange(i, j, 1, 1, color);
        check |= reverceCheckijNotParaChange(i, j, -1, 1, color);
        check |= reverceCheckijNotParaChange(i, j, 1, -1, color);
        check |= reverceCheckijNotParaChange(i, j, -1, -1, color);
        if (check) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false at the first empty cell where the side to move could flip something. It
     * returns true only when no empty cell allows a move, meaning that side must pass. Occupied
     * cells are skipped. For example, at the opening position black (false) has a legal cell, so
     * the scan stops early and returns false.
     */
    public boolean checkPass() {
        //ターン開始時にタッチ可能ならそのまま処理を終了
        for (int i = 0; i < cell[0].length; i++) {
            for (int j = 0; j < cell.length; j++) {
                if (!cell[i][j].piece[0]) {
                    Log.i("PieceCheck", String.valueOf(i) + ":" + String.valueOf(j));
                    if (reverceCheckNotParaChange(i, j)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean checkPassCount() {
        // True once proceedPassCount has been called at least twice since the last resetPassCount
        // or since construction.
        if (passCount >= 2) {
            return true;
        } else return false;
    }

    public void resetPassCount() {
        passCount = 0;
    }

    public void proceedPassCount() {
        ++passCount;
    }

    public void changeTurn() {
        // Flips the shared array in place, so every holder of getTurn's result sees the new side.
        turn[0] = !turn[0];
        Log.i("CheckTurn", String.valueOf(turn[0]));
    }

    public boolean[] getTurn() {
        // Returns the array itself, not a copy.
        return turn;
    }

    public boolean proceedCount() {
        // Always returns true after counting the move.
        ++count;
        return true;
    }

    public int getRadius() {
        return radius;
    }

    public int getIndex1() {
        return index1;
    }

    public int getIndex2() {
        return index2;
    }

    public int getCount() {
        return count;
    }

    public void setWhitePiece(int i) {
        whitePiece = i;
    }

    public void setBlackPiece(int i) {
        blackPiece = i;
    }

    public void setCellSize(int i) {
        cellSize = i;
    }

    public int getWhitePiece() {
        return whitePiece;
    }

    public int getBlackPiece() {
        return blackPiece;
    }

    public int getTableTop() {
        return tableTop;
    }

    public int getTableBottom() {
        return tableBottom;
    }

    public int getTableLine() {
        return tableLine;
    }

    public int getTableRow() {
        return tableRow;
    }

    public void initPiece(int i, int j, boolean color) {
        // Marks the cell occupied and sets its color; used for the opening setup.
        cell[i][j].piece[0] = true;
        cell[i][j].color[0] = color;
    }

    public void initPieces() {
        // Places four center pieces with matching colors on the diagonal. On an 8 by 8 board this
        // puts true at (3, 3) and (4, 4) and false at (3, 4) and (4, 3). tableRow gives the first
        // index and tableLine the second.
        initPiece(tableRow / 2 - 1, tableLine / 2 - 1, true);
        initPiece(tableRow / 2 - 1, tableLine / 2, false);
        initPiece(tableRow / 2, tableLine / 2 - 1, false);
        initPiece(tableRow / 2, tableLine / 2, true);
    }

    /**
     * Reads back in writeToParcel's order. The board is square, so the length that heads the
     * first row's typed array, peeked at here, is also the number of rows.
     */
    private Table(Parcel in) {
        // Reads into the existing one-element turn array; Parcel requires the stored length to
        // match it.
        in.readBooleanArray(turn);
        radius = in.readInt();
        index1 = in.readInt();
        index2 = in.readInt();
        int size = in.readInt();
        // Rewinds by 4 bytes, the size of one int, so the first readTypedArray reads the length
        // again.
        in.setDataPosition(in.dataPosition() - 4);
        // Only turn, radius, the two indices and the cells are restored. tableLine, tableRow, the
        // counts and passCount keep their field defaults.
        cell = new Cell[size][size];
        for (int i = 0; i < cell[0].length; i++) {
            // readTypedArray fills the given row array and needs its stored length to equal size.
            in.readTypedArray(cell[i], Cell.CREATOR);
        }
    }

    public int describeContents() {
        // Nothing written here carries a file descriptor, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: turn, radius, index1, index2, then one
        // typed array per row, each headed by its length.
        dest.writeBooleanArray(turn);
        dest.writeInt(radius);
        dest.writeInt(index1);
        dest.writeInt(index2);
        for (int i = 0; i < cell[0].length; i++) {
            dest.writeTypedArray(cell[i], flags);
        }
    }

    public static final Creator CREATOR = new Creator() {
        public Table createFromParcel(Parcel source) {
            return new Table(source);
        }

        public Table[] newArray(int size) {
            return new Table[size];
        }
    };

    public Table deepcopy() {
        // The copy shares no Cell objects with this table. Only each cell's piece, color and out
        // flags and the board dimensions are copied; turn starts at false in a new array and the
        // other fields keep their defaults.
        return new Table(cell);
    }

    public void deepSet(Cell cell[][]) {
        // Replaces the grid with new Cell objects built from each source cell's piece, color and
        // out flags, so later changes to either board don't reach the other. Sizes, turn and
        // counts are left as they were.
        this.cell = new Cell[cell.length][cell[0].length];

        for (int i = 0; i < cell.length; i++) {
            for (int j = 0; j < cell[0].length; j++) {
                this.cell[i][j] = new Cell(cell[i][j].piece[0], cell[i][j].color[0], cell[i][j].out[0]);
            }
        }
    }

    private Table(Cell cell[][]) {
        this.cell = new Cell[cell.length][cell[0].length];

        for (int i = 0; i < cell.length; i++) {
            for (int j = 0; j < cell[0].length; j++) {
                this.cell[i][j] = new Cell(cell[i][j].piece[0], cell[i][j].color[0], cell[i][j].out[0]);
            }
        }
        // Dimensions come from the copied array; the first index's size is the line count, as in
        // the main constructor.
        this.tableLine = cell.length;
        this.tableRow = cell[0].length;
    }

    public void checkResult() {
        // Adds each occupied cell to whitePiece (color true) or blackPiece (false) without zeroing
        // them first, so totals must start at zero, as clearGame leaves them. Calling it twice
        // doubles the counts. Starting from zero, 40 true and 24 false pieces give 40 and 24.
        for (int i = 0; i < cell.length; i++) {
            for (int j = 0; j < cell[0].length; j++) {
                if (cell[i][j].piece[0]) {
                    if (cell[i][j].color[0]) {
                        whitePiece++;
                    } else {
                        blackPiece++;
                    }
                }
            }
        }
    }

    public void clearGame() {
        // Empties every cell but leaves its color, resets the turn to false, and zeroes the move
        // count and totals. The four starting pieces are not placed again here (initPieces does
        // that), and passCount is left as it is.
        for (int i = 0; i < cell.length; i++) {
            for (int j = 0; j < cell[0].length; j++) {
                cell[i][j].piece[0] = false;
            }
        }
        turn[0] = false;
        whitePiece = 0;
        blackPiece = 0;
        count = 0;
    }

    public void setHovering(boolean hovering) {
        // Only stored and returned; nothing in this class reads it.
        isHovering = hovering;
    }

    public boolean isHovering() {
        return isHovering;
    }

}

package com.application.ookubo.othello;

/**
 * A board position (x: row, y: column) with the value the AI gives a move there.
 */
public class Pos {
    public int x;
    public int y;
    public int value;

    public Pos(int x, int y) {
        pos(x, y);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void pos(int x, int y) {
        this.x = x;
        this.y = y;
    }
}

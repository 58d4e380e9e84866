/*
 * Snapshots a board by copying each cell's piece, color and out flags into new Cell objects, so
 * later board changes do not alter it.
 */
package com.application.ookubo.othello;

public class Undo {
    private Cell [][]cell;

    public Undo(Cell [][]cell){
        this.cell = new Cell[cell.length][cell[0].length];

        for(int i=0;i<cell.length;i++){
            for(int j=0;j<cell[0].length;j++){
                this.cell[i][j] = new Cell(cell[i][j].piece[0],cell[i][j].color[0],cell[i][j].out[0]);
            }
        }
    }


    /**
     * Returns the held array itself, so changes made through it alter this snapshot.
     */
    public Cell[][] getCell() {
        return cell;
    }


}

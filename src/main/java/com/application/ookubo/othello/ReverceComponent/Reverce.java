/*
 * Runs an Othello-style game: it holds the board table, the drawing view and a two-slot list of
 * entities, human Players and possibly an AI, whose order sets who moves first. A move placed
 * through putPiece or putPieceWithPos marks the cell, flips through the table, advances the
 * table's count, plays a sound and changes the table's turn. When the count reaches the size
 * threshold, it clears three saved-data keys and replaces MainActivity with ResultActivity,
 * passing the black and white totals. step runs on a background thread: it waits half a second,
 * lets the entity at the turn index move, advances the index and chains itself while the next
 * entity is an AI. setPara must be called before step or putPieceWithPos, since they read the main
 * activity, view, editor and threshold it stores.
 */
package com.application.ookubo.othello.ReverceComponent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.application.ookubo.othello.Cell;
import com.application.ookubo.othello.Graphics;
import com.application.ookubo.othello.MainActivity;
import com.application.ookubo.othello.Pos;
import com.application.ookubo.othello.R;
import com.application.ookubo.othello.ResultActivity;
import com.application.ookubo.othello.Table;

import java.util.ArrayList;
import java.util.List;

public class Reverce {
    private Table table;
    private Graphics g;
    /**
     * Index into playerList of the entity that step moves next; step wraps it back to 0 once it
     * reaches the list length.
     */
    private int turn = 0;
    /**
     * Only member is initialised here, and it is passed to each AI constructor; gameType chooses
     * between two Players (GameType.PLAYER) and a Player against an AI.
     */
    private int gameType, member = 2;
    private Entity curEntity;
    private Player[] players;
    /**
     * Two slots in play order; slot 0 moves first and becomes curEntity on construction or reset.
     */
    private Entity[] playerList = new Entity[2];
    private Player player;
    private AI ai;
    /**
     * Move-count threshold stored by setPara; putPieceWithPos ends the game once table.getCount()
     * reaches it.
     */
    private  int mSizeCount;
    private View view;
    /**
     * The latest step's worker. Until it has run, the turn index still points at the entity that
     * moved last.
     */
    private volatile Thread t_step;
    public SharedPreferences.Editor editor;
    public MainActivity main;

    public static final String TAG = "Reverce";

    /**
     * With isFirst true, the human Player takes slot 0 and the AI slot 1; with false, the AI is
     * placed first. The boolean passed to each entity differs between the two slots.
     */
    public Reverce(Table table, Graphics g,int gameType,boolean isFirst){
        this.table = table;
        this.g = g;
        this.gameType = gameType;
        if(gameType==GameType.PLAYER) {
            players = new Player[2];
            players[0] = new Player(false,this);
            players[1] = new Player(true,this);
            playerList[0] = players[0];
            playerList[1] = players[1];
        }
        else{
            if(isFirst) {
                player = new Player(false,this);
                ai = new AI(member,true,this);
                playerList[0] = player;
                playerList[1] = ai;
            }
            else{
                player =  new Player(true,this);
                ai = new AI(member, false,this);
                playerList[0] = ai;
                playerList[1] = player;
            }
        }
        curEntity = playerList[0];
    }
    /**
     * Rebuilds the entities exactly as the constructor does, replacing any earlier Player and AI
     * objects; turn is not reset here, so it keeps its previous value.
     */
    public void setGameSetting(int gameType,boolean isFirst) {
        Log.i(TAG,"ゲームの種類:"+String.valueOf(gameType)+"先行"+String.valueOf(isFirst));
        this.gameType = gameType;
        if(gameType==GameType.PLAYER) {
            players = new Player[2];
            players[0] = new Player(false,this);
            players[1] = new Player(true,this);
            playerList[0] = players[0];
            playerList[1] = players[1];
        }
        else{
            if(isFirst) {
                player = new Player(false,this);
                ai = new AI(member,true,this);
                playerList[0] = player;
                playerList[1] = ai;
            }
            else{
                player =  new Player(true,this);
                ai = new AI(member, false,this);
                playerList[0] = ai;
                playerList[1] = player;
            }
        }
        curEntity = playerList[0];
    }

    /**
     * With changeFlag, curEntity is pointed at the human player field before the worker starts.
     */
    public void step(boolean changeFlag) {
        if (changeFlag) {
            curEntity = player;
        }
        // Each call starts a new thread and overwrites t_step, so canPutManually watches only the
        // latest one.
        t_step = new Thread(new Runnable() {
            public void run() {
                main.runOnUiThread(new Runnable() {
                    public void run() {
                        main.setTextWithTurn();
                    }
                });
                try {
                    //少し待ってから次の手番の石を置く
                    Log.i(TAG, "処理をストップ");
                    Thread.sleep(500);
                    Log.i(TAG, "処理を再開");
                    // Covers a turn index at or past the list length: play restarts at slot 0, and
                    // after its move turn becomes 1, which needs no wrap with two slots.
                    if (turn >= playerList.length) {
                        turn = 0;
                        curEntity = playerList[turn];


                        playerList[turn].putPiece();
                        turn++;
                        if (playerList[turn] instanceof AI) {
                            step(false);
                        }
                    } else {
                        // Example with [Player, AI] and turn 1: curEntity becomes the AI, it
                        // moves, turn goes to 2 and wraps to 0, and since slot 0 is a Player no
                        // further step is chained.
                        curEntity = playerList[turn];
                        playerList[turn].putPiece();
                        turn++;
                        if (turn >= playerList.length) {
                            turn = 0;
                        }
                        // When the next slot is an AI, a fresh delayed step is started at once
                        // from this worker thread.
                        if (playerList[turn] instanceof AI) {
                            step(false);
                        }
                    }
                    // The redraw is posted to the UI thread because Android views must not be
                    // invalidated from a worker thread.
                    main.runOnUiThread(new Runnable() {
                        public void run() {
                            g.invalidate();
                        }
                    });
                } catch (InterruptedException e) {
                }
            }
        });
        t_step.start();
    }

    public boolean canPutManually(){
        // Manual input is allowed only when the entity at the current turn index is a Player and,
        // against the AI, no step is still to run, as its index lags until then.
        if(playerList[turn] instanceof Player && (gameType == GameType.PLAYER || t_step == null || !t_step.isAlive())) {
            return true;
        }
        else {
            return false;
        }
    }


    /**
     * In two-player games no AI is built, so the level is ignored.
     */
    public void setAIlevel(int level){
        if(ai != null) {
            ai.setLevel(level);
        }

    }
    /**
     * editor may be null; then the saved data is left in place when the game ends.
     */
    public void setPara(int sizeCount,View view, SharedPreferences.Editor editor, MainActivity main){
        this.mSizeCount = sizeCount;
        this.main = main;
        this.editor = editor;
        this.view = view;
    }
    //石を置く処理
    public boolean putPiece(Cell cell,int sizeCount, View view, SharedPreferences.Editor editor, MainActivity main) {
        // Off-board cells and occupied cells are ignored. The piece is set tentatively in the
        // table's current colour and kept only if table.reverceCheck() accepts it. Every path
        // returns false.
        if (!cell.out[0]) {
            if (!cell.piece[0]) {
                cell.piece[0] = true;
                cell.color[0] = table.getTurn()[0];
                    if (table.reverceCheck()){
                    table.proceedCount();
                    table.resetPassCount();
                    view.invalidate();

                    g.playSoundPool();
                    Log.i(TAG, "putPiece:カウント" + String.valueOf(table.getCount()));
                    // For example, with sizeCount 60, the move that brings the count to 60 ends
                    // the game here, without changing the turn or stepping.
                    if (table.getCount() >= sizeCount) {
                        table.checkResult();
                        Intent intent = new Intent(main, ResultActivity.class);
                        intent.putExtra(main.getString(R.string.Amount_Of_Black), table.getBlackPiece());
                        intent.putExtra(main.getString(R.string.Amount_Of_White), table.getWhitePiece());
                        // commit writes the three key removals synchronously before the activities
                        // switch.
                        if (editor != null) {
                            editor.remove(main.getString(R.string.Table_SaveData));
                            editor.remove(main.getString(R.string.KforwardName));
                            editor.remove(main.getString(R.string.KbackwardName));
                            editor.commit();
                        }
                        // NO_HISTORY keeps the result screen out of the back stack once the user
                        // leaves it, and main is finished, so going back does not return to the
                        // ended board.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        main.finish();
                        main.startActivity(intent);
                        return false;
                    }
                    // Otherwise the turn changes, then step hands control to the next entity.
                    table.changeTurn();
                    step(false);
                    Log.i("True","True");
                } else {
                    // The rejected placement clears only the piece flag; the colour written above
                    // stays in the cell.
                    cell.piece[0] = false;
                    Log.i("True","False");
                }
            } else {
                Log.i("True","Piece is exsisted");
            }
        } else {
            Log.i("Touch", "ActOutTouch");
        }
        return false;
    }
    public void putPieceWithPos(Pos pos){

        putPieceWithPos(pos.x,pos.y);
    }
    public void putPieceWithPosEmu(Pos pos,boolean currentTurn,Table table) {
            putPieceWithPosEmu(pos.x, pos.y, currentTurn,table);
    }
        /**
         * Simulation placement on the supplied table: it sets the cell to currentTurn and flips
         * through reverceCheck(x, y). It does no counting, pass reset, sound, turn change or
         * redraw, and does not check that the cell is empty or legal.
         */
        public void putPieceWithPosEmu(int x, int y, boolean currentTurn,Table table) {
            table.cell[x][y].piece[0] = true;
            table.cell[x][y].color[0] = currentTurn;

            table.reverceCheck(x, y);
    }


    /**
     * Places for the table's current turn without checking occupancy or legality, so x and y
     * should come from searchLegalPos. Unlike putPiece, it ignores the result of reverceCheck and
     * neither invalidates the view nor calls step.
     */
    public void putPieceWithPos(int x, int y) {
        table.cell[x][y].piece[0] = true;
        table.cell[x][y].color[0] = table.getTurn()[0];
        table.reverceCheck(x,y);
            table.proceedCount();
            table.resetPassCount();
            g.playSoundPool();
            Log.i("i",String.valueOf(table.getCount()));
            if (table.getCount() >= mSizeCount) {
                table.checkResult();
                Intent intent = new Intent(main, ResultActivity.class);
                intent.putExtra(view.getContext().getString(R.string.Amount_Of_Black), table.getBlackPiece());
                intent.putExtra(view.getContext().getString(R.string.Amount_Of_White), table.getWhitePiece());
                if (editor != null) {
                    editor.remove(main.getString(R.string.Table_SaveData));
                    editor.remove(main.getString(R.string.KforwardName));
                    editor.remove(main.getString(R.string.KbackwardName));
                    editor.commit();
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                main.finish();
                main.startActivity(intent);
            }
            // This runs after the end-of-game branch as well, since that branch does not return.
            table.changeTurn();
    }

    //石を置ける位置を全て探す
    public List<Pos> searchLegalPos() {
        // x runs over rows and y over lines, so positions come out ordered by x, then y. The list
        // is empty when no empty cell passes reverceCheckNotParaChange.
        List<Pos> legalPos = new ArrayList<>();
        for(int x=0;x<table.getTableRow();x++){
            for(int y=0;y<table.getTableLine();y++){
                if(!table.cell[x][y].piece[0]) {
                    if (table.reverceCheckNotParaChange(x,y)) {
                        legalPos.add(new Pos(x,y));
                    }
                }
            }
        }
        return legalPos;
    }
    /**
     * Same scan, but on the supplied table and for the given side rather than the game's own
     * board.
     */
    public List<Pos> searchLegalPos(Table table,boolean turn) {
        List<Pos> legalPos = new ArrayList<>();
        for(int x=0;x<table.getTableRow();x++){
            for(int y=0;y<table.getTableLine();y++){
                if (!table.cell[x][y].piece[0] && table.reverceCheckNotParaChange(x,y,turn)) {
                    legalPos.add(new Pos(x,y));
                }

            }
        }
        return legalPos;
    }
    public Table getTable(){
        return table;
    }
    public Graphics getG(){
        return g;
    }
    /**
     * curEntity changes on step's worker thread when a step begins, not at the moment a move is
     * placed.
     */
    public Entity getCurrentEntity(){
        return curEntity;
    }
    public int getGameType(){
        return gameType;
    }

}

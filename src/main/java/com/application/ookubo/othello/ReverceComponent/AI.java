/*
 * Chooses the computer's move. It copies the live table, lists the legal positions, and scores
 * each one by the pieces gained there plus minMax's estimate of the next level plies. Trial moves
 * are played on the copy and undone from an Undo snapshot, so the live table changes only in the
 * final putPieceWithPos. With no legal position it passes; if checkPassCount is then true, it
 * removes the saved game data and opens the result screen with both piece counts.
 */
package com.application.ookubo.othello.ReverceComponent;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.application.ookubo.othello.Cell;
import com.application.ookubo.othello.MaxPos;
import com.application.ookubo.othello.MinPos;
import com.application.ookubo.othello.Pos;
import com.application.ookubo.othello.R;
import com.application.ookubo.othello.ResultActivity;
import com.application.ookubo.othello.Table;
import com.application.ookubo.othello.Undo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AI extends Entity{

	public static final String TAG="AI";

	private int level; //AIの探索するレベル

	private Table emuTable; //探索するためだけのTable

	//探索して見つけた、おける場所の情報（X,Y,value)
	private List<Pos> legalPosList =new ArrayList<>();

	private boolean debug =false;

	/**
	 * A reused holder; displayLegalPos overwrites its coordinates, and putPiece replaces it with
	 * the chosen position.
	 */
	Pos pos =new Pos(0, 0);

	public AI(int level, boolean order, Reverce re) {
		super(order, re);

		this.level = level;
	}

	public void pass() {
		reverce.getTable().proceedPassCount();
		reverce.getTable().changeTurn();

		passToast();

		if (reverce.getTable().checkPassCount()) {
			reverce.getTable().checkResult();

			Intent intent = new Intent(reverce.main,  ResultActivity.class);

			intent.putExtra(reverce.main.getString(R.string.Amount_Of_Black),
					reverce.getTable().getBlackPiece());
			intent.putExtra(reverce.main.getString(R.string.Amount_Of_White),
					reverce.getTable().getWhitePiece());

			if (reverce.editor != null) {
				reverce.editor.remove(reverce.main.getString(R.string.Table_SaveData));
				reverce.editor.remove(reverce.main.getString(R.string.KforwardName));
				reverce.editor.remove(reverce.main.getString(R.string.KbackwardName));
				reverce.editor.commit();
			}

			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);//履歴に残さない

			reverce.main.finish();
			reverce.main.startActivity(intent);

		}
	}

	@Override
	protected void putPiece() {
		super.putPiece();

		// Scoring runs on this deep copy, so trial moves never touch the displayed table.
		emuTable = reverce.getTable().deepcopy();

		Log.i(TAG,"AIのターン");

		//置ける場所を探索してListに格納
		searchLegalPos();

		if(this.debug) {
			displayBoardOnConsole(reverce.getTable());
		}

		// Listに何も入っていないとき、PASS
		if(legalPosList.size() ==0 ) {
			Log.e(TAG,"パス");
			pass();
			return ;
		}


		// Listに何か入っているとき適切な場所を選んで石を置く
		displayLegalPos(); //置ける場所を表示

		// A snapshot taken before any trial; each pass of the loop restores from it, so every
		// position is scored from the same board.
		Undo undo =new Undo(emuTable.cell);

		// Counted once, because every trial starts from the same board.
		int beforePiece =countPiece(turn,emuTable);
		int afterPiece =0;

		for (Pos pos : legalPosList) {
			//コマを置く
			reverce.putPieceWithPosEmu(pos,turn,emuTable);

			afterPiece =countPiece(turn,emuTable);

			//置いた場所と取れた石を元にvalueを求める
			pos.setValue(valuePos(beforePiece, afterPiece));
			// Adds minMax for the opponent's reply onward; with level 2, a move gaining 3, a reply
			// gaining 4 and an answer gaining 2 scores 3 - 4 + 2 = 1.
			pos.setValue(pos.value + minMax(pos,emuTable,!turn,level));

			//置いたものをもどす
			emuTable.deepSet(undo.getCell());
		}

		// Sorted with MaxPos, and the first entry is the move played.
		Collections.sort(legalPosList, new MaxPos() );

		pos = legalPosList.get(0);
		Log.i(TAG,"置いた駒"+":位置x:"+String.valueOf(pos.x)+"y:"+String.valueOf(pos.y)+"最終評価値"+String.valueOf(pos.value));
		reverce.putPieceWithPos(pos.x, pos.y);
	}

	/**
	 * Sums the one-move gains along a single line of Deep plies, the other side's gains counted
	 * against the AI. Each side takes its largest gain. Returns 0 at Deep 0 or when the side to
	 * move has no move.
	 */
	public int minMax(Pos pos,Table emuTable,boolean nowturn,int Deep) {


		int value=0;

		if(debug) {
			Log.i(TAG,"Deep"+String.valueOf(Deep));
		}


		if(Deep == 0) { //Deepが０ならば値を除外してreturn
			return 0;
		}

		// Deepが０でないとき
		List<Pos> tmplegalPosList = new ArrayList<>();

		int beforPiece,afterPiece;

		Undo undo;

		//置ける場所を探索してtmplegalPosListに入れる
		tmplegalPosList =reverce.searchLegalPos(emuTable, nowturn);

		beforPiece=countPiece(nowturn,emuTable);
		afterPiece=0;

		// Each depth takes its own snapshot of the board as it stands at that depth.
		undo =new Undo(emuTable.cell);

		for (Pos p : tmplegalPosList) {
			reverce.putPieceWithPosEmu(p,nowturn,emuTable);
			afterPiece =countPiece(nowturn,emuTable);
			// Opponent gains are negated, so the MinPos sort for the opponent picks its largest
			// gain, just as MaxPos does for the AI.
			p.setValue(nowturn == turn ? valuePos(beforPiece, afterPiece) : -valuePos(beforPiece, afterPiece));
			emuTable.deepSet(undo.getCell());
		}

		if(nowturn == turn) {
			Collections.sort(tmplegalPosList, new MaxPos());
			if(debug) {
				for (Pos p : tmplegalPosList) {
					Log.i("AI", String.valueOf(p.value));
				}
			}
		}else {
			Collections.sort(tmplegalPosList,new MinPos());
			if(debug) {
				for(Pos p : tmplegalPosList) {
					Log.i("AI", String.valueOf(p.value));
				}
			}
		}

		// Checked after sorting; with no moves the line ends at 0 even if Deep remains, and the
		// turn does not pass to the other side.
		if(tmplegalPosList.size() == 0) {
			return 0;
		}

		Pos tmpPos = tmplegalPosList.get(0);

		// Plays only the top move and does not undo it, so the recursion continues from that
		// board; the caller's deepSet restores it.
		reverce.putPieceWithPosEmu(tmpPos, nowturn, emuTable);
		value = tmpPos.value + minMax(tmpPos,emuTable,!nowturn,Deep -1);

		return value;
	}

	// 指定した色の駒の数を数える
	public int countPiece(boolean turn,Table table) {
		int count = 0;
		Cell[][] cell=table.cell;

		for(int x=0;x<cell.length ;x++) {
			for( int y=0;y< cell[0].length;y++) {
				// Only the first element of piece and color is read: piece[0] marks an occupied
				// cell and color[0] its side.
				if(cell[x][y].piece[0] && cell[x][y].color[0] == turn) {
					count++;
				}
			}
		}
		return count;
	}

	
	/**
	 * Prints one row per first index: 無 for empty, 白 when color[0] is true and 黒 when it is false.
	 */
	public void displayBoardOnConsoleS(Table table) {
		Cell[][] cell =table.cell;
		for(int i=0;i<cell.length;i++) {
			for(int j=0;j<cell[0].length;j++) {

				String p;

				if(!cell[i][j].piece[0] ) {
					p = "無";
				}else {
					p= cell[i][j].color[0] ? "白" : "黒";

				}

				System.out.print(p);
			}
			System.out.println();
		}
	}

	/**
	 * Same layout as displayBoardOnConsoleS, with digits: 0 for empty, 1 for color[0] true and 2
	 * for false.
	 */
	public void displayBoardOnConsole(Table table) {

		Cell[][] cell =table.cell;
		for(int i=0;i<cell.length;i++) {
			for(int j=0;j<cell[0].length;j++) {
				int p;
				if(!cell[i][j].piece[0] ) {
					p =0;
				}else {
					 p = cell[i][j].color[0] ? 1 : 2;

				}

				System.out.print(p);
			}
			System.out.println();
		}
	}

	/**
	 * Compares the piece, color and out flags cell by cell; unequal row or column counts return
	 * false before any cell is read.
	 */
	public boolean checkCellSame(Cell[][] cellA,Cell[][] cellB) {
		if(cellA.length != cellB.length) {
			return false;
		}else if(cellA[0].length != cellB[0].length) {
			return false;
		}else{
			for(int x=0;x<cellA.length;x++) {
				for(int y=0;y<cellA[0].length;y++) {
					if(cellA[x][y].piece[0] != cellB[x][y].piece[0] ||
							cellA[x][y].color[0] != cellB[x][y].color[0] ||
							cellA[x][y].out[0] != cellB[x][y].out[0]) {
						return false;
					}
				}
			}
		}

		return true;
	}

	public void searchLegalPos() {

		legalPosList = reverce.searchLegalPos();
	}

	public void displayLegalPos() {
		if(debug) {
			Log.i(TAG,"DisplayLegalPos");

			if(legalPosList != null) {
				Log.i(TAG,"置くことができる位置");

				for (Pos pos : legalPosList) {

					Log.i(TAG, "x:"+String.valueOf(pos.y) +":y:"+String.valueOf(pos.x) );
					this.pos.pos(pos.x,pos.y);
				}
			}
		}
	}

	public void setLevel(int level) {
		this.level =level;
	}

	/**
	 * Returns "AI" when order equals this AI's turn value, otherwise "Player".
	 */
	public String checkTurn(boolean order) {
		if(turn==order) {
			return "AI";
		}else {
			return "Player";
		}
	}

	private void passToast() {
		Runnable action = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(reverce.main, "AIはパスしました", Toast.LENGTH_SHORT).show();
			}
		};
		// runOnUiThread shows the toast on the UI thread even when pass runs on another thread.
		reverce.main.runOnUiThread(action);
	}

	/**
	 * 置く前と置いた後の駒数の差を返す
	 */
	public int valuePos(int before, int after) {
		// For example, 10 before and 13 after gives 3.
		return (after-before);
	}

}

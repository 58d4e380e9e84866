/*
 * The human side: its putPiece calls the empty base version and logs, and places no piece itself.
 */
package com.application.ookubo.othello.ReverceComponent;

import android.util.Log;

public class Player extends Entity {

	public static final String TAG = "Player";

	public Player(boolean order, Reverce reverce) {
		super(order, reverce);
	}

	@Override
	protected void putPiece() {
		super.putPiece();

		Log.i(TAG, "Playerのターンでした");
	}
}

/*
 * Base for the two sides of a game, holding the color value each side plays (turn, set from the
 * order argument) and the shared Reverce game. putPiece does nothing here; AI and Player override
 * it and call it first.
 */
package com.application.ookubo.othello.ReverceComponent;

/**
 * AIとPlayerに共通する親クラス
 */
public class Entity {

	protected boolean turn;

	protected Reverce reverce;

	public Entity(boolean order, Reverce reverce) {
		this.turn =order;
		this.reverce = reverce;
	}

	public boolean getOrder() {
		return turn;
	}

	@Override
	public String toString() {
		if(this instanceof AI) {
			return "AI instance";
		}else if(this instanceof Player) {
			return "Player instance";
		}else {
			return null;
		}
	}

	protected void putPiece(){}
}

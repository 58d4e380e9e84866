package com.application.ookubo.othello.ReverceComponent;

/**
 * Shared constants. PLAYERFISRT and PLAYERLAST are the two boolean order values.
 */
public interface GameType {
	int PLAYER = 1;
	int CPU = 2;

	boolean PLAYERFISRT = true;
	boolean PLAYERLAST = false;

	int WORKSTEP = 343;
	int NONWORKSTEP = 1324;
}

package com.application.ookubo.othello.ReverceComponent;

/**
 * Shared constants. PLAYERFIRST and PLAYERLAST are the two boolean order values.
 */
public interface GameType {
	int PLAYER = 1;
	int CPU = 2;

	boolean PLAYERFIRST = true;
	boolean PLAYERLAST = false;

	int WORKSTEP = 343;
	int NONWORKSTEP = 1324;
}

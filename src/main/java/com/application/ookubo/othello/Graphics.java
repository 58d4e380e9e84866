/*
 * Renders the Othello board from the cell rectangles that Table supplies. Each occupied cell gets
 * a disc, grid lines are drawn along the cell edges, and a translucent marker is added where Table
 * reports hovering. Disc and line colours come from the default shared preferences and are read
 * once, at construction. A SoundPool for the piece sound is created only when the audio-effect
 * preference is on; without one, playSoundPool and releaseSoundPool do nothing.
 */
package com.application.ookubo.othello;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class Graphics extends View {

	private int 	width, height, top, bottom;
	private Paint 	line = new Paint(),
					forward = new Paint(),
					back = new Paint();
	private int[] hoveringColor = { 122, 200, 200, 200 };

	Table table;
	
	private SharedPreferences sharedPreferences;
	private SoundPool soundPool;
	private int soundId;
	private boolean isfinishedInvalidate = false;

	Graphics(Context context) {
		super(context);
	}

	Graphics(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * Only this constructor sets the table, sizes, paints and sound. The other two leave table
	 * null, so setTable must be called before onDraw runs.
	 */
	Graphics(Context context, Table table, int width, int height) {
		super(context);
		this.table = table;
		this.width = width;
		this.height = height;
		top = table.getTableTop();
		bottom = table.getTableBottom();
		forward.setAntiAlias(true);
		back.setAntiAlias(true);
		setTop(top);
		setBottom(bottom);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		setSoundPool(R.raw.gopiece1, context);
		forward.setColor( sharedPreferences.getInt(getContext().getString(R.string.Kforward), Color.BLACK));
		back.setColor( sharedPreferences.getInt(getContext().getString(R.string.Kbackward), Color.WHITE) );
		line.setColor( sharedPreferences.getInt(getContext().getString(R.string.Kline), Color.BLACK));
	}

	protected void setTable(Table table) {
		this.table = table;
	}

	/**
	 * Makes the pool and loads the sound, unless a pool is there already; also after a release.
	 */
	protected void setSoundPool(int fileId, Context context){
		// The preference defaults to false, so with no saved value no pool is made and
		// playSoundPool stays silent.
		if(soundPool == null && sharedPreferences.getBoolean(context.getString(R.string.KaudioEffect), false)){
			// Allows up to three overlapping streams on the music stream.
			soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC,0);
			soundId = soundPool.load(context, fileId, 0);
		}
	}

	public void playSoundPool(){
		if(soundPool != null){
			soundPool.play(soundId, 1, 1, 1, 0, 1);
		}
	}

	protected void releaseSoundPool(){
		if(soundPool != null){
			soundPool.release();
			soundPool = null;
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always measures as a square with the width passed in, ignoring both specs.
		setMeasuredDimension(width, width);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		isfinishedInvalidate = false;
		
		super.onDraw(canvas);
		Log.i("Graphic", "描画してます")	;
		// Takes the bottom edge of the last row so that each vertical line spans the whole board.
		int bottom = table.cell[table.cell.length-1][0].rect.bottom;

		for (int a = 0; a < table.cell[0].length; a++) { // 格子状の線と駒を描画する。
			int top = table.cell[a][0].rect.top;
			int left = table.cell[a][0].rect.left;

			for (int b = 0; b < table.cell.length; b++) {
				if (table.cell[a][b].piece[0]) {
					// A true colour flag uses the back paint, and false uses the forward paint.
					if (table.cell[a][b].color[0]) {
						canvas.drawCircle(table.cell[a][b].rect.centerX(),
								table.cell[a][b].rect.centerY(),
								table.getRadius(), back);
					} else {
						canvas.drawCircle(table.cell[a][b].rect.centerX(),
								table.cell[a][b].rect.centerY(),
								table.getRadius(), forward);
					}
				}
				// Each pass redraws every column's left edge from this row's top down to the board
				// bottom. Together with the row-top lines, this leaves only the bottom and right
				// edges, which are drawn after the loop.
				canvas.drawLine(table.cell[0][b].rect.left, top,
						table.cell[0][b].rect.left, bottom, line);
			}
			canvas.drawLine(left, top,
					table.cell[a][table.cell[0].length - 1].rect.right, top,
					line);
		}
		canvas.drawLine(table.cell[table.cell.length-1][0].rect.left,
				table.cell[table.cell.length-1][0].rect.bottom,
				table.cell[table.cell.length-1][table.cell[0].length-1].rect.right,
				table.cell[table.cell.length-1][0].rect.bottom , line);
		// Closes it along the right of the last column too, as each row draws only left lines.
		canvas.drawLine(table.cell[0][table.cell[0].length-1].rect.right, table.cell[0][0].rect.top,
				table.cell[0][table.cell[0].length-1].rect.right, bottom, line);
		// Set after the grid and discs but before the hover marker, so it reports that the board
		// itself is painted.
		isfinishedInvalidate = true;
		if(table.isHovering()){
			indicatePutPosition(canvas);
		}	
		
	}
	
	public boolean isfinishedInvalidate(){
		return isfinishedInvalidate;
	}

	//石を描画する
	private void putPiece(Canvas canvas) {
		int n = table.getIndex1();
		int m = table.getIndex2();
		canvas.drawCircle(table.cell[n][m].rect.centerX(),
				table.cell[n][m].rect.centerY(), table.getRadius(), forward);
	}

	// 石を置ける場所を明示する
	private void indicatePutPosition(Canvas canvas) {
		int n = table.getIndex1();
		int m = table.getIndex2();

		Paint positionPaint = new Paint();
		positionPaint.setARGB(hoveringColor[0], hoveringColor[1], hoveringColor[2], hoveringColor[3]);
		// The marker's radius is one and a half disc radii, so 20 gives 30. Its alpha of 122 out
		// of 255 lets the board show through.
		canvas.drawCircle(table.cell[n][m].rect.centerX(), table.cell[n][m].rect.centerY(), table.getRadius()+ table.getRadius() / 2, positionPaint);
	}

}

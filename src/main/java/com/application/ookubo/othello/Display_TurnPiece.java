/*
 * Draws one filled circle centred in its own bounds to show whose turn it is.
 * updateColorOnTurnChange paints it white for false and black for true, then redraws. onMeasure
 * derives the centre and radius from the measured size, and onDraw uses them.
 */
package com.application.ookubo.othello;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Display_TurnPiece extends View{

	protected Paint circlePaint = new Paint();
	
	private int w,h;
	private float pivotX;
	private float pivotY;
	private float radius;
	
	private float padding;
	
	public Display_TurnPiece(Context context) {
		super(context);
		circlePaint.setColor(Color.BLACK);
	}

	public Display_TurnPiece(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setColor(Color.WHITE);
		circlePaint.setAntiAlias(true);
		padding = 5;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(pivotX, pivotY, radius-10, circlePaint);
	}

	public void updateColorOnTurnChange(boolean color){
		if(!color){
			circlePaint.setColor(Color.WHITE);
		}else{
			circlePaint.setColor(Color.BLACK);
		}
		this.invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		w = MeasureSpec.getSize(widthMeasureSpec);
		h = MeasureSpec.getSize(heightMeasureSpec);

		// With a desired size of zero, resolveSizeAndState yields the spec size only under an
		// EXACTLY spec; AT_MOST and UNSPECIFIED give 0.
		w = resolveSizeAndState(0, widthMeasureSpec, 1);
		h = resolveSizeAndState(0, heightMeasureSpec, 1);
		
		// These call the int overloads below, not View.setPivotX(float); they store half of each
		// size using integer division.
		this.setPivotX(w);
		this.setPivotY(h);
		pivotX = getPivotX();
		pivotY = getPivotY();

		setRadius(w , h);
		
		this.setMeasuredDimension(w, h);
	}


	
	public void setColor(int color){
		circlePaint.setColor(color);
	}
	public void setCirclePaint(Paint paint){
		circlePaint = paint;
	}
	
	public void setPivotX(int width){
		pivotX = width/2;
	}
	public void setPivotY(int height){
		pivotY = height/2;
	}
	
	@Override
	public float getPivotX(){
		return pivotX;
	}
	@Override
	public float getPivotY(){
		return pivotY;
	}
	
	/**
	 * Keeps half the shorter side: 200 by 120 gives a radius of 60, and onDraw then draws a circle
	 * of 50 after subtracting 10.
	 */
	public void setRadius(int width, int height){
		if( width > height){
			radius = height/2;
		}else{
			radius = width/2;
		}
	}
}

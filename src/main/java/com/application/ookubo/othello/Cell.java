/*
 * Holds one board square's state, three flags and its screen rectangle, and passes it between
 * Android components as a Parcelable. Each flag sits in a one-element boolean array, and the
 * parcel constructor reads the three arrays and the rect back in the same order that writeToParcel
 * writes them.
 */
package com.application.ookubo.othello;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class Cell implements Parcelable{
	
	public boolean[] piece = {false,},	//false: no piece,　true：piece. 
				color = {false,},			//false: forword，true: backword
				out = {false,};			//false: not pushed out ，true: pushed out
	 Rect rect;
	
	public Cell(){};
	
	/**
	 * Reads into the existing one-element arrays, so the written arrays must also have length one,
	 * or Parcel.readBooleanArray throws.
	 */
	private Cell(Parcel in){
		in.readBooleanArray(piece);
		in.readBooleanArray(color);
		in.readBooleanArray(out);
		rect = in.readParcelable(Rect.class.getClassLoader());
	}

	public Cell(boolean piece, boolean color, boolean out){
		this.piece[0] = piece;
		this.color[0] = color;
		this.out[0] = out;
	}



	void setOut(){
		out[0] = true;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBooleanArray(piece);
		dest.writeBooleanArray(color);
		dest.writeBooleanArray(out);
		dest.writeParcelable(rect, flags);
	}

	public static final Parcelable.Creator<Cell> CREATOR = new Parcelable.Creator<Cell>(){

		@Override
		public Cell createFromParcel(Parcel source) {
			return new Cell(source);
		}

		@Override
		public Cell[] newArray(int size) {
			return new Cell[size];
		}};

}

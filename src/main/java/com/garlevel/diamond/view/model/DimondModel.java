package com.garlevel.diamond.view.model;

/**
 * One grid cell read from the level file: index is the blink order, row and col the cell, id the
 * diamond kind (its frame in diamond.GT).
 */
public class DimondModel {

	int index;
	int row;
	int id;
	int col;

	public int getIndex() {
		return index;
	}

	/**
	 * The setters have package access, so only classes in this package, such as LevelLoader, fill
	 * a model.
	 */
	void setIndex(int index) {
		this.index = index;
	}

	public int getRow() {
		return row;
	}

	void setRow(int row) {
		this.row = row;
	}

	public int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	public int getCol() {
		return col;
	}

	void setCol(int col) {
		this.col = col;
	}

}

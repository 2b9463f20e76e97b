/*
 * Lazily creates one shared factory that maps a class code to a new Serilizable object.
 */
package com.garlevel.serilize;

import com.garlevel.diamond.view.ChallengesRating;

public class DimondSerilize {

	private static DimondSerilize instance;

	public static DimondSerilize getInstance() {
		if (instance == null) {
			instance = new DimondSerilize();
		}
		return instance;
	}

	public Serilizable getClassObject(int classCode) {
		// Only code 0 is mapped; any other code returns null.
		if (classCode == 0)
			return new ChallengesRating();
		else
			return null;

	}
}

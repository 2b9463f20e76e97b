/*
 * Holds a no-argument loadLevel whose body does nothing.
 */
package com.garlevel.diamond.view.util;

public class LevelLoader {

	public void loadLevel (){
	}
	
}

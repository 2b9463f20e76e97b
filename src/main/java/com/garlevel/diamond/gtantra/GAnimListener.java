/*
 * Callback contract notified when an animation's frame changes and when it finishes.
 */
package com.garlevel.diamond.gtantra;

public interface GAnimListener {

	public void frameChanged(GAnim sourceAnim);
	 public void animationOver(GAnim sourceAnim);
}

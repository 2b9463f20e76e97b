/*
 * Callback that receives a timer's start, end and current times.
 */
package com.garlevel.Game.Timer;

public interface TimmerInterruptListner {
	
	public void endTimmerListner(long startTime, long endTime,
			long nowTime);

}

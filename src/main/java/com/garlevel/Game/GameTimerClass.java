/*
 * A single shared timer, created on first request, that counts whole seconds by polling the system
 * clock on each timePeriod call and reports when a star animation wait has passed. It also formats
 * hour, minute and second counters into zero-padded strings. displayTime must run before
 * getGamePauseTime, because the getter only returns the strings that displayTime last built.
 */
package com.garlevel.Game;

import com.garlevel.diamond.view.Constant;

public class GameTimerClass {

    private long startTime;
    private long endTime;
    private long previousTime;
    /**
     * The counters are static, so the one instance and any reset share the same values.
     */
    private static int sec =0;
    private static int min =0;
    private static int hr =0;
    private String hrs = "00";
    private String minute = "00";
    private String seconds = "00";
    private static GameTimerClass timerObject = null;

    private GameTimerClass() {
        startTime = 0;
        endTime = 0;
        previousTime = 0;
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static GameTimerClass getGameTimerClass() {
        if (timerObject == null) {
            timerObject = new GameTimerClass();
        }
        return timerObject;
    }

    public void setTimerCounter(long value) {
        resetTimerCounter();
        startTime = System.currentTimeMillis();
        previousTime = System.currentTimeMillis();
    }

    public String getGamePauseTime(){
    	return hrs+":"+minute+":"+seconds;
    }
    
    // Counts elapsed seconds; returns true (and resets) once the star animation wait time is exceeded.
    public boolean timePeriod() {
    	// Each call adds at most one second, however long it has been since previousTime, so the
    	// caller must poll more often than once a second.
    	if(System.currentTimeMillis() - previousTime >= 1000){
    		sec++;
    		previousTime = System.currentTimeMillis();
    	}
    	// With a wait of 3 this returns true on the call where sec reaches 4, and it clears the
    	// counters so the next wait starts from zero.
    	if(Constant.STAR_ANIM_WAIT_TIME < sec){
    		resetTimerCounter();
    		return true;
    	}
    	
        return false;
    }
    
    /**
     * Values below 10 get a leading zero, for example 7 becomes "07" and 12 stays "12".
     */
    public void displayTime(){
    	if(hr < 10){
    		hrs = "0"+hr;
    	}else
    		hrs = "" +hr;
    	
    	if(min < 10){
    		minute = "0"+min;
    	}else
    		minute = "" +min;
    		
    	if(sec < 10){
    		seconds = "0"+sec;
    	}else
    		seconds = "" +sec;
    	
    		
    }

    private void resetTimerCounter() {
        startTime = 0;
        endTime = 0;
        // The next second is counted from now.
        previousTime = System.currentTimeMillis();
        min = 0;
        sec =0;
        hr =0;
    }
    
	
}

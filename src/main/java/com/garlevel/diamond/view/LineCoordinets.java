/*
 * Steps a point along a straight segment using fixed-point numbers with 14 fraction bits.
 * setLineParameters derives per-step adders so that the longer axis moves one pixel a step and the
 * shorter one a proportional fraction. The position is held as a scaled offset from the start and
 * turned back into pixels after each move. UpdateLinePixels advances the point and sets lineOver
 * near the end point; the SkipLinePixels overloads advance until near a target or by a fixed
 * count. setLineParameters must run before any of them.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.view.util.Utility;

public class LineCoordinets {
	private int _iInitialX,_iInitialY;
	private int _iCurrentX,_iCurrentY;
	private int _iFinalX,_iFinalY;
    /**
     * Per-step increments in units of 1/16384 pixel, signed toward the end point.
     */
    private int iCoordinateXAdder,iCoordinateYAdder;
    private int _iCurrentPixelX,_iCurrentPixelY;
    /**
     * Set only by UpdateLinePixels; cleared by setLineParameters and so by reverse.
     */
    public boolean lineOver=false;
    /**
     * Counts skipped calls when UpdateLinePixels is given a negative step.
     */
    public int _iLineDealyCnt=0;
    public static int LINE_END_CHECK_RECT_WIDTH=6;

    /**
     * The current position is the scaled offset from the start, so it begins at 0.
     */
    public void setLineParameters(int aX1, int aY1,int aX2,int aY2){
    	_iInitialX=aX1;_iInitialY=aY1;_iCurrentX=_iCurrentY=0;
    	_iFinalX=aX2;_iFinalY=aY2;
    	int iTempCX=0,iTempCY=0;
    	int iTempCurX=Math.abs(_iFinalX-_iInitialX);
    	int iTempCurY=Math.abs(_iFinalY-_iInitialY);
    	
    	// From (0,0) to (10,4), x dominates: the x adder is 16384, one pixel a step, and the y
    	// adder is (4<<14)/10 = 6553, so five steps give a y offset of 32765, which is 1 pixel.
    	if(iTempCurX>=iTempCurY &&iTempCurX!=0){
    		iTempCX=(iTempCurX <<14)/iTempCurX;
    		iTempCY=(iTempCurY <<14)/iTempCurX;
    	}else if(iTempCurY!=0){
    		iTempCX=(iTempCurX <<14)/iTempCurY;
    		iTempCY=(iTempCurY <<14)/iTempCurY;
    	}else{
    	    // A zero-length line leaves both adders 0, so the point never moves.
    	    if(iTempCurX==0){
    	    	iTempCX=0;
    	    }
    	    if(iTempCurY==0){
    	    	iTempCY=0;
    	    } 
    	}
    	
    	// Magnitudes were computed from absolute differences; the sign is applied here so steps
    	// head toward the end.
    	if(_iFinalX<_iInitialX )iTempCX=0-iTempCX;
    	if(_iFinalY<_iInitialY )iTempCY=0-iTempCY;
    	iCoordinateXAdder=iTempCX;iCoordinateYAdder=iTempCY;
    	_iLineDealyCnt=0;
    	lineOver=false;
    }
    public void reverse(){
    	// Swaps the ends and restarts from the old end point, resetting the position, the delay
    	// counter and lineOver.
    	setLineParameters(_iFinalX, _iFinalY, _iInitialX,_iInitialY);
    }
    public void UpdateLinePixels(int aStepSize){
    	// A negative step slows the point: it moves one step only every |aStepSize| + 1 calls.
    	// With -2, the first two calls only count and the third moves.
    	if(aStepSize<0){
    		if(_iLineDealyCnt<Math.abs(aStepSize)){
    			_iLineDealyCnt++;
    			return;
    		}
			_iLineDealyCnt=0;
    	}
    	if(aStepSize<0)aStepSize=1;
    	for(int iLoop=0;iLoop<aStepSize;iLoop++){
        	    _iCurrentX+=iCoordinateXAdder;_iCurrentY+=iCoordinateYAdder;
    	}	
    	_iCurrentPixelX=_iInitialX+(_iCurrentX>>14);
    	_iCurrentPixelY=_iInitialY+(_iCurrentY>>14);
    	
    	// The end-check square grows with the step, e.g. 6 + 3 = 9 for a step of 3; a slowed call
    	// counts as a step of 1, giving 7.
    	aStepSize=LINE_END_CHECK_RECT_WIDTH+aStepSize;
    	if (Utility.checkCollision(_iCurrentPixelX - (aStepSize), _iCurrentPixelY
				- (aStepSize), aStepSize, aStepSize, _iFinalX, _iFinalY)) lineOver = true;
    	
    }
    /**
     * No step limit, so the target has to lie on the path ahead. The test square of side
     * aErrorWidth is offset by half its width from the current pixel.
     */
    public void SkipLinePixels(int aErrorX,int aErrorY ,int aErrorWidth){
    	do{
    	    _iCurrentX+=iCoordinateXAdder;_iCurrentY+=iCoordinateYAdder;
    	    _iCurrentPixelX=_iInitialX+(_iCurrentX>>14);
    		_iCurrentPixelY=_iInitialY+(_iCurrentY>>14);
    	}while(!Utility.checkCollision( _iCurrentPixelX-(aErrorWidth>>1),_iCurrentPixelY-(aErrorWidth>>1),aErrorWidth,aErrorWidth,aErrorX,aErrorY) );
    }
    public void SkipLinePixels(int aErrorX,int aErrorY ){
    	// The longer axis moves one pixel a step, so a target on the line is reached within that
    	// many steps; a target off the line, or zero adders, stops the loop there.
    	int steps=Math.max(Math.abs(aErrorX-_iInitialX),Math.abs(aErrorY-_iInitialY))+LINE_END_CHECK_RECT_WIDTH;
    	do{
    	    _iCurrentX+=iCoordinateXAdder;_iCurrentY+=iCoordinateYAdder;
    	    _iCurrentPixelX=_iInitialX+(_iCurrentX>>14);
    		_iCurrentPixelY=_iInitialY+(_iCurrentY>>14);
    	}while(--steps>0 && !Utility.checkCollision( _iCurrentPixelX-(LINE_END_CHECK_RECT_WIDTH>>1),_iCurrentPixelY-(LINE_END_CHECK_RECT_WIDTH>>1),LINE_END_CHECK_RECT_WIDTH,LINE_END_CHECK_RECT_WIDTH,aErrorX,aErrorY) );
    }
    /**
     * Moves a fixed count with no end check and leaves lineOver unchanged.
     */
    public void SkipLinePixels(int noofPixel){
    	for(int iLoop=0;iLoop<noofPixel;iLoop++){
    	    _iCurrentX+=iCoordinateXAdder;_iCurrentY+=iCoordinateYAdder;
    	    _iCurrentPixelX=_iInitialX+(_iCurrentX>>14);
    		_iCurrentPixelY=_iInitialY+(_iCurrentY>>14);
    	 }
    }
	public int getiCurrentPixelX() {
		return _iCurrentPixelX;
	}
	public int getiCurrentPixelY() {
		return _iCurrentPixelY;
	}
	/**
	 * The next advance recomputes pixels from the scaled offset and overwrites this value.
	 */
	public void setiCurrentPixelX(int pixelX) {
		_iCurrentPixelX=pixelX;
	}
	public void setiCurrentPixelY(int pixelY) {
		_iCurrentPixelY=pixelY;
	}
	public int getiInitialX() {
		return _iInitialX;
	}
	/**
	 * Pixel y is the start plus the offset, so changing the start shifts every later y by the same
	 * amount.
	 */
	public void setiInitialY(int initialY) {
		_iInitialY=initialY;
	}
	public int getiInitialY() {
		return _iInitialY;
	}
	public int getiFinalX() {
		return _iFinalX;
	}
	public int getiFinalY() {
		return _iFinalY;
	}
}

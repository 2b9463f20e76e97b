/*
 * Simulates a thrown object in fixed point with 14 fraction bits. ballInit takes a start point,
 * two angles, a speed and heights, and computes a landing point with FinalPoint. calDiff then sets
 * per-step ground adders and a height adder that changes by a reduction factor each step. update
 * moves the ground position linearly, raises the height for the first half of the steps and then
 * lowers it, so getY traces a rise-and-fall arc. hasFall reports landing once the object is
 * descending and below a ground offset. ballInit must come before update.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.view.util.Utility;

public class ParabolicPath {
	int _iInitialX=400,_iInitialY=200;
	int _iFinalX=200,_iFinalY=200;
    int _iInitialHeight=0,_iMaxHeight=30,_iFinalHeight=0;

	int _iCurrentX,_iCurrentY,_iCurrentHeight;
	int iCoordinateXAdder=0,iCoordinateYAdder=0,iCoordinateZAdder1=0,iCoordinateZAdder2=0;
	int iTotalPoints=0,iReductionFactor1=0,iReductionFactor2=0;
	int _iAngularAngle = 0;
	int _iVerticalAngle = 0;
	int _iVelocity  = 0;
	boolean onFirstHalf=true;
	int iStep,iHalf;
    boolean hasFall=false;
    
	
	
	public ParabolicPath(){
		_iCurrentX = _iInitialX;
		_iCurrentY = _iInitialY;
		_iCurrentHeight = _iInitialHeight; 
		
	}
	
	public int getX() {
		return _iInitialX+(_iCurrentX>>14);
	}
	
	public int getY() {
		return _iInitialY+(_iCurrentY>>14) - (_iCurrentHeight >> 14) -_iInitialHeight ;
	}
	
	public int getiVelocity() {
		return _iVelocity;
	}
	
	public void ballInit(int aShipX,int aShipY,int aAngularAngle,int aVerticalAngle, int aVelocity,int aInitialHeight, int aFinalHeight){
		onFirstHalf=true;
		hasFall=false;
		_iInitialX=aShipX;_iInitialY=aShipY;
		_iCurrentX=aShipX;_iCurrentY=aShipY;
		_iAngularAngle = aAngularAngle;
		_iVerticalAngle = aVerticalAngle;
		_iVelocity = aVelocity;
		_iInitialHeight = aInitialHeight;
		_iFinalHeight = aFinalHeight;
		int finalPoint[] = new int[2];
		_iMaxHeight = _iInitialHeight + _iFinalHeight;
		 finalPoint = FinalPoint(_iInitialX, _iInitialY, _iAngularAngle, _iVerticalAngle, _iVelocity);
		 _iFinalX = finalPoint[0];
		 _iFinalY = finalPoint[1];
		calDiff(_iInitialX,_iFinalX,_iInitialY,_iFinalY,_iInitialHeight,_iMaxHeight, _iFinalHeight);
		
	}
	
	public  void calDiff(final int aX1,final int aX2,final int aY1,final int aY2,final int aH1,final int aH2, final int aH3){

		int diffH1 = 2*aH3 - _iInitialHeight;
		// diffH2 - aH1 is 2*(aH2 - aH1). ballInit passes aH2 as initial plus final height, so the
		// span is twice the final height; a final height of 10 gives 20.
		int diffH2 =  aH2 + (aH2 - aH1);
		
		
		
		int tempDXA=Math.abs(aX2-aX1);
		int tempDYA=Math.abs(aY2-aY1);
		int tempDXB=Math.abs(diffH2 - aH1);
		// Equal to tempDXB, so both height adders start with the same value.
		int tempDYB=Math.abs(diffH2 - aH1);
		// At least 2, so a throw with no travel at all (zero final height) still has a span to
		// divide by.
		int tempDZB=Math.max(tempDXB + tempDYB, 2);
		
		int iTempCX=0,iTempCY=0,iTempCZ1=0, iTempCZ2=0; 
		// The largest of the ground distances and the height span sets the step count, and the
		// dominant axis moves one pixel per step. The count is 2 or more, as tempDZB is, so
		// iTotalPoints/2 is never 0.
		if(tempDXA>=tempDYA && tempDXA >= tempDZB){
			// With ground dx 100, dy 0 and final height 10, there are 100 points; the x adder is
			// 16384, the y adder 0, and the height adder is (20<<14)/50 = 6553.
			iTotalPoints=tempDXA;
			iTempCX=(tempDXA <<14)/iTotalPoints;
			iTempCY=(tempDYA <<14)/iTotalPoints;
			iTempCZ1=(tempDXB <<14)/(iTotalPoints/2);
			iTempCZ2=(tempDYB <<14)/(iTotalPoints/2);
			// Taking this off the height adder for iTotalPoints/2 steps brings it to about zero at
			// the apex: 6553 × 2 / 100 = 131, and 50 × 131 = 6550.
			iReductionFactor1= (2*iTempCZ1)/iTotalPoints; 
			iReductionFactor2= (2*iTempCZ2)/iTotalPoints;
		}else if(tempDYA>=tempDXA && tempDYA >= tempDZB){
			iTotalPoints=tempDYA;
			iTempCX=(tempDXA <<14)/iTotalPoints;
			iTempCY=(tempDYA <<14)/iTotalPoints;
			iTempCZ1=(tempDXB <<14)/(iTotalPoints/2);
			iTempCZ2=(tempDYB <<14)/(iTotalPoints/2);
			iReductionFactor1= (2*iTempCZ1)/iTotalPoints; 
			iReductionFactor2= (2*iTempCZ2)/iTotalPoints;
		}else if(tempDZB >= tempDXA && tempDZB >= tempDYA){
			iTotalPoints = tempDZB;
			iTempCX=(tempDXA <<14)/iTotalPoints;
			iTempCY=(tempDYA <<14)/iTotalPoints;
			iTempCZ1 = (tempDXB <<14)/(iTotalPoints/2);
			iTempCZ2 = (tempDYB <<14)/(iTotalPoints/2);
			iReductionFactor1= (2*iTempCZ1)/iTotalPoints; 
			iReductionFactor2= (2*iTempCZ2)/iTotalPoints;
		
		}
		// Only the ground adders are signed; the height adders stay positive, and update chooses
		// whether to add or subtract.
		if(aX2<aX1)iTempCX=0-iTempCX;
		if(aY2<aY1)iTempCY=0-iTempCY;
		iCoordinateXAdder=iTempCX;
		iCoordinateYAdder=iTempCY;
		iCoordinateZAdder1=iTempCZ1;
		iCoordinateZAdder2=iTempCZ2;
		// iHalf is fixed here, and update compares its step count against it.
		iHalf=iTotalPoints/2;
		iStep=0;
		
	}
	
	public boolean isFalling(){
		return !onFirstHalf;
	}
	
	public void update(final int aStepSize){
		int TemPixel;
		int iAnalyseTemp=2;
		int iTempLoop;
		// The outer loop runs four times (2 to 5), so one update advances 4 × aStepSize steps.
		for(iTempLoop=iAnalyseTemp;iTempLoop<6;iTempLoop++){
			for(TemPixel=0;TemPixel<aStepSize;TemPixel++){
				_iCurrentX+=iCoordinateXAdder;_iCurrentY+=iCoordinateYAdder;
				
				
				
				// Rising phase. Once onFirstHalf turns false it stays false until the next
				// ballInit.
				if(iStep < iHalf && onFirstHalf){
				  _iCurrentHeight+=iCoordinateZAdder1;
				  iCoordinateZAdder1-=iReductionFactor1;
				}else{
					onFirstHalf = false;
					// The descent mirrors the climb: height falls by the adder, and the adder
					// grows again by the second reduction factor.
					_iCurrentHeight-=iCoordinateZAdder1;
					iCoordinateZAdder1+=iReductionFactor2;
				}
			   iTotalPoints--;
			   iStep++;
			}	
		}
		
	}

	public boolean hasFall(int aGrndY) {
		// Landing needs the descending phase and a y below the start plus aGrndY. Once set,
		// hasFall stays true until ballInit.
		if (getY() > _iInitialY + aGrndY && !onFirstHalf)
		hasFall= true;
		return hasFall;
	}
	
	public int CalculateHeight(int A, int V)
	{
		// V·V·sin(A)/20, reduced by the same 16-bit shift that FinalPoint removes from Utility.sin
		// and Utility.cos. A large V can overflow int before the shift.
		int height = (V*V* Utility.sin(A)/ 20) >> 16;
		return height;
	}

	public int[] FinalPoint(int aX1, int aY1,int A, int B, int V)
	{
		int width = 0;
		int arect1X = 0;
		int arect1Y = 0;
		
		int arrectX = 0;
		int arrectY = 0;
		int point[] = new int[2];
		// Follows the projectile range v²·sin(2θ)/g, with g taken as 10 and B as the elevation
		// angle.
		width = (V*V *  Utility.sin(2*B) / 10);
		// The range is brought to whole units and then split across the two ground axes by the
		// direction angle A.
		arrectX = (width >> 16) *  Utility.cos(A);
		arrectY = (width >> 16) *  Utility.sin(A);
		// The magnitude is shifted and the sign restored, because >> on a negative number rounds
		// toward minus infinity: -3 >> 1 is -2, while this route gives -1.
		arect1X = Math.abs(arrectX) >> 16;
		arect1Y = Math.abs(arrectY) >> 16;
		if(arrectX < 0)
		{
			arect1X = 0 - arect1X;
		}
		if(arrectY < 0)
		{
			arect1Y = 0 - arect1Y;
		}
		point[0] = aX1 + arect1X;
		point[1] = aY1 + arect1Y;
		
		return point;
	} 
	
	public int getiCurrentX() {
		return _iCurrentX;
	}
	public int getiCurrentY() {
		return _iCurrentY;
	}
	
	public int getiInitialX() {
		return _iInitialX;
	}
}

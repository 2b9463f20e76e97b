/*
 * Builds the scene behind play: background images stacked to a total height, rows of machine bars,
 * and trolis that run back and forth on horizontal lines. loadBgImages must run first, since
 * setBackground reads the bar sprite sheet it stores. After setBackground sizes the scene,
 * updateBackground advances moving trolis each tick and backgroundPaint and drawTrolis render the
 * scene. The class also listens to two animations and holds animation flags that other classes
 * read and write.
 */
package com.garlevel.diamond.view;

import com.garlevel.diamond.gtantra.GAnim;
import com.garlevel.diamond.gtantra.GAnimGroup;
import com.garlevel.diamond.gtantra.GAnimListener;
import com.garlevel.diamond.gtantra.GTantra;
import com.garlevel.diamond.util.Util;

import javax.microedition.lcdui.Graphics;

public class Background implements GAnimListener{

	/**
	 * Set in setBackground to totalHeight minus machineHeight minus the sum of troliHeights, so
	 * 1000, 200 and {100, 150} give 550.
	 */
	private int _y = 0;

	private int totalHeight;
	private int machineHeight;
	private int[] troliHeights;
	private int[] troliSpeeds;
	
	/**
	 * Holds one line path per troliHeights entry; each is advanced in updateBackground and turns
	 * back at its end.
	 */
	private LineCoordinets[] trolies;
	
	private int machineY;
	private Graphics g;
	private GTantra machineBars;
	private GAnimGroup samAnimationGroup;
	
	private boolean isPullyShockUpAnimationOver = true;
	private boolean isPullyStarsAnimationOver = true;
	/**
	 * Index within DiamondEngine.effect_stars of the animation drawn over the selected troli while
	 * the stars flag is false.
	 */
	private  int pullyStarsAnimationID = 8;
	
	
	private boolean isPickedDiamondAnimOver = false;
	private boolean isNormDiamondAnimOver = true;
	private boolean isPerfectDiamondAnimOver = false;
	private boolean isScore_100_DiamondAnimOver = false;
	private boolean isScore_200_DiamondAnimOver = false;
	private boolean isScore_500_DiamondAnimOver = false;
	
	
	
	private int effect_star_anim = -1;
	private int normal_star_cnt = -1;

	
	public void loadBgImages(GAnimGroup samAnimationGroup, GTantra machineBars) {
		this.machineBars =  machineBars;
		this.samAnimationGroup =  samAnimationGroup;
		// Both animations report to this object, and their UIDs are set to their own constants so
		// animationOver can tell them apart.
		this.samAnimationGroup.getAnim(Constant.ANIMATION_PULLY_SHOCKUP).setAnimListener(this);
		this.samAnimationGroup.getAnim(Constant.ANIMATION_PULLY_SHOCKUP).setAnimUID(Constant.ANIMATION_PULLY_SHOCKUP);
		this.samAnimationGroup.getAnim(Constant.ANIMATION_MAN_SMOKING).setAnimListener(this);
		this.samAnimationGroup.getAnim(Constant.ANIMATION_MAN_SMOKING).setAnimUID(Constant.ANIMATION_MAN_SMOKING);
		Constant.BG_1.loadImage();
		Constant.BG_1A.loadImage();
		Constant.BG_2.loadImage();
		Constant.BG_2A.loadImage();
		Constant.BG_3.loadImage();
		Constant.BG_3A.loadImage();
		Constant.BG_4.loadImage();
		Constant.BG_5.loadImage();
		
	}
	
	public int getTotalHeight() {
		return totalHeight;
	}
	
	public Background() {
		
	}
	
	public void setBackground(int totalHeight, int machineHeight, int[] troliHeights, int[] troliSpeeds){
		// Must be called after loadBgImages, since the line width below reads the machineBars
		// frame width.
		trolies =  new LineCoordinets[troliHeights.length];
		this.totalHeight = totalHeight;
		this.machineHeight = machineHeight;
		this.troliHeights = troliHeights;
		this.troliSpeeds = troliSpeeds;
		machineY = machineHeight;
		Constant.CAMERA_END.reset(totalHeight);
		_y = totalHeight - machineHeight;
		
		for(int i=0; i<this.troliHeights.length; i++){
			trolies[i] =  new LineCoordinets();
		_y -= troliHeights[i];
			// Each line runs horizontally at Constant.TROLI_HEIGHTS[i], from x 0 to the screen
			// width less one TROLIS frame width.
			trolies[i].setLineParameters(0,  Constant.TROLI_HEIGHTS[i], Constant.SCREEN_WIDTH - machineBars.getFrameWidth(Constant.TROLIS), Constant.TROLI_HEIGHTS[i]);
			// Starts each troli at a random point from 10 up to three quarters of the screen width
			// along its line.
			trolies[i].SkipLinePixels(Util.getRandomNumber(10, Constant.SCREEN_WIDTH*3/4));
		}
	}

	public void backgroundPaint(Graphics g) {
		g.setColor(0x9DA988);  
		int h=0;
		
			{
				h=0;
						
					// Parts stack top to bottom, with h tracking where the next one starts: BG_5,
					// a middle section, then BG_2A, two BG_2, BG_1A and three BG_1.
					DrawingFactory.drawBgPart(g, Constant.BG_5.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
				h+=Constant.BG_5.getHeight();
				// height of the three BG_1 parts plus BG_1A
				int bg_part_pically=Constant.BG_1.getHeight()*3+Constant.BG_1A.getHeight(); 
				
				// height left for the middle part between BG_5 and the BG_2A/BG_2/BG_1A/BG_1 parts
				int bg_y_midcut=totalHeight-( h+bg_part_pically+2*Constant.BG_2.getHeight()+Constant.BG_2A.getHeight());
					// A gap exactly one BG_4, BG_3A and BG_3 high gets one of each, a larger gap
					// gets the repeated layout below, and a smaller one gets no middle section.
					if(bg_y_midcut==Constant.BG_4.getHeight()+Constant.BG_3.getHeight()+Constant.BG_3A.getHeight())
					{
						DrawingFactory.drawBgPart(g, Constant.BG_4.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
						h+=Constant.BG_4.getHeight();
						DrawingFactory.drawBgPart(g, Constant.BG_3A.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
						h+=Constant.BG_3A.getHeight();
						DrawingFactory.drawBgPart(g, Constant.BG_3.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
						h+=Constant.BG_3.getHeight();
						
						
					}else if(bg_y_midcut>Constant.BG_4.getHeight()+Constant.BG_3.getHeight()+Constant.BG_3A.getHeight())
					{
						// The gap is counted in BG_4 heights. Half of the count plus one is drawn
						// as BG_4, and the rest as BG_3 after one BG_3A. For example, 500 with
						// BG_4 100 high gives 5, so three BG_4 and two BG_3.
						int bg_4_count=bg_y_midcut/Constant.BG_4.getHeight();
						int new_count_4=(bg_4_count/2)+1;
						
						for (int i = 0; i < new_count_4; i++) {
							DrawingFactory.drawBgPart(g, Constant.BG_4.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
							h+=Constant.BG_4.getHeight();
						}
						DrawingFactory.drawBgPart(g, Constant.BG_3A.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
						h+=Constant.BG_3A.getHeight();
						
						for (int i = 0; i < bg_4_count-new_count_4; i++) {
							DrawingFactory.drawBgPart(g, Constant.BG_3.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
							h+=Constant.BG_3.getHeight();
						}
						
					}
				
				DrawingFactory.drawBgPart(g, Constant.BG_2A.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
					h+=Constant.BG_2A.getHeight();
				for (int i = 0; i < 2; i++) {
					DrawingFactory.drawBgPart(g, Constant.BG_2.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
					h+=Constant.BG_2.getHeight();
				}
				
				DrawingFactory.drawBgPart(g, Constant.BG_1A.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
					h+=Constant.BG_1A.getHeight();
				
				for (int i = 0; i < 3; i++) {
					DrawingFactory.drawBgPart(g, Constant.BG_1.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
					h+=Constant.BG_1.getHeight();
				}
				
				
				
				
					// Adds one more BG_1 when the stack still ends above totalHeight; only one is
					// added however large the shortfall.
					if(h<totalHeight){
						DrawingFactory.drawBgPart(g, Constant.BG_1.getImage(), 0, h, Graphics.TOP | Graphics.LEFT);
						h+=Constant.BG_1.getHeight();
					}
				
		
		
		
				int x = 0;
				int TROLI_W=Constant.SCREEN_WIDTH/machineBars.getFrameWidth(Constant.MACHINE_BARS)   ;
				// TROLI_W+1 columns cover the width when it is not a multiple of the bar width:
				// 240 with 50-wide bars gives 4, so five columns reaching 250.
				for (int i = 0; i < TROLI_W+1; i++) {
					int y = 0;
					// Each column draws a bar at machineHeight, then one at each troliHeights
					// entry taken as the y coordinate.
					DrawingFactory.drawMachinebars(g, machineBars, Constant.MACHINE_BARS, x, getMachineHeight()+y);
					
					
					for(int j=0; j<troliHeights.length ; j++){
						y += troliHeights[j];
						DrawingFactory.drawMachinebars(g, machineBars, Constant.MACHINE_BARS, x, troliHeights[j] );
					}
					
					x += machineBars.getFrameWidth(Constant.MACHINE_BARS);
				}
				
		}
		
		
	}
	
	
	
	
	 
	public void drawTrolis(Graphics g, int ID){
		
		for(int i=0; i<trolies.length; i++){
			
			// Only the troli at index ID, and only while the shock-up flag is true, uses frame 24;
			// all others use the TROLIS frame.
			if(isPullyShockUpAnimationOver && ID == i){
				DrawingFactory.drawTrolies(g, machineBars, 24, trolies[i].getiCurrentPixelX(), trolies[i].getiCurrentPixelY());
				if(!isPullyStarsAnimationOver){
					// The stars are drawn half a diamond width right of the troli position and
					// half a diamond height above it.
					DiamondEngine.effect_stars.getAnim(pullyStarsAnimationID).render(g, trolies[i].getiCurrentPixelX()+(Constant.DIAMOND_WIDTH>>1), trolies[i].getiCurrentPixelY()-((Constant.DIAMOND_HEIGHT>>1)), 0, false);
				}
			}else{
				DrawingFactory.drawTrolies(g, machineBars, Constant.TROLIS, trolies[i].getiCurrentPixelX(), trolies[i].getiCurrentPixelY());
			}
			
		
		}
		
	}

	/**
	 * The third argument is not read; it only selects this overload, which draws troli ID with the
	 * TROLIS frame and no effects.
	 */
	public void drawTrolis(Graphics g, int ID , int isDummy){

			DrawingFactory.drawTrolies(g, machineBars, Constant.TROLIS, trolies[ID].getiCurrentPixelX(), trolies[ID].getiCurrentPixelY());
	
	}
	
	
	
	public void backgroundMove(int a){
		switch (a) {
		
		}

	}

	
	public void updateBackground() {
		
		// Trolis whose isTroliMoving flag is false keep their place. A moving one at its line end
		// reverses on this tick without moving, and advances by troliSpeeds[i] from the next tick.
		for(int i=0; i<trolies.length; i++){
			if(Constant.isTroliMoving[i]){
				if (trolies[i].lineOver) {
					trolies[i].reverse();
				} else
					trolies[i].UpdateLinePixels(troliSpeeds[i]);
			}
		}
		
	}
 
	public int getMachineY() {
		return machineY;
	}
	
	public void setMachineY(int machineY) {
		this.machineY = machineY;
	}
	public int getScreenHeight() {
		return totalHeight;
	}
	public int getMachineHeight() {
		return machineHeight;
	}
	
	
	/**
	 * Returns the live array, so changes to its lines show in the next draw and update.
	 */
	public LineCoordinets[] getTrolies() {
		return trolies;
	}
	
	public void setPullyStarsAnimationID(int pullyStarsAnimationID) {
		this.pullyStarsAnimationID = pullyStarsAnimationID;
	}
	public void setIsPullyShockUpAnimationOver(boolean isPullyShockUpAnimationOver) {
		this.isPullyShockUpAnimationOver = isPullyShockUpAnimationOver;
	}
	public boolean getIsPullyShockUpAnimationOver() {
		return isPullyShockUpAnimationOver;
	}
	
	public int getY() {
		return _y;
	}

	public GTantra getMachineBars() {
		return machineBars;
	}

	public void setIsPullyStarsAnimationOver(boolean isPullyStarsAnimationOver) {
		this.isPullyStarsAnimationOver = isPullyStarsAnimationOver;
	}

	public boolean isIsPullyStarsAnimationOver() {
		return isPullyStarsAnimationOver;
	}

	@Override
	public void animationOver(GAnim anim) {
		// Only the smoking animation is reset when it ends, so it loops; the shock-up animation
		// reports here too, but its end changes nothing in this class.
		if(anim.getAnimUID()==Constant.ANIMATION_MAN_SMOKING){
			anim.reset();
			
		}
	}
	@Override
	public void frameChanged(GAnim anim) {
		
	}

	public boolean isIsPickedDiamondAnimOver() {
		return isPickedDiamondAnimOver;
	}

	public void setIsPickedDiamondAnimOver(boolean isPickedDiamondAnimOver) {
		this.isPickedDiamondAnimOver = isPickedDiamondAnimOver;
	}

	public boolean isIsNormDiamondAnimOver() {
		return isNormDiamondAnimOver;
	}

	public void setIsNormDiamondAnimOver(boolean isNormDiamondAnimOver) {
		this.isNormDiamondAnimOver = isNormDiamondAnimOver;
	}

	public boolean isIsPerfectDiamondAnimOver() {
		return isPerfectDiamondAnimOver;
	}

	public void setIsPerfectDiamondAnimOver(boolean isPerfectDiamondAnimOver) {
		this.isPerfectDiamondAnimOver = isPerfectDiamondAnimOver;
	}

	public boolean isIsScore_100_DiamondAnimOver() {
		return isScore_100_DiamondAnimOver;
	}

	public void setIsScore_100_DiamondAnimOver(boolean isScore_100_DiamondAnimOver) {
		this.isScore_100_DiamondAnimOver = isScore_100_DiamondAnimOver;
	}

	public boolean isIsScore_200_DiamondAnimOver() {
		return isScore_200_DiamondAnimOver;
	}

	public void setIsScore_200_DiamondAnimOver(boolean isScore_200_DiamondAnimOver) {
		this.isScore_200_DiamondAnimOver = isScore_200_DiamondAnimOver;
	}

	public boolean isIsScore_500_DiamondAnimOver() {
		return isScore_500_DiamondAnimOver;
	}

	public void setIsScore_500_DiamondAnimOver(boolean isScore_500_DiamondAnimOver) {
		this.isScore_500_DiamondAnimOver = isScore_500_DiamondAnimOver;
	}

	public int getEffect_star_anim() {
		return effect_star_anim;
	}

	public void setEffect_star_anim(int effect_star_anim) {
		this.effect_star_anim = effect_star_anim;
	}

	public void setNormal_star_cnt(int normal_star_cnt) {
		this.normal_star_cnt = normal_star_cnt;
	}

	public int getNormal_star_cnt() {
		return normal_star_cnt;
	}

	/**
	 * Writes the same field as setIsNormDiamondAnimOver.
	 */
	public void setNormDiamondAnimOver(boolean isNormDiamondAnimOver) {
		this.isNormDiamondAnimOver = isNormDiamondAnimOver;
	}	
}

/*
 * Lets the player pick a language from a menu, then loads that language's strings, fonts and title
 * images into the shared ViewResources fields. The constructor reads the language-file strings
 * into texts. The first paint loads the flag images, a font and the menu layout, and sets the menu
 * labels from texts. keyPressed then reads the selected index from menu actor 1 and passes it to
 * applyLanguage. Only the indices 2, 5, 8 and 11 switch language. Pointer and key handlers use
 * menu, so paint must have run once before them.
 */
package com.garlevel.diamond.view;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ActorRegistry;
import scene.Actor;
import scene.ImageCache;
import scene.TextLabel;
import com.garlevel.diamond.util.Util;
import com.garlevel.diamond.util.ImageLoadInfo;
import com.garlevel.diamond.gtantra.GFont;
import com.garlevel.diamond.gtantra.GTantra;

/**
 * Screen that allows user to select the language.
 */
public final class LanguageScreen 
{
	/** Menu loaded from the language layout */
	private Actor menu;
	/** Locale specific items */
	private Vector texts;
	private Vector gameTexts;
	private TextResourceReader textLoader;
	private boolean loaded = false;


	/**
	 * Default constructor.
	 */
	public LanguageScreen( )
	{
		texts = new Vector( );
		gameTexts = new Vector( );
		textLoader = new TextResourceReader( );
		// Variant 0 of "langfile" supplies the menu labels (0 to 3), the lexicon used for the menu
		// font (4), and the font lexicons used by applyLanguage (5, 7, 9, 11).
		textLoader.loadStrings( texts, "langfile", 0 );
	}
	
	/**
	 * Loads the menu on first use and renders it.
	 * 
	 * @param gr Graphics object
	 */
	public final void paint(Graphics gr) 
	{
		// The loading is done once, on the first frame; after that each paint only draws the menu.
		if(!loaded)
		{
			try
			{
				// Load assets

                ImageCache.getInstance().put(0, loadImage("en.png"));
				ImageCache.getInstance().put(1, loadImage("fr.png"));
				ImageCache.getInstance().put(2, loadImage("de.png"));
				ImageCache.getInstance().put(4, loadImage("ru.png"));
				
				// Cache slot 3 holds the font rather than an image, which is why the flag images
				// skip from key 2 to key 4.
				ImageCache.getInstance().put(3, loadFont("font18.GT", getText(4)));

				// The layout is authored for 360 by 640 and is scaled to the current screen size.
				menu = ActorRegistry.load( GTantra.getFileByteData("/languageExport.menuex" ), 360, 640, ViewResources.screenWidth, ViewResources.screenHeight, false);
				// Set the language labels
				TextLabel title = (TextLabel) ActorRegistry.find(menu, 4);
				title.setText(getText(0));
				title = (TextLabel) ActorRegistry.find(menu, 7);
				title.setText(getText(1));
				title = (TextLabel) ActorRegistry.find(menu, 10);
				title.setText(getText(2));
				title = (TextLabel) ActorRegistry.find(menu, 13);
				title.setText(getText(3));
				
				ActorRegistry.activate(menu);
				// Attach input listener to the menu

				menu.setListener(new PlayerEventListener(this));

			} catch(Exception exception) 
			{
				exception.printStackTrace( );
		}
			// This is set even after an exception, so a failed load is not retried on later
			// frames.
			loaded = true;
	}
		menu.draw(gr);
	}
	

	private void applyLanguage(int lang)
	{
		// The order of the steps is the same in every case. Game texts must be loaded before the
		// fonts and message use getGameText, and before loadMenuStrings runs. Any index without a
		// case leaves every language setting unchanged.
		switch( lang )
		{
			// English

			case 2:
			    textLoader.loadStrings(gameTexts, "gameTextfile", 0);
				ViewResources.bigFont = new GFont( GTantra.getFileByteData( "/bigfont_revue_bt.GT" ), getText(5), true );
				ViewResources.smallFont = new GFont( GTantra.getFileByteData( "/smallfont_verdana.GT" ), getText(5), true );
				GameCanvas.getInstance().loadResources();
				menu.reset();
				GameCanvas.message = getGameText(15) + "...";
				GameCanvas.setState(3);
				loadMenuStrings();
				setTitleImages( lang );
				break;

			// French

			case 5:
			    textLoader.loadStrings(gameTexts, "gameTextfile", 2);
				ViewResources.bigFont = new GFont( GTantra.getFileByteData( "/bigfont_fr_revue_bt.GT" ), getText(9), true );
				ViewResources.smallFont = new GFont( GTantra.getFileByteData( "/smallfont_fr_verdana.GT" ), getText(9), true );
				GameCanvas.getInstance().loadResources();
				menu.reset();
				GameCanvas.message = getGameText(15) + "...";
				GameCanvas.setState(3);
				loadMenuStrings();
				setTitleImages( lang );
				break;

			// German

			case 8:
			    textLoader.loadStrings(gameTexts, "gameTextfile", 1);
				ViewResources.bigFont = new GFont( GTantra.getFileByteData( "/bigfont_de_revue_bt.GT" ), getText(7), true );
				ViewResources.smallFont = new GFont( GTantra.getFileByteData( "/smallfont_de_verdana.GT" ), getText(7), true );
				GameCanvas.getInstance().loadResources();
				menu.reset();
				GameCanvas.message = getGameText(15) + "...";
				GameCanvas.setState(3);
				loadMenuStrings();
				setTitleImages( lang );
				break;

				
			// Russian

			case 11:
			    textLoader.loadStrings(gameTexts, "gameTextfile", 3);
				ViewResources.bigFont = new GFont( GTantra.getFileByteData( "/bigfont_ru_revue_bt.GT" ), getText(11), true );
				ViewResources.smallFont = new GFont( GTantra.getFileByteData( "/smallfont_ru_verdana.GT" ), getText(11), true );
				GameCanvas.getInstance().loadResources();
				menu.reset();
				GameCanvas.message = getGameText(15) + "...";
				GameCanvas.setState(3);
				loadMenuStrings();
				setTitleImages( lang );
				break;
		}
	}

	/**
	 * Menu and submenu labels come from the language's game texts, which must already be loaded.
	 */
	private void loadMenuStrings() {
		ViewResources.menuLabels = new String[][] { { getGameText(1) },
				{ getGameText(2), getGameText(28) }, {getGameText(3) }, {getGameText(4) } };
		ViewResources.pageTitle = getGameText(1);
		
		ViewResources.optionsLabel = new String[][]{{getGameText(5)},
													 {getGameText(2), getGameText(28)},
													 {getGameText(6)},
													 {getGameText(7)},
													 {getGameText(8)}	
		};

		// These labels are read from GameCanvas's own string table, not from gameTexts.
		ViewResources.exitLabel = GameCanvas.getInstance().strings.getText(9);
		GameCanvas.getInstance().strings.getText(10);
		GameCanvas.getInstance().strings.getText(11);
		GameCanvas.getInstance().strings.getText(12);
		ViewResources.playLabel = GameCanvas.getInstance().strings.getText(1);
		ViewResources.helpLabel = GameCanvas.getInstance().strings.getText(13);
		ViewResources.aboutLabel = GameCanvas.getInstance().strings.getText(14);
		
	}

	
	private static void setTitleImages( int language )
	{
		// The cases match the menu indices in applyLanguage. Each case points the four title
		// images at the base name plus that language's suffix, and English has no suffix.
		switch( language )
		{
			case 2:
				ViewResources.scoreImage = new ImageLoadInfo( "score", (byte) 0 );
				ViewResources.bestScoreImage = new ImageLoadInfo( "bestscore", (byte) 0 );
				ViewResources.levelClearedImage = new ImageLoadInfo( "level-cleared", (byte) 0 );
				ViewResources.levelFailedImage = new ImageLoadInfo( "level-failed", (byte) 0 );
				break;
			case 5:
				ViewResources.scoreImage = new ImageLoadInfo( "score_fr", (byte) 0 );
				ViewResources.bestScoreImage = new ImageLoadInfo( "bestscore_fr", (byte) 0 );
				ViewResources.levelClearedImage = new ImageLoadInfo( "level-cleared_fr", (byte) 0 );
				ViewResources.levelFailedImage = new ImageLoadInfo( "level-failed_fr", (byte) 0 );
				break;
			case 8:
				ViewResources.scoreImage = new ImageLoadInfo( "score_de", (byte) 0 );
				ViewResources.bestScoreImage = new ImageLoadInfo( "bestscore_de", (byte) 0 );
				ViewResources.levelClearedImage = new ImageLoadInfo( "level-cleared_de", (byte) 0 );
				ViewResources.levelFailedImage = new ImageLoadInfo( "level-failed_de", (byte) 0 );
				break;
			case 11:
				ViewResources.scoreImage = new ImageLoadInfo( "score_ru", (byte) 0 );
				ViewResources.bestScoreImage = new ImageLoadInfo( "bestscore_ru", (byte) 0 );
				ViewResources.levelClearedImage = new ImageLoadInfo( "level-cleared_ru", (byte) 0 );
				ViewResources.levelFailedImage = new ImageLoadInfo( "level-failed_ru", (byte) 0 );
				break;
		}
	}


	/**
	 * Loads image from the specified path.
	 * 
	 * @param fileName Path to the image
	 * @return Image loaded from the path or <code>null</code>
	 */
	private static Image loadImage(String fileName) 
	{
		try {
			return Image.createImage("/" + fileName);
		} catch(Exception exception) 
		{
			exception.printStackTrace( );
		}
		// On failure the caller gets null, and paint stores that null in the image cache.
		return null;
	}
	
	
	
	private static GFont loadFont( String fileName, String lexicon )
	{
		try
		{
			return new GFont( GTantra.getFileByteData("/" + fileName ), lexicon, true );
		}
		catch( Exception exception )
		{
			exception.printStackTrace( );
		}
		// Returns null when the font data cannot be read or parsed; the exception is printed.
		return null;
		
	}
	
	

	/**
	 * Pass pointer messages to the menu.
	 * 
	 * @param x Contact point x
	 * @param y Contact point y
	 */
	protected final void pointerPressed(int x, int y) {
		menu.pointerPressed(x, y);
	}

	protected final void pointerDragged(int x, int y) {
		menu.pointerDragged(x, y);
	}

	protected final void pointerReleased( int x, int y ) {
		menu.pointerReleased( x, y );
	}
	
	/**
	 * Applies the selected language on a matching key, then passes the key
	 * to the menu.
	 * 
	 * @param key User key input
	 */
	protected final void keyPressed(int key, int action) {
		if(Util.hasKey(key))
		{
			// Actor 1 is taken to be the language list, and its component index picks the case in
			// applyLanguage.
			int index = ((Actor)ActorRegistry.find(menu, 1)).getComponent().getIndex();
			applyLanguage(index);
		}

		// The menu still gets the key after a language is applied, so it can react to the same key
		// press.
		menu.keyPressed(key, action);
	}
	
	private String getText(int i) {
		// A missing index throws ArrayIndexOutOfBoundsException from Vector.elementAt.
		return (String)(texts.elementAt(i));
	}
	
	public final String getGameText(int i) {
		return (String)(gameTexts.elementAt(i));
	}

	/**
	 * Lets the menu listener apply the chosen language.
	 */
	static void applyLanguageFrom(LanguageScreen screen, int lang) {
		screen.applyLanguage(lang);
	}

	/**
	 * Returns null until the first paint has built the menu.
	 */
	static Actor getMenu(LanguageScreen screen) {
		return screen.menu;
	}
}

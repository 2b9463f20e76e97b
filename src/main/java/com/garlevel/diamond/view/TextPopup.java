package com.garlevel.diamond.view;

import app.credits.screen.BaseScreen;
import app.credits.screen.ScrollText;
import javax.microedition.lcdui.Graphics;

/**
 * Scrollable text popup window.
 * This class handles purely text-based popup rendering.
 */
public final class TextPopup {

    /** Scrollable text box component */
    ScrollText textBox;

    /** Calculated height of the text area */
    private int textHeight;

    /**
     * Constructs a TextPopup; the screen is not used.
     * @param screen the parent BaseScreen
     */
    public TextPopup(BaseScreen screen) {
    }

    /**
     * Displays popup with specified text content.
     * @param message text to display
     */
    public final void showText(String message) {
        // Calculate initial text area height
        this.textHeight = (ViewResources.screenHeight * 3) / 4 + 10 - 10;

        // Create scrollable text box with calculated dimensions
        this.textBox = new ScrollText(
            message,                                    // Text content
            ViewResources.smallFont,                    // Font to use
            (ViewResources.screenWidth * 3) / 4 - 20,  // Width (3/4 of screen minus padding)
            textHeight,                                 // Calculated height
            ViewResources.pauseButtonImage.getImage(),
            Graphics.LEFT | Graphics.BASELINE
        );

        // Adjust height if content is smaller than allocated space
        if (textBox.getContentHeight() < textHeight) {
            // A short text shrinks the box to its content plus half a line; the next step then
            // adds a full line.
            textHeight = textBox.getContentHeight() + ViewResources.smallFont.getFontHeight() / 2;
        }

        // Set final height to fit content plus one line of padding
        textBox.setHeight(textHeight + ViewResources.smallFont.getFontHeight());
    }

}

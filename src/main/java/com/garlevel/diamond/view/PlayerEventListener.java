package com.garlevel.diamond.view;

import scene.Actor;
import scene.ActorRegistry;
import scene.Event;
import scene.Listener;

/**
 * Listens to menu events and notifies the LanguageScreen
 */
final class PlayerEventListener implements Listener {
    private final LanguageScreen owner;
    
    /**
     * The events affect language selection on the given screen.
     */
    PlayerEventListener(LanguageScreen owner) {
        this.owner = owner;
    }
    
    public final void onEvent(Event event) {
        // Type 4 carries the chosen language as the source's id; type 0 counts only when it comes
        // from the control with id 17, and then reads the selection from the actor with id 1.
        if (event.getType()== 4) {
            // Apply the id of the event's source
            int selectedLang = event.getSource().getId();
            LanguageScreen.applyLanguageFrom(owner, selectedLang);
        } 
        else if (event.getType() == 0) {
            Actor menu = (Actor) ActorRegistry.find(LanguageScreen.getMenu(owner), 1);
            if (event.getSource().getId() == 17) {
                // Apply the id of the menu's selected item
                LanguageScreen.applyLanguageFrom(owner, menu.getSelectedItem().getId());
            }
        }
    }
}

package com.garlevel.diamond.view;

import java.io.ByteArrayOutputStream;

import com.garlevel.diamond.util.Util;
import serialization.ValueSerializer;

/**
 *	this class represents a Runnable class that saves the game state
 */
final class SaveDataTask implements Runnable
{
    
    /**
     * Constructor receiving the parent app.
     * @param app The parent app; it is not kept
     */
    SaveDataTask( RopeGameScreen app )
    {
    }


    
	/**
	 *	the implementation of Runnable interface
	 */
    public void run( )
    {
		// Any failure is only printed; the save is skipped silently and the game carries on.
		try
		{
			// Write meta data of the game
			ByteArrayOutputStream baos	= new ByteArrayOutputStream( );
			// The level records are serialized whole and stored under the level total key.
			ValueSerializer.writeValue(ViewResources.records,   baos );
			Util.updateRecord( ViewResources.levelTotalKey, baos.toByteArray( ) );
			// The played count is stored as decimal text so it can be parsed back as a string.
			Util.updateRecord( ViewResources.playedTotalKey, ( "" + ViewResources.playedCount ).getBytes( ) );
		}
		catch( Exception e )
		{
			e.printStackTrace( );
		}
    }
}

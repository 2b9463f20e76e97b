/*
 * Holds a rating and a level high score, and turns them into bytes and back through
 * ValueSerializer for the Serilizable interface it implements.
 */
package com.garlevel.diamond.view;

import com.garlevel.serilize.Serilizable;
import serialization.ValueSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ChallengesRating implements Serilizable {
	
	private int rating = 0;
	private int level_high_score = 0;
	
	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}
	public void setLevel_high_score(int level_high_score) {
		this.level_high_score = level_high_score;
	}

	public int getLevel_high_score() {
		return level_high_score;
	}

	public byte[] serialize() throws Exception {
		
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		
		// The write order is the format: deserialize must read rating then level_high_score, each
		// as an Integer, or the values swap or the cast fails.
		ValueSerializer.writeValue(new Integer(rating), baos);
		ValueSerializer.writeValue(new Integer(level_high_score), baos);
		
		return baos.toByteArray();
	}

	@Override
	public void deserialize(byte[] byteArray) throws Exception {
		
		ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);
		
		rating = ((Integer)ValueSerializer.readValue(bais, null)).intValue();
		level_high_score = ((Integer)ValueSerializer.readValue(bais, null)).intValue();
		
		
	}

	@Override
	public int getClassCode() {
		return 0;
	}
	
	
}

package com.garlevel.diamond.view;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import serialization.ValueSerializer;

/**
 * Stores a level's result: the medal level earned and the best score.
 * Provides serializable storage for the values.
 */
final public class CoordinateRecord {

    /** Medal level earned on the level, 0 to 2 */
    private int medalLevel = 0;
    /** Best score reached on the level */
    private int bestScore = 0;

    /**
     * Gets the medal level.
     * 
     * @return the medal level
     */
    public final int getMedalLevel() {
        return medalLevel;
    }

    /**
     * Sets the medal level.
     * 
     * @param medalLevel the new medal level
     */
    public final void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    /**
     * Sets the best score.
     * 
     * @param bestScore the new best score
     */
    public final void setBestScore(int bestScore) {
        this.bestScore = bestScore;
    }

    /**
     * Gets the best score.
     * 
     * @return the best score
     */
    public final int getBestScore() {
        return bestScore;
    }

    /**
     * Serializes this record to a byte array.
     * Stores the medal level and the best score as Integer objects.
     * 
     * @return byte array containing the serialized values
     * @throws IOException if serialization fails
     */
    public final byte[] toBytes() throws IOException {
        ByteArrayOutputStream byteStream;
        byteStream = new ByteArrayOutputStream();
        // The format is whatever ValueSerializer writes for two Integers; changing the order or
        // the types breaks data already stored.
        ValueSerializer.writeValue(new Integer(this.medalLevel), byteStream);
        ValueSerializer.writeValue(new Integer(this.bestScore), byteStream);
        return byteStream.toByteArray();
    }

    /**
     * Deserializes the values from a byte array.
     * Reads the medal level and the best score as Integer objects.
     * 
     * @param data byte array containing the serialized values
     * @throws IOException if deserialization fails
     */
    public final void fromBytes(byte[] data) throws IOException {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
        // A value that is not an Integer throws ClassCastException; a null value throws
        // NullPointerException when unboxed.
        this.medalLevel = (Integer) ValueSerializer.readValue(byteStream, null);
        this.bestScore = (Integer) ValueSerializer.readValue(byteStream, null);
    }
}

package com.garlevel.diamond.view;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import serialization.ValueSerializer;

/**
 * Stores two integer coordinates (X, Y).
 * Provides serializable storage for the values.
 */
final public class CoordinateRecord {

    /** X coordinate value */
    private int x = 0;
    /** Y coordinate value */
    private int y = 0;

    /**
     * Gets the X coordinate value.
     * 
     * @return the X coordinate
     */
    public final int getX() {
        return x;
    }

    /**
     * Sets the X coordinate value.
     * 
     * @param x the new X coordinate value
     */
    public final void setX(int x) {
        this.x = x;
    }

    /**
     * Sets the Y coordinate value.
     * 
     * @param y the new Y coordinate value
     */
    public final void setY(int y) {
        this.y = y;
    }

    /**
     * Gets the Y coordinate value.
     * 
     * @return the Y coordinate
     */
    public final int getY() {
        return y;
    }

    /**
     * Serializes this coordinate record to a byte array.
     * Stores X and Y as Integer objects.
     * 
     * @return byte array containing serialized coordinates
     * @throws IOException if serialization fails
     */
    public final byte[] toBytes() throws IOException {
        byte[] bytes;
        ByteArrayOutputStream byteStream;
        byteStream = new ByteArrayOutputStream();
        // The format is whatever ValueSerializer writes for two Integers; changing the order or
        // the types breaks data already stored.
        ValueSerializer.writeValue(new Integer(this.x), byteStream);
        ValueSerializer.writeValue(new Integer(this.y), byteStream);
        bytes = byteStream.toByteArray();
        return bytes;
    }

    /**
     * Deserializes coordinates from a byte array.
     * Reads X and Y as Integer objects.
     * 
     * @param data byte array containing serialized coordinates
     * @throws IOException if deserialization fails
     */
    public final void fromBytes(byte[] data) throws IOException {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
        // A value that is not an Integer throws ClassCastException; a null value throws
        // NullPointerException when unboxed.
        this.x = (Integer) ValueSerializer.readValue(byteStream, (ValueSerializer) null);
        this.y = (Integer) ValueSerializer.readValue(byteStream, (ValueSerializer) null);
    }
}

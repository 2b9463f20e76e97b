package com.garlevel.serilize;

public interface Serilizable {

	public byte[] serialize() throws Exception;
	public void deserialize(byte[] byteStream) throws Exception;
	/**
	 * Return unique Serilize class Id
	 * 
	 * @return
	 */
	public int getClassCode();

}

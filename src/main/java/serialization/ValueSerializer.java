/*
 * Encodes values as a tag byte followed by a payload: 0 int, 1 string, 2 Vector, 3 Hashtable, 4
 * entity, 5 byte array, 6 long, 7 boolean. writeValue and readValue mirror each other and recurse
 * for containers, so nested values share one stream. readValue asks the subclass's createEntity
 * for the object that an entity payload is loaded into.
 */
package serialization;

import com.garlevel.diamond.view.CoordinateRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* This class knows how to serialize and deserialize entities.
*/
public abstract class ValueSerializer {

    /**
    * Writes the object value to the specified byte array stream.
    */
    public static void writeValue(Object value, ByteArrayOutputStream out) throws IOException {
        // Wrapping out anew on each call works because DataOutputStream writes straight through
        // without buffering, so bytes from nested calls land in order.
        DataOutputStream dout = new DataOutputStream(out);

        if (value instanceof CoordinateRecord) {
            // A binary entity.
            dout.writeByte(4);
            String type = value.getClass().getName();
            // The entity id is always 0, which DefaultSerializer.createEntity maps back to a
            // CoordinateRecord.
            dout.writeInt(0);
            byte[] data = ((CoordinateRecord)value).toBytes();
            // The length prefix lets readValue allocate the exact buffer before reading the bytes.
            dout.writeInt(data.length);
            dout.write(data);
        } else if (value instanceof String) {
            // UTF-8 String.
            dout.writeByte(1);
            // writeUTF uses a two-byte length, so a string whose encoding exceeds 65535 bytes
            // throws UTFDataFormatException.
            dout.writeUTF((String)value);
        } else if (value instanceof Integer) {
            // int
            dout.writeByte(0);
            dout.writeInt(((Integer)value).intValue());
        } else if (value instanceof Long) {
            // long
            dout.writeByte(6);
            dout.writeLong(((Long)value).longValue());
        } else if (value instanceof Vector) {
            // Vector.
            Vector vector = (Vector)value;
            dout.writeByte(2);
            // The count precedes the elements so the reader knows how many nested values to read.
            // For a Vector holding 1 and "a", the bytes are tag 2 and count 2, then tag 0 with 1
            // and tag 1 with "a".
            dout.writeInt(vector.size());
            for (int i = 0; i < vector.size(); i++) {
                writeValue(vector.elementAt(i), out);
            }
        } else if (value instanceof Hashtable) {
            // Hashtable.
            dout.writeByte(3);
            Hashtable hashtable = (Hashtable)value;
            dout.writeInt(hashtable.size());
            // Key order follows the Hashtable's enumeration; the reader rebuilds the table with
            // put, so the order does not matter.
            Enumeration enumeration = hashtable.keys();
            while (enumeration.hasMoreElements()) {
                Object childKey = enumeration.nextElement();
                Object childValue = hashtable.get(childKey);
                writeValue(childKey, out);
                writeValue(childValue, out);
            }
        } else if (value instanceof byte[]) {
            // Byte array
            byte[] array = (byte[])value;
            dout.writeByte(5);
            dout.writeInt(array.length);
            dout.write(array, 0, array.length);
        } else if (value instanceof Boolean) {
            // boolean
            dout.writeByte(7);
            dout.writeBoolean(((Boolean)value).booleanValue());
        } else {
            // A type not listed, including null, has no tag; it fails here instead of leaving a
            // count with a missing value.
            throw new IOException("cannot write " + value);
        }
    }

    /**
    * Reads the next value from the stream.
    */
    public static Object readValue(ByteArrayInputStream in, ValueSerializer serializer) throws IOException {
        Object ret = new Object();
        // DataInputStream reads directly from in, so each nested call continues where the previous
        // one stopped.
        DataInputStream din = new DataInputStream(in);
        byte valueType = din.readByte();
        switch (valueType) {
            case 0: { // int
                ret = new Integer(din.readInt());
                break;
            }
            case 6: { // long
                ret = new Long(din.readLong());
                break;
            }
            case 1: { // String
                ret = din.readUTF();
                break;
            }
            case 2: { // Vector
                int size = din.readInt();
                // The size read becomes the initial capacity; a negative count makes the Vector
                // constructor throw IllegalArgumentException.
                Vector vector = new Vector(size);
                for (int i = 0; i < size; i++) {
                    vector.addElement(readValue(in, serializer));
                }
                ret = vector;
                break;
            }
            case 3: { // Hashtable
                int size = din.readInt();
                Hashtable hashtable = new Hashtable(size);
                for (int i = 0; i < size; i++) {
                    Object key = readValue(in, serializer);
                    Object value = readValue(in, serializer);
                    hashtable.put(key, value);
                }
                ret = hashtable;
                break;
            }
            case 4: { // Binary entity
                int id = din.readInt();
                // The entity is created before its payload is read. If createEntity returns null
                // for the id, the cast that follows throws NullPointerException.
                ret = serializer.createEntity(id);
                int size = din.readInt();
                byte[] data = new byte[size];
                din.read(data);
                ((CoordinateRecord)ret).fromBytes(data);
                break;
            }
            case 5: { // byte array.
                int size = din.readInt();
                byte[] array = new byte[size];
                din.read(array);
                ret = array;
                break;
            }
            case 7: { // boolean
                ret = new Boolean(din.readBoolean());
                break;
            }
        }
        // An unknown tag reads nothing more and returns the plain Object created at the start.
        return ret;
    }

    /**
    * Creates a new entity for the given type id.
    */
    public abstract CoordinateRecord createEntity(int id);
}

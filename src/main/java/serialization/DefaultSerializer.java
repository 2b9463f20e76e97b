/*
 * Entity factory used by ValueSerializer.readValue: id 0, the id writeValue always writes, yields
 * a new CoordinateRecord, and any other id returns null. getInstance lazily shares one serializer.
 */
package serialization;

import com.garlevel.diamond.view.CoordinateRecord;

/**
* This class knows how to serialize and deserialize entities.
*/
public final class DefaultSerializer extends ValueSerializer {

    private static DefaultSerializer instance;

    public static DefaultSerializer getInstance() {
        if (instance == null) {
            instance = new DefaultSerializer();
        }
        return instance;
    }

    public final CoordinateRecord createEntity(int id) {
        switch (id) {
            case 0:
                return new CoordinateRecord();
            
        }
        return null;
    }
}

/*
 * Lazily builds one shared instance on the first getInstance call and returns that same instance
 * afterwards.
 */
package geometry;

public final class SingletonHolder {

    private static SingletonHolder instance;

    private SingletonHolder() {
    }

    public static SingletonHolder getInstance() {
        if (instance == null) {
            instance = new SingletonHolder();
        }
        return instance;
    }
}

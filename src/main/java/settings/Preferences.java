package settings;

/**
 * Settings kept for the whole run: the "liked" count read from the record store of that name.
 */
public class Preferences
{
	/**
	 * Static, so every reader shares one count for the run; it starts at 0.
	 */
	public static int likes;
}

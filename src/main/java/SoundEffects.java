import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * StaticClass that is responsible for playing all of the sound effects in the game.  If any additional sound effects need to
 * be played in the game, this class is where they should be added.
 *
 */
public class SoundEffects {

	// Various different sound effects used in the game.
	public static int KICK_SOUND = 0;
	/**
	 * Each constant indexes clip and must stay below its length of 5.
	 */
	public static int SLIP_SOUND = 1;
	public static int FALL_SOUND = 2;
	public static int CHEER_SOUND = 3;
	public static int WHISTLE_SOUND = 4;

	/** If true, sound is enabled, else false. */
	private static boolean soundEnabled;

	/** Array of sound objects used to hold the various sounds. */
	private static AudioClip clip[];

	// private constructor since this is a static class
	private SoundEffects() { }

	/**
	 * Initializes the value of soundEnabled to true and then loads the sound files.
	 */
	public static void init() {

		// Every init call turns sound back on.
		soundEnabled = true;

		// Paths resolve against the working directory, so the data folder must sit where the game
		// is launched.
		String url_string = "file:" + System.getProperty("user.dir") + "/data/audio/";
		clip = new AudioClip[5];

	   try {
		   // Get the URLs to the sounds and init them
		   clip[KICK_SOUND] = Applet.newAudioClip(new URL(url_string + "cartoonhammer.wav"));
		   clip[SLIP_SOUND] = Applet.newAudioClip(new URL(url_string + "cartoonsplit.wav"));
		   clip[FALL_SOUND] = Applet.newAudioClip(new URL(url_string + "fall2.wav"));
		   clip[CHEER_SOUND] = Applet.newAudioClip(new URL(url_string + "crowdcheersmall.wav"));
		   clip[WHISTLE_SOUND] = Applet.newAudioClip(new URL(url_string + "whistleshort.wav"));

		}
		catch(MalformedURLException e){
			System.err.println(e.getMessage());
		}
	}

	/**
	 * Plays the given sound once through.
	 * @param index the sound to play.
	 */
	public static void play(int index){
		// When sound is off this does nothing; index should be one of the constants above.
		if (soundEnabled){
			clip[index].play();
		}
	}

	/**
	 * Returns soundEnabled.
	 * @return true if sound is enabled, otherwise false.
	 */
	public static boolean enabled() {
		return soundEnabled;
	}

	/**
	* Toggles sound on or off.
	*/
  public static void toggleSound(){
	   // Only the flag flips; a clip already looping, such as a fight song, keeps playing.
	   soundEnabled = !soundEnabled;
	}

}

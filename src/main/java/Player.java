/*
 * Models one team's runner as a Sprite: its score, team name, status code, the frames that animate
 * it and a looping fight song. The constructor loads every image and the song from files numbered
 * by playerNum. The frame methods and the pose methods (kick, spring_forward, fall_back) change
 * current_image and x or y, and Sprite.drawMe paints the result. returnToHomePosition resets the
 * animation counters and the position, and setDefaults also clears the score.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public class Player extends Sprite {
   //player stats
   private int score = 0;

   //player sprites
   private ImageIcon running_sequence[];
	private ImageIcon standing_image;
	private ImageIcon kicking_image;
	private ImageIcon intercepting_sequence[];
	private ImageIcon fall_back;
	private ImageIcon fall_front;

   //your team name
   private String team_name;

   //current status
   private int current_status;

   //current frame we're on
   private int running_frame;

   //player song
   private AudioClip fight_song;

   //possible player states
   public final static int STANDING = 0;
   /**
    * Status codes held in current_status; this class sets only STANDING, RUNNING_IN_PLACE,
    * SPRING_FORWARD and FALL_BACK itself, and setStatus accepts any int.
    */
   public final static int RUNNING = 1;
   public final static int DUCK_FLYING = 2;
   public final static int DUCK_LANDED = 3;
   public final static int TOUCHDOWN = 4;
   public final static int SPRING_FORWARD = 5;
   public final static int FALL_BACK = 6;
   public final static int RUNNING_IN_PLACE = 7;
   public final static int BEFORE_INTERCEPTION = 8;
   public final static int AFTER_INTERCEPTION = 9;

   public Player(int playerNum, String team_name) {
      this.team_name = team_name;
      current_status = STANDING;
      running_frame = 0;

      //load appropriate images
      running_sequence = new ImageIcon[4];
      intercepting_sequence = new ImageIcon[4];
      // File names embed playerNum, e.g. playerNum 1 gives standing1.gif, running1_0.gif through
      // running1_3.gif and interception1_0.gif through interception1_3.gif.
      standing_image = new ImageIcon("data/images/standing" + String.valueOf(playerNum) + ".gif");
      for (int i = 0; i < 4; i++) {
         running_sequence[i] = new ImageIcon("data/images/running" + String.valueOf(playerNum) + "_" + String.valueOf(i) + ".gif");
         intercepting_sequence[i] = new ImageIcon("data/images/interception" + String.valueOf(playerNum) + "_" + String.valueOf(i) + ".gif");
      }
      kicking_image = new ImageIcon("data/images/kicking" + String.valueOf(playerNum) + ".gif");
      fall_front = new ImageIcon("data/images/fall_front" + String.valueOf(playerNum) + ".gif");
      fall_back = new ImageIcon("data/images/fall_back" + String.valueOf(playerNum) + ".gif");
      current_image = standing_image;

      // The song is read from the audio folder under the working directory, so the game must be
      // started from the folder that holds data.
      try {
   		// Get the URL to the fight song and init it
   		fight_song = Applet.newAudioClip(new URL("file:" + System.getProperty("user.dir") + "/data/audio/fight_song" + String.valueOf(playerNum) + ".wav"));
   	}
   	catch(MalformedURLException e){
   		System.err.println(e.getMessage());
   	}

   }

   public void setDefaults(int game_mode, int field_width) {
      score = 0;
      returnToHomePosition(game_mode, field_width);
   }

   /**
    * In math mode the runner runs in place, in regular mode it stands; frameMod and running_frame
    * reset so the next animation starts from frame 0.
    */
   public void returnToHomePosition(int game_mode, int field_width) {
      frameMod = 0;
      if(game_mode == DuckPunt.MATH_MODE)
         current_status = RUNNING_IN_PLACE;
      else
         current_status = STANDING;

      current_image = standing_image;
      running_frame = 0;

      // x is the sprite's centre, so this puts the player mid-field; y -3 draws it three pixels
      // below the top of the grass.
      x = field_width / 2;
      y = -3;
   }

   //place user to position the interceptor
   public void prepareToIntercept(int x) {
      frameMod = 0;
      running_frame = 0;
      // Shows the first running frame at once, since the counters were just reset.
      current_image = running_sequence[running_frame];
      this.x = x;
      y = -3;
   }

   public void advanceFrame(boolean doMoveHorizontally) {
      // The post-increment means the image changes on every third call: calls 0, 3 and 6 show
      // frames 0, 1 and 2, and the fifth change wraps back to frame 0.
      if (frameMod++ % 3 == 0) {
         current_image = running_sequence[running_frame % 4];
         running_frame++;
      }
      // Moves 25 pixels toward smaller x on each call, not only when the image changes.
      if (doMoveHorizontally)
         x -= 25;
   }

   public void advanceFrame_carryingDuck() {
      if (frameMod++ % 3 == 0) {
         current_image = intercepting_sequence[running_frame % 4];
         running_frame++;
      }
      x -= 25;
   }

   public int getScore() {
      return score;
   }

   public void incrementScore(int amount) {
      score += amount;
   }

   public String getName() {
      return team_name;
   }

   public void setStatus(int status_code) {
      current_status = status_code;
   }

   public int getStatus() {
      return current_status;
   }

   public void kick() {
      current_image = kicking_image;
   }

   public void spring_forward() {
      current_status = SPRING_FORWARD;
      current_image = fall_front;
      // Jumps 100 pixels toward larger x, unlike the running methods, and drops the sprite ten
      // pixels into the grass.
      x += 100;
      y = -10;
   }

   public void fall_back() {
      current_status = FALL_BACK;
      current_image = fall_back;
      y = -10;
   }

   public void fadeAway(int dx) {
      x -= dx;
   }

   public void playSong() {
      // Loops only while sound is on; stopSong stops the clip whether or not sound is on.
      if(SoundEffects.enabled())
         fight_song.loop();
   }

   public void stopSong() {
      fight_song.stop();
   }
}

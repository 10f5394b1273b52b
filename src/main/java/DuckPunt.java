import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.UIManager;

/** * A simple animation program Duck Punt.
*  It's a little like Duck Hunt, but with a kicking game theme instead of a shooting game theme.
*
*/

public class DuckPunt  extends JPanel implements MouseListener, KeyListener
{
   Timer timer;
   Player[] player;									// 2 players: red and blue
   Duck duck;										// the duck is a sprite

   int clock;										// the game clock
   private int step_val;							// the number of pixels between each frame
   int yardage_when_kicked = 0;						// yardage at the moment of the kick
   Color bluePlayerColor = new Color(62, 101, 178);
   Color redPlayerColor = new Color(198, 5, 60);	// this color is used throughout the application
	
   static final int delay = 100; 					// the default delay is 100 milliseconds (1/10 of a second)
   static final int GAME_LENGTH = 60;				// the default (or terminal) game clock value

   public int current_player;						// the integer 0 or 1. denotes whose turn it is.
   public int window_width;							// the current width of the game (changes when maximized)
   public int window_height;						// the current height of the game (changes when maximized)

   public int game_mode;							// this is used in keyPressed() to call the appropriate method
   public MathProblem math;							// used in the "Math Mode" of DuckPunt
   private long timestampOfLastKeyPress;			// used to ignore rapidly repeated key presses
   private static final long KEY_REPEAT_THRESHOLD = 10;	// this threshold is measured in milliseconds
   public final int grass_depth = 75;
   public static final int pixelsToYard = 100;
   public static final int MATH_MODE = 0;
   public static final int SIMPLE_MODE = 1;

   /** Sets up the animation timer, the players, the duck and the sounds.
   */
   public DuckPunt(){
      SplashScreen screen = new SplashScreen();

      math = new MathProblem();

      timer = new Timer(delay, new ActionListener()
      {
         public void actionPerformed(ActionEvent event)
         {
            // Positive while the duck is still ahead of the runner, negative once the runner has
            // passed it.
            int distance_to_duck = duck.getX() - player[current_player].getX();

            switch (player[current_player].getStatus()){
               case Player.RUNNING:
                  duck.moveRelativeToPlayer();
                  player[current_player].advanceFrame(duck.willBeIntercepted());
					
                  if(game_mode == MATH_MODE){
                     // Too small an answer kicks early, up to 300 pixels short, and always ends in
                     // a fall.
                     if((math.getRelativeAnswer() < 0) && (distance_to_duck < 300)){	// too short
                        player[current_player].kick();
                        makePlayerFallOnBack();
                     }else if((math.getRelativeAnswer() == 0) && (distance_to_duck < 100)){
                        player[current_player].kick();
                        setupPunt(distance_to_duck, 200);
                     }
                  }
                  // The runner has passed the duck by 50 pixels: no click came in regular mode, or
                  // the answer was too large in math mode.
                  if ( (distance_to_duck < -50)
                     && (   (game_mode == SIMPLE_MODE)
                         || ((game_mode == MATH_MODE)&&(math.getRelativeAnswer() > 0)) ) ){
                     SoundEffects.play(SoundEffects.FALL_SOUND);  // you had to kick!
                     player[current_player].spring_forward();
                  }
                  break;
               case Player.BEFORE_INTERCEPTION:
                  player[ (current_player+1) % 2 ].advanceFrame(true);// the other player
                  // isReadyToIntercept counts down on every call, so it is called exactly once per
                  // tick here.
                  if (duck.isReadyToIntercept() ){
                     SoundEffects.play(SoundEffects.WHISTLE_SOUND);
                     player[current_player].setStatus(Player.AFTER_INTERCEPTION);
                     break;
                  }
                  // otherwise flow into the step where the duck is still flying
               case Player.DUCK_FLYING:
                  player[current_player].fadeAway(step_val);

                  if (duck.isAlmostReadyToIntercept()){
                     SoundEffects.play(SoundEffects.CHEER_SOUND);       // useful to know when other person is about to intercept
                     player[current_player].setStatus(Player.BEFORE_INTERCEPTION);
                  }
                  // animate() is false once the duck reaches its target yardage; the timer stops
                  // and a click continues.
                  if (!duck.animate() ){
                     player[current_player].setStatus(Player.DUCK_LANDED);
                     timer.stop();
                  }
                  break;
               case Player.RUNNING_IN_PLACE:
                  player[current_player].advanceFrame(duck.willBeIntercepted());
                  break;
               case Player.AFTER_INTERCEPTION:
                  player[ (current_player+1) % 2 ].advanceFrame_carryingDuck();

                  // The carrier has left past the left edge; possession changes, so the yardage is
                  // mirrored, e.g. 30 yards to goal becomes 70 for the other player.
                  if (player[ (current_player+1) % 2 ].getX() < -100){	// time to go home!
                     duck.setYardage(DuckPunt.pixelsToYard - duck.getYardage());
                     switchPlayers();
                     returnToHomePosition();
                     decrementClockAndRepaint();
                  }
                  break;
               default:
                  // DO NOTHING
            }
            repaint();
         }
      });
     
      // Fire at once and merge queued ticks if painting falls behind.
      timer.setInitialDelay(0);
      timer.setCoalesce(true);

      addMouseListener(this);

      initializeVariables(screen);
   }


   private void initializeVariables(SplashScreen screen){
      window_width = 799;		// this is the preferred window width.
      window_height = 500;		// this is the preferred window height.
      setPreferredSize(new Dimension(window_width, window_height));

      timestampOfLastKeyPress =0;

      // Pixels per frame for the runner and the duck; the duck reads it only in its constructor,
      // so it has to be set before the duck is created.
      step_val = 25;

      player = new Player[2];			// initialize the players
      player[0] = new Player(0, "ROJO");
      player[1] = new Player(1, "AZUL");

      duck = new Duck(step_val);		// initialize the shared duck

      SoundEffects.init();

      screen.closeAfterAppropriateTimeout(3000);	// close after three seconds
      setDefaults(0);					// the first player takes the first turn

      // Applies only to the first turn, since returnToHomePosition sets a new x for later turns.
      duck.padForBeginners(500);		// pad the starting ducks' position for beginners
   }
   
   
   private void setDefaults(int current_player){

      game_mode  = SIMPLE_MODE;
      timer.setDelay(delay);
      duck.setYardage(90);
      clock = GAME_LENGTH;
      this.current_player = current_player;

      Object[] options = {"Math Mode", "Regular Mode"};
      // Option index 0 is "Math Mode" and equals MATH_MODE; closing the dialog returns -1 and
      // keeps regular mode.
      if(JOptionPane.showOptionDialog(this, "You can choose either \"Math Mode\" or \"Regular Mode\"",
		                            "Welcome to DUCK PUNT",
		                            JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE,
		                             null, options, options[1]) == MATH_MODE){
					game_mode = MATH_MODE;
					// Math mode starts the timer immediately; regular mode waits for the first
					// click.
					timer.start();
		}

		// set the defaults for an entire game
      player[0].setDefaults(game_mode, window_width);
      player[1].setDefaults(game_mode, window_width);
	   duck.returnToHomePosition(current_player, window_width);

      player[current_player].playSong();
   }
   
   
   /** Draw the screen images for the game.
   */
   public void paintComponent(Graphics g)
   {
      // Other methods use the size from the most recent paint.
      window_width = getWidth();
      window_height = getHeight();
      int panelHeightMinusGrass = window_height - grass_depth;

		// blue sky
      g.setColor(new Color(185, 220, 247));
      g.fillRect(0, 0, window_width, panelHeightMinusGrass);
		
		// green ground
      g.setColor(new Color(10, 162, 114));
      g.fillRect(0, panelHeightMinusGrass, window_width, window_height);

      displayGridYardage(g, panelHeightMinusGrass);

      g.setFont(new Font("SansSerif", Font.BOLD, 20));
      g.setColor(Color.black);

      String clock_text = "TIME: " + String.valueOf(clock);
      g.drawString(clock_text, (window_width-g.getFontMetrics().stringWidth(clock_text))/2, 20);

      g.setFont(new Font("SansSerif", Font.BOLD, 15));
      g.setColor(Color.black);

      String yards_text = "YARDS TO GOAL: " + String.valueOf(duck.getYardage());
      g.drawString(yards_text, (window_width-g.getFontMetrics().stringWidth(yards_text))/2, 40);
      
      if (clock > 0){		// don't display the players or the ducks if the game is over
         player[current_player].drawMe(this,g);
         // the duck is not drawn while it is being carried
         if (player[current_player].getStatus() != Player.AFTER_INTERCEPTION)
            duck.drawMe(this,g);
         if ((player[current_player].getStatus() == Player.BEFORE_INTERCEPTION)
            || (player[current_player].getStatus() == Player.AFTER_INTERCEPTION)){
            player[ (current_player+1)%2 ].drawMe(this,g);
         }
         displayTextMessage(g);
      }
      g.setFont(new Font("SansSerif", Font.BOLD, 30));
      g.setColor(redPlayerColor);
      g.drawString(player[0].getName() + ": " + String.valueOf(player[0].getScore()),
			        10,
                   30);
      g.setColor(bluePlayerColor);
      String blue_score_text = player[1].getName() + ": " + String.valueOf(player[1].getScore());
      g.drawString(blue_score_text,
			        window_width - 10 - g.getFontMetrics().stringWidth(blue_score_text),
			        30);
   }
	
   /* A method that is used mainly for displaying the text messages that indicate the status of the player's kicking.
   */
   private void displayTextMessage(Graphics g){
      String main_message = "", sub_message = "";
      String font_name = "SansSerif";
      if (game_mode == MATH_MODE)
         font_name = "Monospaced";

      Font large_font = new Font(font_name, Font.BOLD, 30);
      Font small_font = new Font(font_name, Font.PLAIN, 15);

      if (current_player == 0)
         g.setColor(redPlayerColor);
      else
         g.setColor(bluePlayerColor);

      switch(player[current_player].getStatus()){
         case Player.SPRING_FORWARD:
         case Player.FALL_BACK:
            if (game_mode == MATH_MODE)
               main_message = "Sorry, the correct answer is:";
            else
               main_message = "WHOOPS!";
            // Stops the timer from inside painting, so a click is needed to go on.
            timer.stop();
            sub_message = "CLICK TO CONTINUE";
            break;
         case Player.DUCK_LANDED:
            if (duck.getYardage() <= 0){
            	main_message = "TOUCHDOWN!";
               // Scoring happens here, during painting; moving to TOUCHDOWN keeps the six points
               // from being added again on the next repaint.
               player[current_player].incrementScore(6);
               player[current_player].setStatus(Player.TOUCHDOWN);
               SoundEffects.play(SoundEffects.CHEER_SOUND);
            }else
            	main_message = String.valueOf(duck.getPuntLength()) + " YARD PUNT!";
            sub_message = "CLICK TO CONTINUE";
            break;
         case Player.AFTER_INTERCEPTION:
         case Player.BEFORE_INTERCEPTION:
            main_message = "INTERCEPTION!";
            break;
         case Player.RUNNING_IN_PLACE:
         case Player.RUNNING:
            if (game_mode == MATH_MODE)
               main_message = math.getProblemText();
            else{
				main_message = "CLICK TO RUN";
				sub_message = "CLICK TO PUNT";
				// In regular mode the punt hint is the large line and the run hint the small one.
				Font swap_font = large_font;
				large_font = small_font;
				small_font = swap_font;
			}
            break;
         case Player.STANDING:
            if (game_mode == SIMPLE_MODE){
				main_message = "CLICK TO RUN";
				sub_message = "CLICK TO PUNT";
			}
            break;
         default:
            main_message = "";
            sub_message = "";
      }

      g.setFont(large_font);
      int message_x = (window_width - g.getFontMetrics().stringWidth(main_message))/2;
      int message_y = window_height/3;
      g.drawString(main_message, message_x, message_y);
		
      if (game_mode == MATH_MODE){
         switch (player[current_player].getStatus()){
            case Player.RUNNING_IN_PLACE:
            case Player.RUNNING:
               // Puts the typed answer right after the centred problem text: its start (w - t)/2
               // plus its width t.
               int response_x = (window_width + g.getFontMetrics().stringWidth(main_message))/2;
               g.setColor(Color.white);
               g.drawString(math.getUserResponseText(), response_x, message_y);
               break;
            case Player.SPRING_FORWARD:
            case Player.FALL_BACK:
               String completeSolution = math.getCompleteSolution();
               int solution_x = (window_width - g.getFontMetrics().stringWidth(completeSolution))/2;
               // Moves the solution down by two thirds of a line.
               message_y = (int) (message_y + (g.getFontMetrics().getHeight()/1.5) );
               g.drawString(completeSolution, solution_x, message_y);
               break;
         }
      }

      // The metrics are still those of the large font; with the usual 30 point font the gap is
      // half a line, and with the swapped 15 point font it is about 1.5 lines.
      int sub_message_y = message_y + (int) (g.getFontMetrics().getHeight()/(large_font.getSize() == 30 ? 2.0 : 0.66) );
      g.setFont(small_font);
      g.drawString( sub_message, (window_width-g.getFontMetrics().stringWidth(sub_message))/2, sub_message_y);
   }  /* close private void displayTextMessage(Graphics g) */

   /** This method draws the small vertical and numeric labels on the yard line
   */
   private void displayGridYardage(Graphics g, final int y){

      g.setColor(Color.white);
      g.setFont(new Font("SansSerif", Font.BOLD, 30));

      int yardage_shown;
      // While the duck is airborne, landed or being intercepted, the grid stays anchored at the
      // kick yardage and scrolls with the duck's x.
      if ( 	(player[current_player].getStatus() == Player.DUCK_FLYING)
            || (player[current_player].getStatus() == Player.AFTER_INTERCEPTION)
            || (player[current_player].getStatus() == Player.BEFORE_INTERCEPTION)
            || (player[current_player].getStatus() == Player.DUCK_LANDED) ){
         if (current_player == 0)
            yardage_shown = pixelsToYard - yardage_when_kicked;
         else
            yardage_shown = yardage_when_kicked;
      }else{
         // Player 0's field is mirrored: 90 yards to goal shows as yard 10.
         if (current_player == 0)
            yardage_shown = pixelsToYard - duck.getYardage();
         else
            yardage_shown = duck.getYardage();
      }

      int grid_x;
      // Puts the shown yard line at the duck's x; for player 1 the picture is mirrored across the
      // window.
      if (current_player == 0)
         grid_x = duck.getX() - yardage_shown*pixelsToYard;
      else
         grid_x = window_width - duck.getX() - yardage_shown*pixelsToYard;

      // 101 yard lines, 100 pixels apart, from one goal to the other.
      for (int i = 0; i<= pixelsToYard; i++, grid_x += pixelsToYard){
         int yard_mark;
         // Labels count up to 50 at midfield and then back down, so i = 60 is marked 40.
         if (i<pixelsToYard/2)
            yard_mark = i;
         else
            yard_mark = pixelsToYard - i;
			
         // Tick every 5 yards, number every 10.
         if ( (yard_mark)%5 == 0)
            g.fillRect(grid_x-4, y, 8, 12);

         if ( (yard_mark)%10 == 0){
            String mark_text = String.valueOf(yard_mark);
            g.drawString(mark_text, grid_x-g.getFontMetrics().stringWidth(mark_text)/2, y + 40);
         }
      }
   }  /* close private void displayGridYardage(Graphics g, final int y) */


   public void makePlayerFallOnBack(){
      SoundEffects.play(SoundEffects.SLIP_SOUND);
      // Paints right away, because the pause below blocks the event thread and a repaint request
      // would not run until it ends.
      Graphics g = getGraphics();
      update(g);
      g.dispose();
      // Input and the timer wait for these 1.5 seconds.
      pause(1500);
      SoundEffects.play(SoundEffects.FALL_SOUND);
      timer.stop();
      player[current_player].fall_back();
      repaint();
   }
	
	
   /** Advances the game according to the current player's status.
   *   Key presses are forwarded here as well.
   */
   public void mousePressed(MouseEvent event){
      if (clock > 0){
         switch (player[current_player].getStatus()){
            case Player.STANDING:
               player[current_player].setStatus(Player.RUNNING);
               timer.setDelay(delay);
               timer.start();
               break;
            case Player.RUNNING:
               // only allow for the kick functionality if in SIMPLE_MODE
				if(game_mode == SIMPLE_MODE){				
					player[current_player].kick();
					int kick_distance = duck.getX() - player[current_player].getX() + 50;
					// The duck may be at most 150 pixels ahead when kicked; any farther and the
					// player falls.
					if (kick_distance > 200)
						makePlayerFallOnBack();
					else	// close if (kick_distance > 200)
						setupPunt(kick_distance, 200);
				}
               break;
            case Player.DUCK_LANDED:
               // do not want to make the duck reset it's yardage
               returnToHomePosition();
               decrementClockAndRepaint();
               break;
            case Player.TOUCHDOWN:
               // A touchdown hands the ball over and restarts at 90 yards.
               switchPlayers();
               duck.setYardage(90);
               returnToHomePosition();
               decrementClockAndRepaint();
               break;
            case Player.SPRING_FORWARD:
            case Player.FALL_BACK:
               // A miss gives the ball away at the mirrored spot, e.g. 20 yards to goal becomes
               // 80.
               duck.setYardage(DuckPunt.pixelsToYard - duck.getYardage());
               switchPlayers();
               returnToHomePosition();
               decrementClockAndRepaint();
               break;
         }
      }
   } //  public void mousePressed(MouseEvent event){


   public void switchPlayers(){
      player[current_player].stopSong();
      // Toggles between 0 and 1.
      current_player = (current_player + 1)%2;
      player[current_player].playSong();
   }

    /** Decrement the game clock, repaint, and check for the end of the game.
    */
   public void decrementClockAndRepaint(){
      clock--;
      repaint();
      // The clock is lowered first, so the turn that brings it to 0 ends the game.
      checkForEndGame();
   }

   public void returnToHomePosition(){	// put the player and the duck back at their starting positions
      player[current_player].returnToHomePosition(game_mode, window_width);
      duck.returnToHomePosition(current_player, window_width);
      // Math mode runs the next attempt on its own with a fresh problem; regular mode waits for a
      // click.
      if(game_mode == MATH_MODE){
         math.makeNewProblem();
         timer.setDelay(delay);
         timer.start();
      }else
         timer.stop();
   }

   public void setupPunt(int kick_distance, int max_distance){
      SoundEffects.play(SoundEffects.KICK_SOUND);
      // Shows the kick before the timer takes over the flight.
      Graphics g = getGraphics();
      update(g);		// repaint immediately
      g.dispose();
		
      // now set up the sprite for the kick animation
      player[current_player].setStatus(Player.DUCK_FLYING);
      if(game_mode == MATH_MODE){
         // The answer is at least 1, so this punt length is always used and no interception is
         // chosen.
         duck.setupPunt(kick_distance, max_distance, math.getAnswer(), window_width);    // the punt length is the answer to the math problem
      }else{	// no specific punt length given--a -1 lets the duck choose one
         duck.setupPunt(kick_distance, max_distance, -1, window_width);
			
         if (duck.willBeIntercepted()){
            player[ (current_player+1)%2 ].prepareToIntercept(window_width);			
         }
      }
      // The grid stays anchored at this yardage while the duck flies.
      yardage_when_kicked = duck.getYardage();
      // The flight runs at twice the frame rate, 50 ms per tick.
      timer.setDelay(delay/2);
   }

   public void checkForEndGame(){
      if(clock <= 0){				// then the game is over
	     // The player who did not win starts the next game; on a draw, player 1 starts.
	     int next_player = 1;	// the player who starts the next game
         player[current_player].stopSong();
      	SoundEffects.play(SoundEffects.CHEER_SOUND);
         timer.stop();
         String s = "IT'S A DRAW!";
         if(player[0].getScore() > player[1].getScore())
            s =  player[0].getName() + " WINS!!";
         if(player[1].getScore() > player[0].getScore()){
            s =  player[1].getName() + " WINS!!";
				next_player = 0;
			}
            
         if(JOptionPane.showOptionDialog(this, s + "  PLAY AGAIN?",
                                          "GAME OVER", JOptionPane.YES_NO_OPTION,
					                          JOptionPane.PLAIN_MESSAGE, null, null, null) == JOptionPane.YES_OPTION){
            setDefaults(next_player);
            repaint();
         }else
            System.exit(0);
      }
   }

   public void mouseEntered(MouseEvent event){}
   public void mouseExited(MouseEvent event){}
   public void mouseClicked(MouseEvent event){}
   public void mouseReleased(MouseEvent event){}

   public void keyPressed(KeyEvent event){
      long currentTimeMillis = System.currentTimeMillis();
      long time_since_last_key = currentTimeMillis-timestampOfLastKeyPress;
      // Updated even when the press is ignored, so a key repeating faster than 50 ms stays ignored
      // until there is a gap.
      timestampOfLastKeyPress = currentTimeMillis;
      // 10*5 = 50 ms.
      if (time_since_last_key < KEY_REPEAT_THRESHOLD*5)
         return;	// ignore key presses that come too quickly
		
      if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
         System.exit(0);
      if (event.getKeyCode() == KeyEvent.VK_F2){
         SoundEffects.toggleSound();
         if (SoundEffects.enabled())
            player[current_player].playSong();
         else
            player[current_player].stopSong();
         return;
      }
      if (clock > 0){
         switch(game_mode){
            case MATH_MODE:
               switch (player[current_player].getStatus()){
                  case Player.RUNNING_IN_PLACE:
                     // Digits go to the math problem; once the answer is complete the runner moves
                     // to RUNNING.
                     if(math.handleKeyStrokes(event))				// if the answer has been entered
						player[current_player].setStatus(Player.RUNNING);
                     break;
                  default:
                     //send the event as though it was a mouse press
                     mousePressed(new MouseEvent(event.getComponent(),
                                                 event.getID(),
											   event.getWhen(),
											   event.getModifiers(),
											   0, 0, 0, false));
               }  // close switch (player[current_player].getStatus())
               break;
            case SIMPLE_MODE:
               mousePressed(new MouseEvent(event.getComponent(),
   		                                   event.getID(),
   							             event.getWhen(),
   							             event.getModifiers(),
   							             0, 0, 0, false));
               break;
            default:
               System.out.println("keyPressed event received; unknown game_mode.");
         }  // close switch(game_mode)
      } // close if (clock > 0)
   }  // close public void keyPressed(KeyEvent event)

   public void keyReleased(KeyEvent event){}
   public void keyTyped(KeyEvent event){}

   /**The duck punt program needs to wait for realtime animation, so I need a pause function
   * @param delay_time amount of time that you wish to delay for.
   */
   public static void pause(long delay_time){
      try{
         // An interruption only shortens the pause.
         Thread.sleep(delay_time);
      }catch(InterruptedException e){System.out.println("pause(): exception caught");}
   }

   public static void main(String args[]){
      try {
          // On failure the default look and feel stays in use.
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }catch(Exception e){}

      JFrame frame = new JFrame("DUCK PUNT");
      frame.addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent event){System.exit(0);}
      });

      frame.setIconImage(new ImageIcon("data/images/duck_small_icon.gif").getImage());
      DuckPunt punt = new DuckPunt();
      frame.getContentPane().add(punt,"Center");
		
      // key presses are received through the frame
      frame.addKeyListener(punt);
		
      frame.pack();
      frame.setVisible(true);
   }
}

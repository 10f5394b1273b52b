import javax.swing.ImageIcon;

/**
 * The Duck sprite in DuckPunt.
 *
 */

public class Duck extends Sprite
{
   private ImageIcon[] sitting_image;
   private ImageIcon[] flying_image;
   private final int flying_frames = 8;

   private float yardage;
   private boolean interception;
   private float radians, radial_increment, y_boost;
   private int punt_length, flyingX, target_yardage;
   private int num_frames_for_intercepter_to_run_before_grabbing_duck;
   private int num_frames_to_fly_before_intercepter_appears;
   private int step_val;
   private float yardage_step_val;

   public Duck(int running_speed)
   {
      x = 900; // this is a temporary location
      y = -5;
      flyingX = x;

      step_val = running_speed;
      // Yards the ball moves per frame; with a running speed of 25 this is 0.25 yards.
      yardage_step_val = step_val/ (float) DuckPunt.pixelsToYard;
      interception = false;
      radians = 0.0f;

      sitting_image = new ImageIcon[2];	//ducks facing left and ducks facing right
      sitting_image[0] = new ImageIcon("data/images/right_duck.gif");
      sitting_image[1] = new ImageIcon("data/images/left_duck.gif");

      flying_image = new ImageIcon[flying_frames];
      for (int i = 0; i < flying_frames; i++)
         flying_image[i] = new ImageIcon("data/images/flying_" + String.valueOf(i) + ".gif");
   }

   /** Sets the yards remaining to the goal.
   */
   public void setYardage(int yardage){
      this.yardage = yardage;
   }

   /** This is for the graphical yard display in DuckPunt.
    */
   public int getYardage(){
      return (int) yardage;
   }

   /** This is a finer grained measurement that keeps track of the actual horizontal location of the ball.
    * The value along the field (locked to the viewport) is the integer value of this function.
    */
   public float getRealYardage(){
      return yardage;
   }

   /** The horizontal location of the ball.
    */
   public int getX()
   {
      return flyingX;
   }

   // needed for displaying the punt length
   public int getPuntLength(){
      return punt_length;
   }

   // true when the current punt is going to be intercepted
   public boolean willBeIntercepted(){
      return interception;
   }

   public boolean isReadyToIntercept(){
      // Counts down on every call and is true only on the call that reaches zero, so it has to be
      // polled once per frame.
      return ( --num_frames_for_intercepter_to_run_before_grabbing_duck == 0);
   }

   /**
    * The countdown only runs while an interception is pending, because the && skips the decrement
    * otherwise.
    */
   public boolean isAlmostReadyToIntercept(){
      return (   interception
             && ( --num_frames_to_fly_before_intercepter_appears == 0 ) );
   }

   public void moveRelativeToPlayer(){
      x -= step_val;
      flyingX = x;
   }

   public void setupPunt(int kick_distance, int max_distance, int punt_length, int intercept_x){
      float peak_height = 30.0f;  // peak height is the --max--
      // Flight height from a downward parabola centred at half the maximum distance; with a
      // maximum of 200, a kick of 100 gives 30, and one 60 or more from the middle gives 0.
      float height = Math.max(0.0f, peak_height  + (kick_distance - max_distance/2)*(kick_distance - max_distance/2) / (-4.0f*(peak_height)) );
      float random1 = (float) Math.random();
      float random2 = (float) Math.random();

      num_frames_for_intercepter_to_run_before_grabbing_duck = 0;
      float intercept_angle=0;
      interception = false;

      if (punt_length > 0){
         this.punt_length = punt_length;
      }else{
         this.punt_length = 2 + (int) (height * random1);
         // Interceptions are only chosen for self-chosen punts: about 30% of the time, more than
         // 30 yards out and longer than 10 yards.
         if ((random2 > 0.7) && (yardage > 30) && (this.punt_length > 10))
            interception = true;
      }
      // Clamped at zero so a punt into the end zone ends the flight at the goal line.
      target_yardage = Math.max(0, getYardage() - this.punt_length);

      y_boost = 100.0f + (max_distance - kick_distance)*(float) (0.5 + Math.random() );

      if (interception){
         num_frames_for_intercepter_to_run_before_grabbing_duck = (intercept_x - x)/step_val;
         // Angle past the peak where sin(angle)*y_boost falls back to 60 pixels; y_boost is at
         // least 100 when the kick is within the maximum, so asin stays in range.
         intercept_angle = (float) ( Math.PI - Math.asin(60.0f/(y_boost)) );
      }

      radians = 0.0f;   //reset the trajectory angle to zero
      // The half sine arc takes 100/step_val*punt_length frames; with a step of 25 and a 20 yard
      // punt that is 80 frames, during which yardage drops by 80*0.25 = 20 yards.
      radial_increment = (float) ((Math.PI/this.punt_length)/(100.0/step_val));

      if (interception){
         // The interceptor has to set off this many frames before the duck reaches the catch
         // angle.
         num_frames_to_fly_before_intercepter_appears = (int) (intercept_angle/radial_increment) -
                                                        num_frames_for_intercepter_to_run_before_grabbing_duck;
         if (num_frames_to_fly_before_intercepter_appears < 1){
            interception = false;
         }
      }
   }

   /** @return true if the animation is still playing, false when the duck hits the ground.
   */
   public boolean animate(){
      radians += radial_increment;
      y = (int) (Math.sin(radians) * y_boost);
      flyingX -= step_val;
      yardage -= yardage_step_val;
      // A random flying frame is picked every fourth call.
      if ((frameMod++)%4 == 0)   // then change the flying frame every four times that this is called
         current_image = flying_image[ (int) (Math.random() * flying_frames) ];

      if (getYardage() > target_yardage) // the ball is still in the air
         return true;
      else
         return false;
   }

   public void returnToHomePosition(int player_index, int window_width){
      // Lands 100 to 499 pixels right of the centre; with a width of 799 that is x = 499 to 898.
      x = 100 + window_width/2 + (int) (400 * Math.random());   // this makes the regeneration a little bit off viewport
      y = -5;
      flyingX = x;
      frameMod = 0;
      interception = false;
      current_image = sitting_image[player_index];
   }

   public void padForBeginners(int padding){
      x += padding;
      flyingX = x;
   }

   public static void say(String s){
      System.out.println(s);
   }
}

/*
 * Checks MathProblem and Duck directly, with no game window. Math problems are drawn 200 times,
 * and each one's answer is rebuilt from its text and typed digit by digit. Duck flights are run
 * frame by frame from fixed yardages. Interception is sampled over 300 rounds, since the duck
 * chooses both the length of its self-chosen punts and whether they are intercepted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

import org.junit.Test;

/** The rules that the jobs rest on: the math answer's digits, and the duck's flight and interception. */
public class RulesTest {

   private static boolean type(MathProblem math, char key) {
      // With key code VK_UNDEFINED, only the key char carries the digit.
      return math.handleKeyStrokes(new KeyEvent(new JPanel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, key));
   }

   @Test
   public void answerIsCompleteAfterItsDigitCountAndComparedWithTheSum() {
      for (int i = 0; i < 200; i++) {
         MathProblem math = new MathProblem();
         // Splitting "a + b = " on spaces gives a, +, b and =, because split drops the trailing
         // empty string.
         String[] problem = math.getProblemText().split(" ");	// "a + b = "
         int answer = Integer.parseInt(problem[0]) + Integer.parseInt(problem[2]);
         assertEquals(answer, math.getAnswer());
         assertTrue(answer >= 1 && answer <= 29);
         // The placeholder is one "?" per digit, padded to two characters.
         assertEquals(answer < 10 ? "? " : "??", math.getUserResponseText());
         String digits = String.valueOf(answer);
         for (int d = 0; d < digits.length(); d++)
            assertEquals(d == digits.length() - 1, type(math, digits.charAt(d)));
         assertEquals(digits, math.getUserResponseText().trim());
         assertEquals(0, math.getRelativeAnswer());
      }
   }

   @Test
   public void flightEndsAtItsTargetAndNeverPastTheGoal() {
      Duck duck = new Duck(25);
      // The second punt would end at -15, but it stops at the goal line, 0.
      int[][] punts = { {90, 25, 65}, {10, 25, 0} };	// yards to goal, punt length, where it lands
      for (int[] punt : punts) {
         // The same duck is reused, so it goes back home before each punt.
         duck.returnToHomePosition(0, 799);
         duck.setYardage(punt[0]);
         duck.setupPunt(100, 200, punt[1], 799);
         // The bound of 4 frames per yard, 100 frames for 25 yards, fails a flight that never
         // ends.
         for (int frames = 0; duck.animate(); frames++)
            assertTrue(frames < 4 * punt[1]);
         assertEquals(punt[2], duck.getYardage());
         assertTrue(duck.getRealYardage() >= 0);
         assertFalse(duck.willBeIntercepted());
      }
   }

   @Test
   public void kickFarFromTheMiddleIsNoLongerThanAPerfectOne() {
      Duck duck = new Duck(25);
      duck.setYardage(90);
      for (int i = 0; i < 20; i++) {
         // Each of the 20 self-chosen punts kicked at 0 is 2 yards long.
         duck.setupPunt(0, 200, -1, 799);
         assertEquals(2, duck.getPuntLength());
      }
   }

   @Test
   public void interceptionIsOnlyChosenForLongSelfChosenPuntsBeyondThirtyYards() {
      Duck duck = new Duck(25);
      boolean intercepted = false;
      for (int i = 0; i < 300; i++) {
         duck.setPosition(449, -5);	// 50 px ahead of a runner at the centre
         duck.setYardage(30);
         duck.setupPunt(100, 200, -1, 799);
         // At 30 yards, no self-chosen punt is intercepted.
         assertFalse(duck.willBeIntercepted());
         duck.setYardage(90);
         duck.setupPunt(100, 200, 40, 799);
         // A punt of fixed length is not intercepted, even from 90 yards.
         assertFalse(duck.willBeIntercepted());
         duck.setupPunt(100, 200, -1, 799);
         if (duck.willBeIntercepted()) {
            intercepted = true;
            assertTrue(duck.getPuntLength() > 10);
         }
      }
      // Across 300 self-chosen punts from 90 yards, at least one must be intercepted.
      assertTrue(intercepted);
   }
}

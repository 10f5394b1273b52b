/*
 * Plays the game end to end. Each test launches DuckPunt.main on its own thread, picks a mode in
 * the welcome dialog, then finds the DUCK PUNT frame and takes its first content component as the
 * panel. Every read or change of game state goes through on, which queues a FutureTask on the
 * Swing event thread and waits for it, so the test never races the game's timer. waitFor polls a
 * condition that way, and waitShown polls the text DebugGraphics logs into the shared drawn
 * buffer. Clicks and keys call the panel's listener methods directly, and close tears the game
 * down after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.DebugGraphics;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** One test a job of the game, each started through DuckPunt.main and played on its own panel. */
public class DuckPuntTest {

   // Every string the panel draws is logged here, so a test reads the messages the game shows.
   private static final ByteArrayOutputStream drawn = new ByteArrayOutputStream();
   static {
      // The log stream is static to DebugGraphics and set once here, so every test's panel writes
      // into the same buffer, which start empties.
      DebugGraphics.setLogStream(new PrintStream(drawn, true));
   }

   /**
    * Stays null until start finds the panel, and close relies on that.
    */
   private DuckPunt punt;

   /** Starts the game as a user does: the splash closes and the mode dialog is answered. */
   private void start(String mode) throws Exception {
      // main runs off the test thread so the test stays free to answer the dialogs it shows.
      new Thread(() -> DuckPunt.main(new String[0])).start();
      // press waits for the dialog to appear; get then waits until the click has been handled on
      // the event thread.
      press("Welcome to DUCK PUNT", mode).get(30, TimeUnit.SECONDS);
      waitFor(() -> frame() != null);
      // The panel must be component 0 of the content pane, or the cast throws.
      punt = on(() -> (DuckPunt) frame().getContentPane().getComponent(0));
      on(() -> {
         // Clearing the buffer before logging starts, in one event-thread task, keeps an earlier
         // test's text from satisfying waitShown.
         drawn.reset();
         punt.setDebugGraphicsOptions(DebugGraphics.LOG_OPTION);
         return null;
      });
   }

   @After
   public void close() throws Exception {
      // If start failed before finding the panel, there is nothing to tear down.
      if (punt != null)
         on(() -> {
            // The timer is stopped first so no tick runs on a game whose window is being disposed.
            punt.timer.stop();
            punt.player[0].stopSong();
            punt.player[1].stopSong();
            // A disposed window no longer shows, so frame() in the next test cannot pick up this
            // one.
            SwingUtilities.getWindowAncestor(punt).dispose();
            return null;
         });
   }

   private static JFrame frame() {
      // getWindows also returns earlier, disposed windows, so isShowing is what filters them out;
      // the first match wins.
      for (Window window : Window.getWindows())
         if (window instanceof JFrame && window.isShowing() && "DUCK PUNT".equals(((JFrame) window).getTitle()))
            return (JFrame) window;
      return null;
   }

   private static JDialog showing(String title) {
      for (Window window : Window.getWindows())
         if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
            return (JDialog) window;
      return null;
   }

   private static JDialog dialog(String title) throws Exception {
      // Waits up to 30 s for the dialog, then reads it again on the event thread.
      waitFor(() -> showing(title) != null);
      return on(() -> showing(title));
   }

   private static <T> List<T> all(Component component, Class<T> type) {
      List<T> found = new ArrayList<>();
      // The search stops descending at a match, so a matching component's own children are not
      // searched.
      if (type.isInstance(component))
         found.add(type.cast(component));
      else if (component instanceof Container)
         for (Component child : ((Container) component).getComponents())
            found.addAll(all(child, type));
      return found;
   }

   /** Presses a button of the showing dialog; the returned task ends once the press is handled. */
   private static FutureTask<Object> press(String title, String label) throws Exception {
      JDialog shown = dialog(title);
      // The press is queued rather than awaited because a handler that opens another modal dialog
      // does not return until that one is answered; the game-over test relies on this.
      return later(() -> {
         // Every button with exactly that label is clicked; if none matches, the task still
         // completes without a click.
         for (AbstractButton button : all(shown, AbstractButton.class))
            if (label.equals(button.getText()))
               button.doClick();
         return null;
      });
   }

   private static <T> FutureTask<T> later(Callable<T> task) {
      FutureTask<T> future = new FutureTask<>(task);
      // A FutureTask is a Runnable, so the event thread runs it, and any exception it throws comes
      // back from get wrapped in an ExecutionException.
      SwingUtilities.invokeLater(future);
      return future;
   }

   /** Runs the task on the event thread, where the game's timer runs too. */
   private static <T> T on(Callable<T> task) throws Exception {
      // Calling this from the event thread would wait out the 30 s, because the queued task cannot
      // run until the current one ends.
      return later(task).get(30, TimeUnit.SECONDS);
   }

   private static void waitFor(Callable<Boolean> condition) throws Exception {
      long end = System.currentTimeMillis() + 30000;
      // Each check runs on the event thread, so a condition such as distance() <= 34 && click()
      // clicks in the same task that saw the distance, before the game can move.
      while (!on(condition)) {
         if (System.currentTimeMillis() > end)
            fail("timed out");
         Thread.sleep(20);
      }
   }

   private void waitShown(String message) throws Exception {
      // DebugGraphics logs drawn strings in double quotes, so the message is matched with its
      // quotes.
      waitFor(() -> drawn.toString().contains("\"" + message + "\""));
   }

   /** A click on the panel; call it on the event thread. */
   private boolean click() {
      // A single press at (400, 250) with no modifiers. It returns true so it can end an && chain
      // inside waitFor.
      punt.mousePressed(new MouseEvent(punt, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 400, 250, 1, false));
      return true;
   }

   private void key(int code, char keyChar) throws Exception {
      Thread.sleep(60);	// the game ignores a key pressed within 50 ms of the last one
      on(() -> {
         punt.keyPressed(new KeyEvent(punt, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, keyChar));
         return null;
      });
   }

   private void type(String digits) throws Exception {
      // Each digit serves as both key code and key char, since VK_0 to VK_9 share the values of
      // '0' to '9'.
      for (char digit : digits.toCharArray())
         key(digit, digit);
   }

   private int status() {
      return punt.player[punt.current_player].getStatus();
   }

   /** Positive while the duck is ahead of the runner. */
   private int distance() {
      return punt.duck.getX() - punt.player[punt.current_player].getX();
   }

   private void assertTurn(int player, int yards, int clock) throws Exception {
      // Each value is read in its own event-thread task.
      assertEquals(player, (int) on(() -> punt.current_player));
      assertEquals(yards, (int) on(() -> punt.duck.getYardage()));
      assertEquals(clock, (int) on(() -> punt.clock));
   }

   @Test
   public void startsInRegularModeWithRojoStanding() throws Exception {
      start("Regular Mode");
      assertTurn(0, 90, 60);
      assertEquals(Player.STANDING, (int) on(this::status));
      assertEquals(0, on(() -> punt.player[0].getScore() + punt.player[1].getScore()).intValue());
   }

   @Test
   public void clickRunsAndClickPuntsThenTheSameTeamGoesOn() throws Exception {
      start("Regular Mode");
      // At 30 yards no punt is intercepted, and one kicked 0 to 34 px ahead is 2 to 29 yards long.
      on(() -> { punt.duck.setYardage(30); return click(); });
      assertEquals(Player.RUNNING, (int) on(this::status));
      waitFor(() -> distance() <= 34 && click());
      waitFor(() -> status() == Player.DUCK_LANDED);
      int length = on(() -> punt.duck.getPuntLength());
      // A 12-yard punt, for example, leaves 18 yards; the clock still reads 60 until the next
      // click.
      assertTurn(0, 30 - length, 60);
      waitShown(length + " YARD PUNT!");
      // The click after the message starts the next turn: the same player keeps the ball and the
      // clock drops to 59.
      on(this::click);
      assertTurn(0, 30 - length, 59);
      assertEquals(Player.STANDING, (int) on(this::status));
   }

   @Test
   public void kickingTooEarlyFallsAndHandsOverTheMirroredBall() throws Exception {
      start("Regular Mode");
      on(() -> { punt.duck.setYardage(70); return click(); });
      // Checked in the same task that starts the run, while the duck is still more than 150 px
      // ahead.
      assertTrue(on(() -> distance() > 150 && click()));
      assertEquals(Player.FALL_BACK, (int) on(this::status));
      waitShown("WHOOPS!");
      on(this::click);
      // The ball passes to player 1 at 100 - 70 = 30 yards.
      assertTurn(1, 30, 59);
   }

   @Test
   public void runningPastTheDuckSpringsForwardAndHandsOver() throws Exception {
      start("Regular Mode");
      on(this::click);
      waitFor(() -> status() == Player.SPRING_FORWARD);
      waitShown("WHOOPS!");
      on(this::click);
      // Without a kick, the runner passes the duck, and player 1 takes over at 100 - 90 = 10
      // yards.
      assertTurn(1, 10, 59);
   }

   @Test
   public void puntReachingTheGoalScoresATouchdown() throws Exception {
      start("Regular Mode");
      on(() -> { punt.duck.setYardage(1); return click(); });
      waitFor(() -> distance() <= 150 && click());
      waitShown("TOUCHDOWN!");
      assertEquals(Player.TOUCHDOWN, (int) on(this::status));
      assertEquals(6, (int) on(() -> punt.player[0].getScore()));
      on(this::click);
      assertTurn(1, 90, 59);
      assertEquals(6, (int) on(() -> punt.player[0].getScore()));
   }

   @Test
   public void interceptedPuntIsCarriedOffByTheOtherTeam() throws Exception {
      start("Regular Mode");
      boolean intercepted = false;
      // About three long punts in ten are chosen for interception; a turn without one is called off.
      for (int attempt = 0; !intercepted && attempt < 60; attempt++) {
         on(() -> { punt.duck.setYardage(90); return click(); });
         waitFor(() -> distance() <= 50 && click());	// a kick near the middle flies highest
         // Whether the punt is intercepted is already known once the kick is made.
         intercepted = on(() -> punt.duck.willBeIntercepted());
         if (!intercepted)
            on(() -> { punt.returnToHomePosition(); return null; });
      }
      assertTrue(intercepted);
      waitFor(() -> status() == Player.BEFORE_INTERCEPTION);
      waitShown("INTERCEPTION!");
      waitFor(() -> status() == Player.AFTER_INTERCEPTION);
      int grabbed = on(() -> punt.duck.getYardage());
      // The catcher is inside the window before the handover.
      assertTrue(on(() -> punt.player[1].getX() < punt.window_width));
      waitFor(() -> punt.current_player == 1);
      // A ball grabbed at 35 yards, for example, gives the other team 65 yards.
      assertTurn(1, 100 - grabbed, 59);
   }

   @Test
   public void mathModePuntsTheTypedAnswer() throws Exception {
      start("Math Mode");
      assertEquals(Player.RUNNING_IN_PLACE, (int) on(this::status));
      String unanswered = on(() -> punt.math.getUserResponseText());
      // A non-digit key neither changes the answer shown nor starts the run.
      key(KeyEvent.VK_X, 'x');
      assertEquals(unanswered, on(() -> punt.math.getUserResponseText()));
      assertEquals(Player.RUNNING_IN_PLACE, (int) on(this::status));

      int answer = on(() -> punt.math.getAnswer());
      type(String.valueOf(answer));
      waitFor(() -> status() == Player.DUCK_LANDED);
      assertEquals(answer, (int) on(() -> punt.duck.getPuntLength()));
      assertTurn(0, 90 - answer, 60);
      waitShown(answer + " YARD PUNT!");

      // Too small an answer: the runner falls on his back and the solution is shown.
      on(this::click);
      String solution = on(() -> punt.math.getCompleteSolution());
      // A zero of the answer's width is always smaller than the answer, which RulesTest keeps at 1
      // or more.
      type(on(() -> punt.math.getNumDigits() == 1 ? "0" : "00"));
      waitFor(() -> status() == Player.FALL_BACK);
      waitShown(solution);
      on(this::click);
      // Player 1 takes over at 100 - (90 - answer) = 10 + answer yards, and the clock reads 58
      // after two finished turns.
      assertTurn(1, 10 + answer, 58);

      // Too large an answer: the runner passes the duck.
      on(() -> {
         // A one-digit answer of 9 would make "9" correct, so the problem is redrawn until it is
         // not 9; two-digit answers are at most 29, so "99" is always too large.
         while (punt.math.getAnswer() == 9)
            punt.math.makeNewProblem();
         return null;
      });
      String next_solution = on(() -> punt.math.getCompleteSolution());
      type(on(() -> punt.math.getNumDigits() == 1 ? "9" : "99"));
      waitFor(() -> status() == Player.SPRING_FORWARD);
      waitShown("Sorry, the correct answer is:");
      waitShown(next_solution);
   }

   @Test
   public void gameOverNamesTheWinnerOrADrawAndYesStartsAgain() throws Exception {
      start("Regular Mode");
      for (int game = 0; game < 2; game++) {
         // In game 0 player 1 gets 6 points against 0; in game 1 it gets none, so the score is
         // tied.
         final int azul_points = 6 - 6 * game;
         on(() -> {
            // With one second left, this turn ends the game.
            punt.clock = 1;
            punt.player[1].incrementScore(azul_points);
            return click();
         });
         waitFor(() -> status() == Player.SPRING_FORWARD);
         // The last click opens the modal GAME OVER dialog and does not return until that dialog
         // is answered, so it is queued and awaited only after both dialogs are pressed.
         FutureTask<Boolean> last_turn = later(this::click);
         JDialog over = dialog("GAME OVER");
         assertEquals(game == 0 ? "AZUL WINS!!  PLAY AGAIN?" : "IT'S A DRAW!  PLAY AGAIN?",
                      on(() -> all(over, JOptionPane.class).get(0).getMessage()));
         press("GAME OVER", "Yes");
         press("Welcome to DUCK PUNT", "Regular Mode");
         last_turn.get(30, TimeUnit.SECONDS);
         // The loser starts the next game; after a draw AZUL does.
         assertTurn(game == 0 ? 0 : 1, 90, 60);
         assertEquals(0, on(() -> punt.player[0].getScore() + punt.player[1].getScore()).intValue());
      }
   }

   @Test
   public void keysActLikeClicksAndF2TogglesSound() throws Exception {
      start("Regular Mode");
      key(KeyEvent.VK_A, 'a');
      assertEquals(Player.RUNNING, (int) on(this::status));
      // A second press within 50 ms is ignored, or it would kick far too early.
      on(() -> { punt.keyPressed(new KeyEvent(punt, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_B, 'b')); return null; });
      assertEquals(Player.RUNNING, (int) on(this::status));

      key(KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
      // F2 changes only the sound setting; the runner keeps running.
      assertFalse(SoundEffects.enabled());
      assertEquals(Player.RUNNING, (int) on(this::status));
      key(KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED);
      assertTrue(SoundEffects.enabled());

      // The duck is still far ahead, so kicking now makes the runner fall back.
      key(KeyEvent.VK_SPACE, ' ');
      assertEquals(Player.FALL_BACK, (int) on(this::status));
   }
}

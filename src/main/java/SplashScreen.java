import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**  A splash screen that is displayed before the game loads. */
class SplashScreen extends JWindow {

   Date timeSplashScreenStarted;

   public SplashScreen() {

      JComponent c =
		   new JLabel(new ImageIcon("data/images/splash.gif")); // Create our image in the form of a label

      getContentPane().add(c, BorderLayout.CENTER); // Add the label to our splash screen
      // pack sizes the window to the label before its size is read for centring.
      pack();
      Dimension screenSize =
		   Toolkit.getDefaultToolkit().getScreenSize(); // Get the screen dimensions
      Dimension labelSize = c.getPreferredSize(); // And we want them compared to the splash screen

      // Centres the window, e.g. screen width 1024 and label width 400 give x 312.
      setLocation(screenSize.width/2 - (labelSize.width/2),
		  screenSize.height/2 - (labelSize.height/2));

      setVisible(true); // Show the image on the screen

      c = null;
      labelSize = null;

      // Start time that closeAfterAppropriateTimeout measures against.
      timeSplashScreenStarted = new Date(); // Mark the time it started
   }
   
   /**
    * Closes the SplashScreen after making it invisible.
    */
   public void close() {
      setVisible(false);
      dispose();
   }
   
	/**
	 * Closes the SplashScreen after the specified (make sure in milliseconds) timeout has elapsed.
	 * @param mSecTimeout miliseconds that we want the splashscreen to last for.
    */
   public void closeAfterAppropriateTimeout(long mSecTimeout) {
       // Elapsed time is rechecked after each DuckPunt.pause(500L) call; a timeout already passed
       // closes at once.
       while ( ( (new Date()).getTime() - timeSplashScreenStarted.getTime()) < mSecTimeout) {
          DuckPunt.pause(500L); // Keep pausing until timer is just about up
       }
       close(); // Then close
   }
}

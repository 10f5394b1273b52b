import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * Base class for the drawable objects in the game.
 */
 public class Sprite {

    /** All sprites have an x,y position. */
    protected int x;
   	protected int y;

    /** Each sprite has a current image to be displayed. */
   	protected ImageIcon current_image;

    /** Frame counter used to pace the animation. */
   	protected int frameMod;
   
   	/** Sets the x and y values of the sprite.
   	 *
   	 *	@param x the x value of sprites new position
   	 *	@param y the y value of sprites new position
   	 */
   	public void setPosition(int x, int y) {
   		this.x = x;
   		this.y = y;
   	}
   
   	/** Sets the y values of the sprite
   	 *
   	 *	@param y the y value of sprites new position
   	 */
   	public void setY(int y) {
   		this.y = y;
   	}
   
   	/** Sets the x values of the sprite
   	 *
   	 *	@param x the x value of sprites new position
   	 */
   	public void setX(int x) {
   		this.x = x;
   	}

    /** Draw the sprite! */
   	public void drawMe(DuckPunt punt, Graphics buff) {
      	// x is the sprite's horizontal centre; when current_player is not 0 it is mirrored, e.g.
      	// width 800 and x 100 draw centred at 700. y rises upward from the top of the grass,
      	// grass_depth pixels above the window bottom.
      	if (punt.current_player == 0)	//flip the image if we're player 2
      		current_image.paintIcon(punt, buff, x - current_image.getIconWidth()/2, (punt.window_height - punt.grass_depth) - getHeight() - y);
   		else
   		   current_image.paintIcon(punt, buff, punt.window_width - x - current_image.getIconWidth()/2, (punt.window_height - punt.grass_depth) - getHeight() - y);
   	}

    /**
     * Follows the current image, so swapping images shifts drawMe's vertical placement.
     */
    public int getHeight() {
   		return current_image.getIconHeight();
   	}

   	public int getWidth() {
   		return current_image.getIconWidth();
   	}

   	public int getX() {
   		return x;
   	}

    public int getY() {
   		return y;
   	}

}

/*
 * Shows a title image centered on a white full-screen canvas until the MIDlet opens the
 * dictionary.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TitleCanvas extends Canvas {
	private Image titleImage;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int imageX = 0;
	private int imageY = 0;
	private DictionaryMIDlet midlet;
	public TitleCanvas(DictionaryMIDlet midlet) {
		this.midlet = midlet;
		try {
			titleImage = Image
					.createImage("/title.png");
		} catch (IOException ioexception) {
		}
		// Set before reading the size so the image is centered on the whole screen.
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		// On a 240-pixel-wide screen a 200-pixel-wide image starts at x 20.
		imageX = screenWidth / 2 - titleImage.getWidth() / 2;
		imageY = screenHeight / 2 - titleImage.getHeight() / 2;
	}

	public final void paint(Graphics g) {

		// The white fill clears the area around the image on each paint.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(titleImage, imageX, imageY, 0);
	}

	/**
	 * Any key goes straight to the dictionary; the timed switch started by startApp then leaves
	 * it open.
	 */
	protected final void keyPressed(int keyCode) {
		midlet.showDictionary();
	}

}

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DictionaryMIDlet extends MIDlet implements CommandListener, Runnable {

	private DictionaryCanvas dictionaryCanvas;
	private TitleCanvas titleCanvas;
	private Display display;	
	private Command backCommand;
	
	/**
	 * Shows the title screen and returns at once; a thread of its own switches to the
	 * dictionary two seconds later. A resume after a pause keeps the screen that was shown.
	 */
	public void startApp() {
		if (display != null)
			return;
		
		backCommand = new Command("Back", Command.BACK, 1); 
		
		display = Display.getDisplay(this);
		titleCanvas = new TitleCanvas(this);
		
		titleCanvas.addCommand(backCommand);
		titleCanvas.setCommandListener(this);
		display.setCurrent(titleCanvas);
		
		new Thread(this).start();
	}

	/**
	 * Waits two seconds, then opens the dictionary unless a key or Back has already left the
	 * title.
	 */
	public void run() {
		try {
			Thread.sleep(2000);
			
		} catch (InterruptedException e) {
		}
		if (display.getCurrent() == titleCanvas)
			showDictionary();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
	
	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand)
      		{ 
      			showDictionary();
      		} 		
	}

    /**
     * Each call builds a new canvas, which starts its own repaint thread and Timer. Earlier
     * canvases are not stopped here.
     */
    public final void showDictionary()
	{
		dictionaryCanvas = new DictionaryCanvas(this);
			
		display.setCurrent(dictionaryCanvas);
	}


}

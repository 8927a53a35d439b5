/*
 * Browses a dictionary stored as per-letter resource files, in which each entry is a word line
 * followed by a definition line. Number keys type a word by multi-tap, and a second after the last
 * key a LookupTask calls search, which reads forward to the first word not sorting below the typed
 * text. Left and right step one entry, crossing files at the ends. dataStream, entryIndex,
 * currentLetter and needsReload together track where the stream sits, and each loadEntry is
 * followed by layoutDefinition, whose image paint crops.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class DictionaryCanvas extends Canvas implements Runnable {
	private Image backgroundImage;
	private Image definitionImage;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Digit of the previous press; the same digit again changes the last letter instead of adding
	 * one, and 0 makes the next digit start a new letter.
	 */
	private int lastKeyCode = 0;
	private int letterIndex = 0;
	/**
	 * Zero-based index of the shown entry in the current file; after loadEntry or search the
	 * stream sits just past this entry's definition line.
	 */
	private int entryIndex = 0;
	private int scrollIndex = 0;
        private String siteName = "www.dictionary.example";
	
		
	/**
	 * One count per letter 'a'..'z', indexed by currentLetter - 97, then one at index 26 for
	 * "/0.dat", where any other currentLetter points. Each must match the number of
	 * word/definition pairs in that file.
	 */
	private int[] entryCounts = { 3, 31, 12, 10, 1, 19, 9, 11, 1, 1, 4, 
			11, 14, 1, 26, 4, 1, 18, 57, 9, 
			12, 1, 15, 1, 1, 1, 1 };
	


	/**
	 * Written into resourcePath at index 1 to pick the file; search sets it to '0' when nothing is
	 * typed.
	 */
	private char currentLetter;

	/**
	 * Rows for keys 2 to 9, indexed by keyCode - KEY_NUM2, which works because the MIDP digit key
	 * codes are consecutive.
	 */
	private char keyLetters[][] = { { 'a', 'b', 'c' },
			{ 'd', 'e', 'f' }, { 'g', 'h', 'i' },		
			{ 'j', 'k', 'l' }, { 'm', 'n', 'o' },
			{ 'p', 'q', 'r', 's' }, { 't', 'u', 'v' },
			{ 'w', 'x', 'y', 'z' } };
	
		
	private Font font;

	private StringBuffer typedText;
	private StringBuffer resourcePath;
	private String currentWord;
	private String currentDefinition;
	private Timer timer;
	/**
	 * Delayed search; every key press cancels it, so a search runs only after a second with no
	 * key.
	 */
	private LookupTask pendingTask;
	private InputStream dataStream;
	/**
	 * When true, loadEntry reopens the file and skips to entryIndex; when false it reads the next
	 * pair from where the stream stands, which only steps forward by one.
	 */
	private boolean needsReload;
	private boolean busy;
	DictionaryMIDlet midlet;
		
	private boolean cursorVisible;	
	private boolean cursorEnabled;	
	private long startTime = 0;
	private long cursorDelay = 500;
	private long blinkInterval = 500;
	private long lastBlinkTime = 0;	

	public DictionaryCanvas(DictionaryMIDlet midlet) {
		scrollIndex = 0;
		currentWord = "";
		currentDefinition = "";
		busy = false;
		this.midlet = midlet;
		
		setFullScreenMode(true);
		

		try {
			backgroundImage = Image.createImage("/background.png");
		} catch (IOException ioexception) {
		}

		screenWidth = getWidth();
		screenHeight = getHeight();
		
		cursorVisible = false;		
		startTime = System.currentTimeMillis();


		
		timer = new Timer();
		pendingTask = new LookupTask(this);
		typedText = new StringBuffer("");
		font = Font.getDefaultFont();
		resourcePath = new StringBuffer("/a.dat");
		currentLetter = 'a';
		needsReload = true;
		loadEntry();
		layoutDefinition();
		
		new Thread(this).start();
	}

     /**
      * Each pass flips the cursor once more than blinkInterval has passed, enables it cursorDelay
      * ms after construction, repaints synchronously and then waits 500 ms.
      */
     public final void run()
      {
      
         for(;;)
         {
	        long now = System.currentTimeMillis();
	          if(lastBlinkTime + blinkInterval < now)
	          {
	              cursorVisible = !cursorVisible;
	              lastBlinkTime = now;
	          }
	          if(!cursorEnabled && startTime + cursorDelay < now)
	          {
	              cursorEnabled = true;
	          }
	          repaint();
	          serviceRepaints();
	          try
	          {
	            synchronized(this)
	              {
		               wait(500L);              
	              }
	          }
	          catch(Exception exception)
	          {
	              exception.printStackTrace();
	          }           
         
         }
         
      }      

	public final void paint(Graphics g) {
		if (busy) {
			g.drawString("Wait....", screenWidth / 2, screenHeight - 3
					* font.getHeight(), 0);
		} else {
			g.setColor(200, 255, 255);
					
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(0, 0, 0);/* Color Hitam */
			g.fillRect(5, (font.getHeight() << 1) - 8, screenWidth - 10, font
					.getHeight()
					+ 5);
			g.setColor(245, 245, 245);/* Warna Silver */
			g.fillRect(6, (font.getHeight() << 1) - 7, screenWidth - 11, font
					.getHeight()
					+ 6);
			// Text wider than the box (screenWidth - 14) loses its last character, so multi-tap
			// cannot grow past the box.
			if (font.stringWidth(typedText.toString()) > screenWidth - 14) {
				deleteLastChar();
			}
			g.setColor(0, 0, 0);/* Warna Hitam */
			g.drawString(typedText.toString(), 8, (font.getHeight() << 1) - 8,
					0);		
					
			if (cursorVisible && cursorEnabled) 
			{	
				int cursorX = 8+g.getFont().stringWidth(typedText.toString());	
				g.drawLine(cursorX, (font.getHeight() << 1) - 8, cursorX, font.getHeight()*3 - 8);
				g.drawLine(cursorX+1, (font.getHeight() << 1) - 8, cursorX+1, font.getHeight()*3 - 8);
				cursorVisible = true;				
			} 			
			
			g.drawString((new StringBuffer()).append(currentWord).append(" :")
		             .toString(), 8, font.getHeight() * 3 + 5,
					0);
		
			Image definitionImg;
			// The definition gets screenHeight - 5 font heights - 19; with height 320 and font
			// height 16 that is 221 pixels, from y 74 to 295, above the footer line at 300. Taller
			// images keep only their top part.
			if (definitionImage.getHeight() > screenHeight
					- font.getHeight() * 5 - 19) {
				definitionImg = Image.createImage(definitionImage, 0, 0,
						definitionImage.getWidth(), screenHeight
								- font.getHeight() * 5 - 19,
						Sprite.TRANS_NONE);
			} else {
				definitionImg = Image.createImage(definitionImage, 0, 0,
						definitionImage.getWidth(), definitionImage.getHeight(),
						Sprite.TRANS_NONE);
			}
				
			g.drawImage(definitionImg, 8, (font.getHeight() << 2) + 10,
					0);
					
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_MEDIUM));
			g.drawLine(0, screenHeight - font.getHeight() - 4, screenWidth - 1,
					screenHeight - font.getHeight() - 4);
				
			g.drawString(" EXIT",0, screenHeight
					- font.getHeight(), 0);
						
			g.drawString("HAPUS ", screenWidth - font.stringWidth("HAPUS "),
					screenHeight - font.getHeight(), 0);
							
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(0xFFFFFF);
			g.drawString(siteName, (screenWidth-g.getFont().stringWidth(siteName))/2, 0, Graphics.TOP|Graphics.LEFT);	
		}
	}

	/**
	 * Wraps currentDefinition into lines fitting screenWidth - 16 pixels and draws them into a new
	 * definitionImage one font height per line, on the same background colour paint uses.
	 */
	private void layoutDefinition() {	
	
		StringBuffer defLine = new StringBuffer("");		
		Vector definitionLines = new Vector();
		// lastBreakIndex is just past the latest space, ';', '.' or final character; lineStart is
		// where the current line begins.
		int lastBreakIndex = 0;
		int lineStart = 0;
		
		for (int k=0; k < currentDefinition.length(); k++) {
			defLine.append(currentDefinition.charAt(k));			
			if (currentDefinition.charAt(k)==' ' || k == (currentDefinition.length()-1) || currentDefinition.charAt(k)== ';'|| currentDefinition.charAt(k)== '.')
				lastBreakIndex = k+1;
				
			// A line is emitted when lineStart through k is too wide or the text ends. For "ab cd"
			// that fits, k=2 sets lastBreakIndex 3, k=4 sets 5 and ends the text, giving one line
			// "ab cd".
			if (font.stringWidth(currentDefinition.substring(lineStart, k+1)) > screenWidth - 16 || k == (currentDefinition.length()-1)){
					// With no break point since the line began, the line is hard-broken here: its
					// last character gives way to '-' unless it ends the text, and starts the next line.
					if (lineStart == lastBreakIndex)
					{
						if (k != (currentDefinition.length()-1))
							defLine.setCharAt(defLine.length()-1, '-');
						lineStart = k;
						// lastBreakIndex becomes k and k steps back, so the loop reads character k
						// again as the first of the new line.
						lastBreakIndex = k--;						
						definitionLines.addElement(defLine.toString());
						
					}
					else
					{
						// Soft break: the line ends after the last break point, and k rewinds so
						// scanning resumes just after it.
						String line = currentDefinition.substring(lineStart, lastBreakIndex);
						definitionLines.addElement(line);							
						lineStart = lastBreakIndex;
						k = lastBreakIndex - 1;						
					}
					defLine.setLength(0);
				}			
		}
		
		definitionImage = Image.createImage(screenWidth - 14, definitionLines
				.size()
				* font.getHeight());
		Graphics newImageGraphics = definitionImage.getGraphics();
		newImageGraphics.setColor(200, 255, 255);/*
								 * Warna Latar Belakang
								 */
		newImageGraphics.fillRect(0, 0, screenWidth - 14, definitionLines
				.size()
				* font.getHeight());
		newImageGraphics.setColor(0);/* Color Hitam */
		newImageGraphics.setFont(font);
		for (int l = 0; l < definitionLines.size(); l++)
			newImageGraphics.drawString((String) definitionLines
					.elementAt(l), 0, l * font.getHeight(), 0);
		
	}

	protected final void keyPressed(int keyCode) {
		pendingTask.cancel();
		cursorVisible = false;		
		if (keyCode == KEY_POUND) {
			midlet.destroyApp(true);
		} else if (keyCode > KEY_NUM1 && keyCode <= KEY_NUM9) {
			// A new digit appends its first letter; the same digit replaces the last letter with
			// the next in its row, wrapping. Pressing 2 four times gives a, b, c, a.
			if (lastKeyCode != keyCode) {
				letterIndex = 0;
			} else {
				letterIndex++;
				if (keyCode != KEY_STAR)
					letterIndex %= keyLetters[keyCode - KEY_NUM2].length;
				typedText.deleteCharAt(typedText.length() - 1);
			}
			typedText.insert(typedText.length(),
					keyLetters[keyCode - KEY_NUM2][letterIndex]);
				
			// On the first letter the file is forced to reopen at entry 0, because search only
			// moves forward from the current position.
			if (typedText.length()==1){
				currentLetter = 'a';
				entryIndex = 0;		
				needsReload=true;
			}
			scrollIndex = 0;
			repaint();
			serviceRepaints();
			// A cancelled TimerTask cannot be scheduled again, so each press makes a new one, run
			// after 1000 ms.
			pendingTask = new LookupTask(this);
			timer.schedule(pendingTask, 1000);
			lastKeyCode = keyCode;
		} else if (keyCode == KEY_NUM1 || keyCode == -7) {
			if (typedText.length() > 0)
				deleteLastChar();
			lastKeyCode = keyCode;
		} else {
			int fileIndex;
							
			if (currentLetter >= 'a' && currentLetter <= 'z')
				fileIndex = currentLetter - 97;
			else
				fileIndex = 26;
					
			int gameAction = getGameAction(keyCode);		
			if (gameAction == RIGHT) {
				// Within a file the next pair is read straight from the stream; after the last
				// entry the next letter's file opens at entry 0, wrapping from 'z' or index 26 to
				// 'a'. From 'b' entry 30 of 31 it goes to 'c' entry 0.
				if (entryIndex < entryCounts[fileIndex] -1) {
					entryIndex++;
					this.needsReload = false;		
				} else {
					if (currentLetter == 'z' || fileIndex == 26)
						currentLetter = 'a';
					else
						currentLetter++;
					entryIndex = 0;					
					this.needsReload = true;					
				}
				loadEntry();				
				layoutDefinition();				
				scrollIndex = 0;
				lastKeyCode = keyCode;
				repaint();
				serviceRepaints();
			} else if (gameAction == LEFT) {
				// The stream only reads forward, so stepping left always reopens the file and
				// skips to entryIndex; before entry 0 it goes to the previous letter's last entry,
				// wrapping from 'a' or index 26 to 'z'.
				if (entryIndex > 0) {
					entryIndex--;
				} else {
					if (currentLetter == 'a' || fileIndex == 26)
						currentLetter = 'z';
					else
						currentLetter--;
					
					if (currentLetter >= 'a' && currentLetter <= 'z')
						fileIndex = currentLetter - 97;
					else
						fileIndex = 26;
						
					entryIndex = entryCounts[fileIndex] - 1;
				}				
				this.needsReload = true;					
				busy = true;
				repaint();
				loadEntry();
				layoutDefinition();
				busy = false;
				scrollIndex = 0;
				repaint();
				serviceRepaints();
				lastKeyCode = keyCode;
			}
			if (gameAction == DOWN) {
				if (currentDefinition.length() > 0)
					lastKeyCode = keyCode;
				repaint();
			} else if (gameAction == UP) {
				scrollIndex = 0;
				lastKeyCode = keyCode;
				repaint();
				serviceRepaints();
			} else if (gameAction == 0) {
				// key without a game action closes the application
				midlet.destroyApp(true);
			} else if (keyCode == -5 || keyCode == -10)
				search();
		}
	}

	/**
	 * Called both from keyPressed and from LookupTask, and both run on the event thread, since
	 * both use the same dataStream and fields.
	 */
	public final void search() {
		letterIndex = 0;
		lastKeyCode = 0;
		busy = true;
		repaint();
		String wordToFind = typedText.toString();
		StringBuffer newLine = new StringBuffer();
		StringBuffer newDefinition = new StringBuffer();
		// Empty text selects "/0.dat"; a first letter other than the open file's selects that
		// letter's file, reopened at entry 0.
		if (wordToFind.length() == 0) {
			currentLetter = '0';
			needsReload = true;
		} else if (currentLetter != wordToFind.charAt(0) ) {
			currentLetter = wordToFind.charAt(0);
			needsReload = true;
		}
		if (needsReload) {	
			entryIndex = 0;
			loadEntry();
			layoutDefinition();
		}			
		int fileIndex;
		
		if (currentLetter >= 'a' && currentLetter <= 'z')
			fileIndex = currentLetter - 97;
		else
			fileIndex = 26;
			
		// The scan runs only when the shown word sorts below the typed text and is not the file's
		// last; comparison is on lowercased char codes, so "bad" < "be" and "cab" > "ca".
		if ((currentWord.toLowerCase().compareTo(wordToFind) < 0) && entryIndex != entryCounts[fileIndex] - 1) {
		
		
			// Each pass reads a word; one still below the text, and not the last, has its
			// definition skipped, otherwise the loop stops with the stream at that word's
			// definition. From "bad" typing "be", reading "bee" stops it.
			while (entryIndex < entryCounts[fileIndex]) {
				entryIndex++;
				newLine.setLength(0);
				try {
					int ch;
					while ((ch = dataStream.read()) != 10)
						newLine.append((char) ch);					
					if (newLine.toString().toLowerCase().compareTo(wordToFind) < 0 && entryIndex != entryCounts[fileIndex] - 1) {
						while (dataStream.read() != 10) {
						}
						continue;
					}
					break;
				} catch (EOFException eofexception) {
				} catch (IOException ioexception) {
				}
			}
			
				// Even the last word read is below the text, so unless the letter is 'z' the next
				// letter's file opens at entry 0.
				if (newLine.toString().toLowerCase().compareTo(wordToFind)<0 && currentLetter != 'z') {					
					entryIndex = 0;
					needsReload = true;
					if (currentLetter != 'z')
						currentLetter++;
					else
						currentLetter = 'a';						
					loadEntry();					
					layoutDefinition();
				} else {
					// Reads the found word's definition where the scan stopped; clearing
					// needsReload lets stepping right continue from there.
					try {
						int ch;
						while ((ch = dataStream.read()) != 10) {
							newDefinition.append((char) ch);							
						}
						
					} catch (EOFException eofexception) {
					} catch (IOException ioexception) {
					}
									
					currentDefinition = newDefinition.toString();
					currentWord = newLine.toString();
					needsReload = false;					
				}		
		} else if (currentWord.toLowerCase().compareTo(wordToFind) < 0 && currentLetter != 'z'){	
			
			entryIndex = 0;
			needsReload = true;
			if (currentLetter != 'z')
				currentLetter++;
			else
				currentLetter = 'a';
			
			loadEntry();					
			layoutDefinition();
		}		
		
		// Laid out in every case; it is the only layout when the scan found a word.
		layoutDefinition();				
		busy = false;
		scrollIndex = 0;
		repaint();
		serviceRepaints();
		
	}

	/**
	 * Needs non-empty typedText; callers check the length or call only when the text is too wide.
	 * needsReload makes the next search restart at entry 0, since a shorter word may sort before
	 * the current entry.
	 */
	private void deleteLastChar() {
	
		typedText.deleteCharAt(typedText.length() - 1);
		needsReload = true;
		letterIndex = 0;
		lastKeyCode = 0;
		scrollIndex = 0;		
		repaint();
		serviceRepaints();
	}

	private void loadEntry() {

		StringBuffer newLine = new StringBuffer();
		StringBuffer newDefinition = new StringBuffer();
		
		try {
			// When needsReload is false, the stream must already sit at the start of the wanted
			// entry, as left by the previous read.
			if (needsReload) {
				// each entry takes two lines: the word, then its definition
				resourcePath.setCharAt(1, currentLetter);
				if (dataStream != null)
					dataStream.close();
				dataStream = getClass().getResourceAsStream(
						resourcePath.toString());
				// Skips two lines per earlier entry: entryIndex 3 skips 6 lines to reach the
				// fourth word.
				for (int l = 0; l < (entryIndex << 1); l++)
					while (dataStream.read() != 10) {
					}
			}
			int ch;
			while ((ch = dataStream.read()) != 10)
				newLine.append((char) ch);
			
			while ((ch = dataStream.read()) != 10)
				newDefinition.append((char) ch);
			
		} catch (EOFException eofexception) {
		} catch (IOException ioexception) {
		}
		
		currentWord = newLine.toString();
		currentDefinition = newDefinition.toString();
		
	}
}

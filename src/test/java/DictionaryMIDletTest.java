/*
 * Runs the dictionary headless in MicroEmulator and checks each job by feeding key codes straight
 * to the search canvas, then reading its private fields by reflection. The @Before step starts the
 * MIDlet and waits past the title to the search canvas, which every helper then works on through
 * the shared canvas field; the restart test swaps that field for the new canvas. Changes driven by
 * timers, such as the help bar and the search after a pause, are awaited by polling with waitFor
 * rather than read at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// The jobs of the dictionary, each from the start of the MIDlet in MicroEmulator, with keys pressed as a user does
public class DictionaryMIDletTest{
  private SearchCanvas canvas;                                                     //The search screen shown
  
  //Starts the MIDlet and waits for the title, then the search screen
  @Before
  public void start() throws Exception{
    // The MIDlet runs on the system class loader, the one that loads this test, so the instanceof
    // checks and the reflection on SearchCanvas.class match the objects the emulator shows.
    Headless.main(new String[]{"--usesystemclassloader", "DictionaryMIDlet"});
    // With null as the old canvas, any search canvas that follows the title counts.
    canvas = searchCanvasAfter(null);
  }
  
  @Test
  public void startShowsFirstEntryAndHelpBar() throws Exception{
    assertEquals("aardvark", get("word"));
    assertTrue(get("meaning").toString().startsWith("A burrowing mammal of Africa"));
    assertEquals(Constants.message[0], get("message"));
    waitFor(() -> get("barStatus").equals(2));                             //The help bar slid up and scrolls
  }
  
  @Test
  public void lookUpShowsFirstWordNotLessThanKeyword() throws Exception{
    press(Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM2);              //Multi-tap: a, b, c
    assertEquals("c", get("keyword").toString());
    press(-6);                                                             //SEARCH
    assertEquals("cab", get("word"));
    press(Canvas.KEY_NUM2, Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM5);
    assertEquals("cal", get("keyword").toString());
    waitFor(() -> "calm".equals(get("word")));                             //Searched after the 1-second pause
    press(-8, Canvas.KEY_NUM2, Canvas.KEY_NUM3, -5);//"ad": no ad.dat, the next file is read
    assertEquals("cab", get("word"));
  }
  
  @Test
  public void lookUpAfterBrowsingStartsAgainFromFirstWordOfFile() throws Exception{
    // The -6 between the two presses of 2 ends the letter a, so the next presses of 2 begin a new
    // letter rather than cycling on to b.
    press(Canvas.KEY_NUM2, -6, Canvas.KEY_NUM2, Canvas.KEY_NUM2, -6);      //"ab"
    assertEquals("abandon", get("word"));
    press(canvas.getKeyCode(Canvas.RIGHT), canvas.getKeyCode(Canvas.RIGHT));
    assertEquals("abbey", get("word"));
    press(Canvas.KEY_NUM2, -10);                                           //"aba"
    assertEquals("abandon", get("word"));
  }
  
  @Test
  public void editKeyword() throws Exception{
    press(Canvas.KEY_NUM1, -7);                                            //Nothing to delete
    assertEquals("", get("keyword").toString());
    // Key 3 starts a new letter d after the committed a, and key 1 then deletes it, leaving a.
    press(Canvas.KEY_NUM2, -6, Canvas.KEY_NUM3, Canvas.KEY_NUM1);
    assertEquals("a", get("keyword").toString());
    // -7 deletes the a, 2, -6 and 3 then build ad, and -8 clears all of it.
    press(-7, Canvas.KEY_NUM2, -6, Canvas.KEY_NUM3, -8);
    assertEquals("", get("keyword").toString());
    // Keys 2 and 3 alternate, so each press starts a new letter: 40 letters would be typed if none
    // were trimmed.
    for(int i = 0; i < 40; i++) press(Canvas.KEY_NUM2 + i%2);
    String keyword = get("keyword").toString();
    assertTrue(keyword.length() < 40);                                     //Trimmed to the search box
    // The keyword and its cursor must fit in the canvas width less 14 pixels.
    assertTrue(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(keyword+"_") <= canvas.getWidth()-14);
  }
  
  @Test
  public void browseCrossesFilesBothWaysAndWraps() throws Exception{
    // Arrow key codes differ by device, so they are taken from the game actions.
    int right = canvas.getKeyCode(Canvas.RIGHT), left = canvas.getKeyCode(Canvas.LEFT);
    // From aardvark, three steps give aardwolf, aargh, then abandon, the first word of ab.dat.
    press(right, right, right);
    assertEquals("abandon", get("word"));
    press(left);
    assertEquals("aargh", get("word"));
    press(Canvas.KEY_NUM2, -6, Canvas.KEY_NUM2, Canvas.KEY_NUM2, -6, left);//"ab", then back to the first word of the file and on
    assertEquals("aargh", get("word"));
    press(-8, Canvas.KEY_NUM2, Canvas.KEY_NUM2, Canvas.KEY_NUM2, -6, left);//"c": back over the missing files to ab.dat
    assertEquals("above", get("word"));
    press(right);
    assertEquals("cab", get("word"));
    // Four presses of 9 cycle through to z, and two presses of 3 give e, so the keyword is ze.
    press(-8, Canvas.KEY_NUM9, Canvas.KEY_NUM9, Canvas.KEY_NUM9, Canvas.KEY_NUM9, -6, Canvas.KEY_NUM3, Canvas.KEY_NUM3, -6);//"ze"
    press(right, right, right);
    assertEquals("zest", get("word"));
    press(right);                                                          //After the last file comes aa.dat
    assertEquals("aardvark", get("word"));
    press(left);
    assertEquals("zest", get("word"));
  }
  
  @Test
  public void scrollLongMeaning() throws Exception{
    int down = canvas.getKeyCode(Canvas.DOWN), up = canvas.getKeyCode(Canvas.UP);
    // One line of the small font is the scroll step.
    int line = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
    press(up);
    assertEquals(0, get("position"));
    press(down);
    assertEquals(line, get("position"));
    for(int i = 0; i < 30; i++) press(down);                               //Stops where the last line ends at the bottom
    // The meaning area is the canvas height less four lines and 18 pixels, so for an image 200
    // high on a canvas 160 high with 12-pixel lines, 160-48-18 = 94 and the last position is
    // 200-94 = 106.
    int last = ((javax.microedition.lcdui.Image) get("meaningImage")).getHeight()-(canvas.getHeight()-line*4-18);
    assertTrue(last > line);
    assertEquals(last, get("position"));
    press(up);
    assertEquals(last-line, get("position"));
    // Moving to aardwolf resets the position, and DOWN keeps it at 0 because that meaning fits.
    press(canvas.getKeyCode(Canvas.RIGHT), down);                          //aardwolf fits on the screen
    assertEquals(0, get("position"));
  }
  
  @Test
  public void bookmark() throws Exception{
    press(Canvas.KEY_NUM0);
    assertEquals("No bookmark found!", get("message"));
    int right = canvas.getKeyCode(Canvas.RIGHT);
    // The bookmark is taken on aardwolf, so restoring it must bring back aardwolf, not abandon.
    press(right, Canvas.KEY_STAR);
    assertEquals("Bookmark recorded", get("message"));
    press(right, right);
    assertEquals("abandon", get("word"));
    press(Canvas.KEY_NUM0);
    assertEquals("Bookmark restored", get("message"));
    assertEquals("aardwolf", get("word"));
    press(right);
    assertEquals("aargh", get("word"));
  }
  
  @Test
  public void helpBarShowsMessagesInTurnAndTheLastEveryOtherRound() throws Exception{
    int last = Constants.message.length-1;
    set("messageIndex", last-1);                                           //The round now showing is the one before the last message
    // The round ends with the bar at status 0 and the message back at the first.
    waitFor(() -> get("barStatus").equals(0));
    assertEquals(Constants.message[0], get("message"));                    //The last message is skipped this round
    long hidden = System.currentTimeMillis();
    set("messageIndex", last-1);
    // The time runs from the hidden bar to the start of the next round.
    waitFor(() -> !get("barStatus").equals(0));
    long elapsed = System.currentTimeMillis()-hidden;
    // The bounds allow half a second early and two seconds late for timer delay and polling.
    assertTrue(elapsed > 11500 && elapsed < 14000);                        //The next round comes 12 seconds later
    waitFor(() -> get("barStatus").equals(0));
    assertEquals(Constants.message[last], get("message"));                 //and shows the last message
  }
  
  @Test
  public void restartShowsTitleThenFreshSearchScreen() throws Exception{
    SearchCanvas old = canvas;
    // Moving RIGHT first shows that the restart drops the browsing state, since the word must be
    // aardvark again.
    press(canvas.getKeyCode(Canvas.RIGHT), Canvas.KEY_POUND);
    canvas = searchCanvasAfter(old);
    // The replaced canvas must have stopped running.
    assertFalse((Boolean) field("running").get(old));
    assertEquals("aardvark", get("word"));
  }
  
  private static Displayable current(){
    return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
  }
  
  private static SearchCanvas searchCanvasAfter(SearchCanvas old) throws Exception{
    waitFor(() -> current() instanceof TitleCanvas);
    // The old canvas may still be current at first, so it must not be taken for the new one.
    waitFor(() -> current() instanceof SearchCanvas && current() != old);
    return (SearchCanvas) current();
  }
  
  private static void waitFor(Callable<Boolean> condition) throws Exception{
    // Polls every 10 ms and fails after 30 seconds, while any exception thrown by the condition
    // passes straight to the test.
    for(long end = System.currentTimeMillis()+30000; !condition.call(); Thread.sleep(10))
      assertTrue("timed out", System.currentTimeMillis() < end);
  }
  
  private void press(int... keys){
    // keyPressed is called directly on the test thread, so each key's handling has run by the time
    // press returns.
    for(int key : keys) canvas.keyPressed(key);
  }
  
  private static Field field(String name) throws Exception{
    // getDeclaredField reaches private fields declared on SearchCanvas itself, and setAccessible
    // lifts the access check.
    Field field = SearchCanvas.class.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }
  
  private Object get(String name) throws Exception{
    return field(name).get(canvas);
  }
  
  private void set(String name, int value) throws Exception{
    // setInt requires the field to be an int.
    field(name).setInt(canvas, value);
  }
}

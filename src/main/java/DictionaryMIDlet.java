import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// Dictionary MIDlet
public class DictionaryMIDlet extends MIDlet implements Runnable{
  //Shows the title canvas, then a thread brings the search canvas after a pause
  public void startApp(){
    Display.getDisplay(this).setCurrent(new TitleCanvas());
    new Thread(this).start();
  }
  
  //The run method of a thread, designated to show the search canvas once the title has been seen
  public void run(){
    try{ Thread.sleep(2000); }                                             //Let the title stay for 2 seconds
    catch(InterruptedException e){}
    // Runs on the thread started in startApp, so the title stays for the sleep; an interrupt only
    // shortens the pause before the search canvas appears.
    Display.getDisplay(this).setCurrent(new SearchCanvas(this));
  }
  
  //Called by the search canvas (#) to start the midlet again
  public void start(){
    // Each call shows a new title canvas and starts another thread.
    startApp();
  }
  
  public void pauseApp(){}
  
  public void destroyApp(boolean unconditional){}
}
//Dictionary MIDlet ends

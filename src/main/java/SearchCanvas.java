import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Search Canvas
class SearchCanvas extends Canvas implements Runnable{
  private int width = 0, height = 0;                                               //Width and height of the canvas
  private int lastKeyPressed = 0, nKey = 0, index = 0, position = 0, indexBookmark,//Last key pressed, no of key pressed and the index of the word inside the file(ex. If the index is 2 then the second word of the file)...
              barPostion = 0, barStatus = 0, messageIndex = 0;                     //...and the position of the meaning image with respect to the canvas,the position of the bookmark,the position of the help bar,the status of the help bar (0- default 1- sliding 2- scrolling) and the index of the permanent help message.
  private char keyChars[][] = {{'a','b','c'},{'d','e','f'},{'g','h','i'},{'j','k','l'},{'m','n','o'},{'p','q','r','s'},{'t','u','v'},{'w','x','y','z'}};//The character matrix on the keypad
  private Font font;                                                               //Font of this canvas
  private StringBuffer keyword, url, startCharacter, startCharacterBookmark;       //Word which need to be searched(the word which user typed),the url of the dictionary files,the first two characters of the current file and of the bookmarked file
  private String word = "", meaning = "", message;                                 //the exact(found) word and it's meaning and the permanent help message
  private Timer timer, scrollTimer;                                                //Timers
  private InputTimerTask inputTimerTask, scrollTimerTask;                          //Timer Tasks
  private Image search, meaningImage, background, helpBar;                         //Some images(1.Search icon 2.Found word and meaning 3.Background 4.Help bar)
  private InputStream inputStream;                                                 //Input stream
  private boolean startFromFirst, searchForward, wait, running, showAd;            //Flag which states whether to start reading the file from its first word, whether to search forward or backward, whether to show wait message and some other stuffs
  private DictionaryMIDlet dictionaryMIDlet;                                       //A reference to the midlet
  private Thread helpBarThread;                                                    //A thread which smoothly write the the permanent help message on the help bar 
  //To initialize the canvas
  public SearchCanvas(DictionaryMIDlet dictionaryMIDlet){
    this.dictionaryMIDlet = dictionaryMIDlet;
    setFullScreenMode(true);
    
    try{ search = Image.createImage("/search.jpg"); }
    catch(IOException e){}
    width = getWidth(); height  = getHeight();                             //Initialization of fields 
    timer = new Timer(); scrollTimer = new Timer();
    inputTimerTask = new InputTimerTask(this,false);
    keyword = new StringBuffer("");
    wait = false; 
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int rgbData[] = new int[width * font.getHeight()];                     //Making the help bar
    for(int i = 0; i < rgbData.length; i++) rgbData[i] = 0xCCB4D2FF;
    helpBar = Image.createRGBImage(rgbData, width, font.getHeight(), true);
    
    background = Image.createImage(width, height);                         //Making the background image
    Graphics backgroundG = background.getGraphics();
    backgroundG.setFont(font);
    backgroundG.setColor(245, 245, 245);                                   //Background color
    backgroundG.fillRect(0, 0, width, height);                             //Fill the background
    backgroundG.setColor(0 ,0 , 0);
    backgroundG.fillRect(6, font.getHeight()+8, width-9, font.getHeight()+5);//Putting the shadow of the search box
    for(int i = 0; i < font.getHeight()+4; i++){                           //Choosing shade of color for background
      backgroundG.setColor(128+(i*52/(font.getHeight())), 100+(i*110/(font.getHeight())), 255);
      backgroundG.drawLine(0, i, width, i);
      backgroundG.drawLine(5, font.getHeight()+7+i, width-6, font.getHeight()+7+i);
      backgroundG.drawLine(0,height-i, width, height-i);
    }
    backgroundG.setColor(0 ,0 , 0);
    backgroundG.drawLine(0, font.getHeight()+4, width-1, font.getHeight()+4);//Lower edge of the title bar
    backgroundG.drawLine(0,height-font.getHeight()-4, width-1, height-font.getHeight()-4);//Upper edge of the soft key bar
    backgroundG.drawString("Dictionary v2.6", 5, 2, 0);                    //Name of the program
    backgroundG.drawString("SEARCH", 0, height-font.getHeight(), 0);       //The text describing function of the left soft key
    backgroundG.drawString("BACKSPACE", width-font.stringWidth("BACKSPACE"), height-font.getHeight(), 0);//The text describing function of the right soft key
    backgroundG.drawRect(5, font.getHeight()+7, width-10, font.getHeight()+4);//The rectangle of the search box
    backgroundG.drawRoundRect(width-3, font.getHeight()*3+15, 3, height-font.getHeight()-4-font.getHeight()*3-15,1, 1);//Making a round rectangle to enclose the vertical bar which will describe the position of the image with respect to meaning in the screen
    url = new StringBuffer("/data/aa.dat");
    startCharacter = new StringBuffer("aa");
    startCharacterBookmark = new StringBuffer("aa");
    indexBookmark = -1;
    startFromFirst = true;
    searchForward = true;
    getMeaning();
    loadMeaningImage();
    //Starting the help bar thread
    message = Constants.message[0];
    helpBarThread = new Thread(this);
    helpBarThread.start();
    running = true;
    showAd = false;
  }
  
  //The paint method, draws all the necessary images, charecters etc etc
  public void paint(Graphics g){
    g.setFont(font);
    if(wait){                                                              //While searching, only the wait indicator is drawn
      g.drawImage(search, width-font.stringWidth("wait")-search.getWidth(), 0, 0);//Draw the search waiting image(in the right of top)
      g.drawString("wait", width-font.stringWidth("wait"), 0, 0);          //Draw a "wait" message at the right of the waiting image
      return;                                                              //Return
    }
    else g.drawImage(background, 0, 0, 0);                                 //Else draw the background image
    // Deletes one character per repaint, so an over-long keyword is trimmed a character at a time
    // until it fits within the search box (width-14 allows for box margins).
    if(font.stringWidth(keyword.toString()+"_") > width-14) backspace();   //If the no of character of the keyword exceed the screen width then do a backspace operation.
    g.setColor(95, 0, 255);                                                //Drawing the word which is retrived 
    g.drawString(word+":", 7, font.getHeight()*2+15, 0);
    Image visibleMeaning;                                                  //The image to be shown on the screen
    // The visible meaning area is height minus the title bar, search box, word line and soft key
    // bar, i.e. height-4*fontHeight-19; the image is cropped to that window starting at position.
    if(meaningImage.getHeight()-position > height-font.getHeight()*4-19) {//If the whole meaning can not be shown then
       visibleMeaning = Image.createImage(meaningImage, 0, position, meaningImage.getWidth(), height-font.getHeight()*4-19, 0);}//Creat a sub image of the meaningImage in the range mentioned.
    else{ visibleMeaning = Image.createImage(meaningImage, 0, position, meaningImage.getWidth(), meaningImage.getHeight(), 0);}//Else chose to show the whole image of meaning
    g.drawImage(visibleMeaning, 7, font.getHeight()*3+15, 0);              //Draw the meaning image
    g.setColor(0, 0, 0);                                                   //Drawing keystrokes
    g.drawString(keyword.toString()+"_", 8, font.getHeight()+9, 0);
    if(visibleMeaning.getHeight() == meaningImage.getHeight())             //Moving the vertical bar indicating the position of the image with respect to the meaning
       g.drawLine(width-2, font.getHeight()*3+15,width-2, height-font.getHeight()-4);//If the whole image can be shown
    else g.drawLine(width-2, position*visibleMeaning.getHeight()/meaningImage.getHeight()+font.getHeight()*3+15, width-2, (height-font.getHeight()*4-19)*visibleMeaning.getHeight()/meaningImage.getHeight()+position*visibleMeaning.getHeight()/meaningImage.getHeight()+font.getHeight()*3+15);//Else
    if(barStatus != 0){                                                    //If the status of the help bar is not default(not 0)...in other words :- If the help bar is to be shown 
      // Sliding state draws only the top barPostion rows of the help bar, so the bar appears to
      // grow upward from the soft key bar; barPostion must be at least 1 here or createImage fails
      // on zero height.
      if(barStatus == 1) g.drawImage(Image.createImage(helpBar, 0, 0, helpBar.getWidth(), barPostion, 0), 0, height-font.getHeight()-4-barPostion, 0);//If it's status is "sliding" then draw the image with height equal to the barPosition
      else if(barStatus == 2){                                             //Or if the barstatus is "scrolling"
        g.drawImage(helpBar, 0, height-font.getHeight()-4-helpBar.getHeight(), 0);//The draw the full helpbar
        // barPostion counts pixels scrolled in from the right edge, so the text starts at x =
        // width-barPostion and leaves the screen once barPostion exceeds width plus the text
        // width.
        g.drawString(message, width-barPostion, height-font.getHeight()-4-helpBar.getHeight() , 0);//Draw the message moved in from the right edge by barPostion.
      }
    }
  }
  //Overrided method keyPressed(), when a key is pressed
  protected void keyPressed(int key){
    // Any key cancels the pending one-second task, so only the last key in a burst of presses
    // triggers it.
    inputTimerTask.cancel();                                               //Cancel the previous timertask ...previous meaning the task created in the previous key press event
    if(key == KEY_POUND){                                                  //If the key pressed is pound
      running = false;                                                     //Stop running the thread
      dictionaryMIDlet.start();                                            //Trigger the midlet to startApp()
      return;                                                              //Return(!!)
    }
    else if(key == KEY_STAR){                                              //If star is pressed
      startCharacterBookmark.setCharAt(0, startCharacter.charAt(0));       //Set/Reset the bookmark to the current searching path(start file) and the index (the word number of the current file at the reset point) 
      startCharacterBookmark.setCharAt(1, startCharacter.charAt(1));
      indexBookmark = index;
      message = "Bookmark recorded";                                       //Show the help message
      // While the message is already scrolling, restarting barPostion at 1 makes the new message
      // scroll in from the right edge without sliding the bar again.
      if(barStatus == 2) barPostion = 1;
      // With no bar showing, the scheduled 12-second task is cancelled and a fresh thread shows
      // the message at once, so two threads do not animate the bar together.
      if(barStatus == 0){
        scrollTimerTask.cancel();
        helpBarThread = new Thread(this);
        helpBarThread.start(); }
      return;                                                              //Return
    }
    else if(key == KEY_NUM0){                                              //If the key pressed is zero
      if(indexBookmark != -1){                                             //If there is a bookmark
        startCharacter.setCharAt(0, startCharacterBookmark.charAt(0));     //Restore the path and index to the path and index of the previous bookmark record
        startCharacter.setCharAt(1, startCharacterBookmark.charAt(1));
        index = indexBookmark;
        startFromFirst = true;
        getMeaning();                                                      //Retrive the word and it's meaning
        loadMeaningImage();                                                //Make the meaning image
        position = 0;
        message = "Bookmark restored";                                     //Show the help message
      }
      else  message = "No bookmark found!";                                //If there is no bookmark, show another help message
      if(barStatus == 2) barPostion = 1;
      if(barStatus == 0){
        scrollTimerTask.cancel();
        helpBarThread = new Thread(this);
        helpBarThread.start(); }
      return;                                                              //Return
    }
    else if(key > Canvas.KEY_NUM1 && key <= Canvas.KEY_NUM9 ){             //If the key is between 2-9 (1 is used for backspace) 
      if(lastKeyPressed != key) nKey = 0;                                  //If this key is differenf from the last pressed key,the nkey(number of time,this key is stoke) will be set to zero(including the case when the last time this key is nor pressed)
      else{                                                                //Else
        nKey++;                                                            //Incrent the strok of key by 1
        // Wraps the tap count to the letters on this key, e.g. a fourth press of 2 (nKey 3)
        // returns to 'a', and a fifth press of 7 returns to 'p'.
        nKey%=keyChars[key-Canvas.KEY_NUM2].length;                        //To avoid overflow make it < key characters in the key, for ex if last time 5 is pressed 4 times u get only 3 characters in the key 5.
        // A repeated press of the same key replaces the letter it typed before rather than adding
        // a new one.
        keyword.deleteCharAt(keyword.length()-1);                          //Delete the lastletter of the keyword
      }
      keyword.insert(keyword.length(),keyChars[key-Canvas.KEY_NUM2][nKey]);//Add a new letter to the keyword
      // Only the first two letters choose the data file, so longer keywords leave the file
      // position alone and search() moves forward within it.
      if(keyword.length() == 1){                                           //If the key word is one letter long
        startCharacter.setCharAt(0, keyword.charAt(0));                    //Set the path to the path of the first character and
        startCharacter.setCharAt(1, 'a');                                  //1st index of search to 2nd character of the path
        index = 0;
        startFromFirst = true;
      }
      else if(keyword.length() == 2){                                      //If the key word is length 2
        startCharacter.setCharAt(1, keyword.charAt(1));                    //Set the path to the file of the first two characters and start from its first word
        index = 0;
        startFromFirst = true;
      }
      position = 0;
      repaint(); serviceRepaints();                                        //Repaint()
      inputTimerTask = new InputTimerTask(this, false);                    //New task created and scheduled with 1sec delay
      timer.schedule(inputTimerTask, 1000);
      lastKeyPressed = key;
      return;                                                              //Return
    }
    else if(key == KEY_NUM1 || key == -7){                                 //If the key is 1 or the right soft key
      if(keyword.length() > 0) backspace();                               //Backspace
      lastKeyPressed = key;
      return;                                                              //Return
    }
    else if(key == -8){                                                    //Clear key
      keyword.setLength(0);                                                //Delete the whole keyword
      startFromFirst = true;
      position = 0;
      repaint(); serviceRepaints();                                        //Repaint()
      lastKeyPressed = key;
      return;                                                              //Return
    }
    int action = getGameAction(key);                                       //Getting the action relvent to this keyevent
    if(action == RIGHT)  {                                                 //If right key is pressed
      index++;                                                             //Go the index(word number in a file) one word forward
      startFromFirst = false;                                              //There is no need to start from first
      getMeaning();                                                        //Getting the meanng of the word
      loadMeaningImage();                                                  //Making meaning image
      position = 0;
      repaint(); serviceRepaints();                                        //Repaint
      lastKeyPressed = key;
    }
    else if(action == LEFT){                                               //If the left key is pressed
      // At the first word of a file, index -1 tells getMeaning() to read to that file's last word;
      // searchForward false makes it skip missing files backwards.
      if(index > 0) index--;                                               //and if index is > 0 then back the index
      else {                                                               //else 
        decrementStartCharacter();                                         //go to the last word of the previous file
        index = -1;
      }
      startFromFirst = true;
      searchForward = false;
      // The wait flag makes paint() draw only the wait indicator while the slow backward read
      // runs.
      wait = true;
      repaint(); serviceRepaints();                                        //Repaint
      getMeaning();
      loadMeaningImage();
      wait = false;
      position = 0;
      repaint(); serviceRepaints();                                        //Repaint
      lastKeyPressed = key;
    }
    else if(action == DOWN){                                               //If the down key is pressed
      // The threshold (…-18) is one pixel larger than the crop height in paint(), so the scroll
      // limit leaves that pixel out.
      if(meaningImage.getHeight() > height-font.getHeight()*4-18){         //Meaning image height is greater than the portion of lower box,then
        // Scrolls one text line at a time but clamps so the last window ends exactly at the bottom
        // of the image.
        if(position+font.getHeight() <= meaningImage.getHeight()-(height-font.getHeight()*4-18))//We just check that position of the meaning image does not exceed meaning image length
           position += font.getHeight();
        else position = meaningImage.getHeight()-(height-font.getHeight()*4-18);
        repaint(); serviceRepaints();                                      //Repaint
      }  
      lastKeyPressed = key;
    }
    else if(action == UP){                                                 //If the up key is pressed then decrement the position while not sent the position less than 0
      if(position-font.getHeight() >= 0)
        position -= font.getHeight();
      else position = 0;
      repaint(); serviceRepaints();                                        //Repaint
      lastKeyPressed = key;
    }
    else if(key == -5 || key == -6 || key == -10) reset();
  }
  
  
  // To search for the words matching to the keyword 
  public void reset(){
    nKey = 0; lastKeyPressed = 0;                                          //Reset alll the key configuraton
    wait = true;
    repaint(); serviceRepaints();
    search(keyword.toString());                                            //Do the search
    loadMeaningImage();                                                    //Making of the meaning image
    wait = false;
    position = 0;                                                          //Positioning
    repaint(); serviceRepaints();                                          //Repaint
  }
  
  // Delete the last element of key word and reset the required flags like startFromFirst(get the meaning from the very first word of the file), nKey and lastKeyPressed(resetting them will help to pressing a key newly after the BACKSPACE operation, otherwise it may append a charater to a character remaining after BACKSPACE done prior(or even more prior) to newly key pressing
  public void backspace(){
    keyword.deleteCharAt(keyword.length()-1);
    startFromFirst = true;
    nKey = 0; lastKeyPressed = 0;
    position = 0;
    repaint(); serviceRepaints();                                          //Repaint()
  }
  
  //Incrementing the startCharacetr
  public void incrementStartCharacter(){
    char c1 = startCharacter.charAt(0);
    char c2 = startCharacter.charAt(1);
    if(c2 != 'z') startCharacter.setCharAt(1, (char) (c2 + 1));
    else {
      startCharacter.setCharAt(1, 'a');
      if(c1 != 'z') startCharacter.setCharAt(0, (char) (c1 + 1));
      else startCharacter.setCharAt(0, 'a');
    }
  }
  
  //Decrementing the startCharacetr
  public void decrementStartCharacter(){
    char c1 = startCharacter.charAt(0);
    char c2 = startCharacter.charAt(1);
    if(c2 != 'a') startCharacter.setCharAt(1, (char) (c2 - 1));
    else {
      startCharacter.setCharAt(1, 'z');
      if(c1 != 'a') startCharacter.setCharAt(0, (char) (c1 - 1));
      else startCharacter.setCharAt(0, 'z');
    } 
  }
  
  //The serch() which read from the resourse files and tries to match the words 
  public void search(String str){
    StringBuffer s1 = new StringBuffer();                                  //The word read
    StringBuffer s2 = new StringBuffer();                                  //Its meaning
    if(str.length() == 0) {                                                //In initial stage when there is no keyword
      startCharacter.setCharAt(0, 'a'); 
      startCharacter.setCharAt(1, 'a');
      startFromFirst = true;
    }
    else if(str.length() == 1) {                                           //If the word has the length 1
      startCharacter.setCharAt(0, str.charAt(0));                          //set the position of search to the first file of this character
      startCharacter.setCharAt(1, 'a');                                    //and from the very beginning of the file
      startFromFirst = true;
    }
    else{
      // When the first two letters match the open file and the current word is not past the
      // keyword, reading continues from the current word instead of reopening.
      if(startCharacter.charAt(0) != str.charAt(0) || startCharacter.charAt(1) != str.charAt(1) || word.compareTo(str) > 0){//Only changes the position if the previous first two character does not match to the first two characte of the keyword or the current word is past the keyword
        startCharacter.setCharAt(0, str.charAt(0));
        startCharacter.setCharAt(1, str.charAt(1));
        startFromFirst = true;
      }
    }
    if(startFromFirst){
      index = 0;
      getMeaning();
    }
    // Words in a file are assumed sorted, so if the current word is already at or past the keyword
    // nothing needs to be read.
    if(word.compareTo(str)>=0){ return;}                                   //The current word already reaches the keyword
    try{
      while(true){
        index++;
        s1.setLength(0);
        s1.append(startCharacter);
        s2.setLength(0);
        int i = 0;
        // End of file while reading a word moves on to the next file and shows its first word,
        // even if that word is past the keyword.
        while((i = inputStream.read()) != '\1'){
          if(i != -1) s1.append((char)(i));
          else{
            index = 0;
            startFromFirst = true;
            incrementStartCharacter();
            getMeaning();
            return;
          }
        }
        if(i != -1){
          while( (i = inputStream.read()) != '\1'){
            s2.append((char)(i-7));                                        //Meaning bytes are stored shifted by 7
          }
          s2.append('.');                                                  //To make the image more readable, some times a lack of a full stop between two definition make a big confusion
          meaning = s2.toString();
          word = s1.toString();
        }
        // word and meaning keep the last entry read, so after the loop they hold the first word
        // not less than the keyword.
        if(s1.toString().compareTo(str) >= 0) break;                       //Stop at the first word which is not less than the keyword 
      }
    } catch (IOException e){}
    // Marks the stream as positioned after the shown word, so the next search on the same prefix
    // continues from here.
    startFromFirst = false;
  }
  
  
  /**
   * Loads the entry at index in the file named by startCharacter, or the one after the current
   * stream position when startFromFirst is false, into word and meaning.
   */
  public void getMeaning(){                                                //Getting the definition of the path specified by startCharacter
    int s;
    StringBuffer s1 = new StringBuffer();
    StringBuffer s2 = new StringBuffer();
    boolean fileEnd = false;
    try{
      if(startFromFirst) {
        // Missing files are skipped forward, or backward after a LEFT press; this loops forever if
        // no data file exists at all.
        if(inputStream != null) inputStream.close();                       //Close the stream of the previous lookup
        while(true){
          url.setCharAt(6, startCharacter.charAt(0));                      //Constructing the file name /data/xy.dat from the two start characters
          url.setCharAt(7, startCharacter.charAt(1));
          inputStream = getClass().getResourceAsStream(url.toString());    //Get the input stream
          if(inputStream != null) break;
          if(searchForward) incrementStartCharacter();
          else decrementStartCharacter();
        }
        // Direction is reset after one lookup so only the LEFT press that set it searches
        // backwards.
        searchForward = true;
        // Skipping reads through index entries; -1 skips none, and the text read into s1 and s2 is
        // not used.
        for(int i = 0; i < index; i++){
          while( (s = inputStream.read()) != '\1'){                        //Skip the words before the index
            s1.append( (char) (s));                                     
          }
          while( (s = inputStream.read()) != '\1'){
            s2.append( (char) (s-7));
          }
        }
        // Reads every entry, keeping the last one, and sets index to the count of entries read.
        if(index == -1){                                                   //Read up to the last word of the file
          while(fileEnd == false) {
            s1.setLength(0);
            s1.append(startCharacter);
            s2.setLength(0);
            int i = 0;
            while((i = inputStream.read()) != '\1'){
              if(i != -1) s1.append((char)(i));
              else{
                fileEnd = true;
                break;
              }
            }
            if(i != -1){
              while( (s = inputStream.read()) != '\1'){
                s2.append((char)(s-7));
              }
              s2.append('.');
              word = s1.toString();
              meaning = s2.toString();
              index++;
            }
          }
        }
      }
      // After the backward read the last word is already loaded, so reading on from the stream is
      // skipped.
      if(fileEnd == false){
        s1.setLength(0);
        s1.append(startCharacter);
        s2.setLength(0);
        int i = 0;
        while((i = inputStream.read()) != '\1'){
          if(i != -1) s1.append((char)i);
          else{
            // Past the last word of a file, the first word of the next file is shown, following
            // the same search direction rules.
            index = 0;
            incrementStartCharacter();
            startFromFirst = true;
            getMeaning();
            return;
          }
        }
        if(i != -1){
          while( (s = inputStream.read()) != '\1'){
            s2.append((char)(s-7));
          }
          s2.append('.');
          word = s1.toString();
          meaning = s2.toString();
        }
      }
    }catch(IOException e){ }
  }
  
  /**
   * Breaks the meaning into lines no wider than width-16 pixels, preferring breaks after a space,
   * ';' or '.'.
   */
  public void loadMeaningImage(){                                          //Wraps the meaning into lines and draws them on an image
    StringBuffer sb = new StringBuffer("");
    Vector v = new Vector();
    int prev = 0, last = 0;
    for(int i = 0; i < meaning.length(); i++){
      sb.append(meaning.charAt(i));
      // prev marks where the current line may break, just after the last separator seen.
      if(meaning.charAt(i) == ' ' || i == meaning.length()-1 || meaning.charAt(i) == ';' || meaning.charAt(i) == '.') prev = i+1;
      if(font.stringWidth(meaning.substring(last, i+1)) > width-16 || i == meaning.length()-1){
        // No break point exists since the line began, so the word is cut here and its last
        // character becomes a hyphen unless it is the end of the text.
        if(last == prev){
          if(i != (meaning.length()-1)){ sb.setCharAt(sb.length()-1, '-');}
          last = i;
          prev = i;
          v.addElement(sb.toString());
        }
        else{
          v.addElement(meaning.substring(last, prev));
          last = prev;
          // Restarts the scan at the break; the loop's i++ moves past it, and sb is cleared
          // because the text kept in it is no longer used.
          i = last;
        }
        sb.setLength(0);
      }
    }
    // One font line per wrapped line; an empty meaning gives a zero-height image, which
    // createImage rejects.
    meaningImage = Image.createImage(width-14, v.size()*font.getHeight());
    Graphics g = meaningImage.getGraphics();
    g.setColor(245, 235, 245);
    g.fillRect(0, 0, width-14, v.size()*font.getHeight());
    g.setColor(95, 0, 255);
    g.setFont(font);
    for(int i = 0; i < v.size(); i++){
      g.drawString((String) v.elementAt(i), 0, i*font.getHeight()  , 0);
    }
  }
  
  //The run method of a thread, designated to write the permanent help message on the help bar
  public void run(){
    scrollTimerTask = new InputTimerTask(this, true);                      
    showScrollMessage();
  }
  /**
   * Slides the help bar up, scrolls the message across it, picks the next message, slides the bar
   * down, then schedules a repeat in 12 seconds while the canvas is running.
   */
  public void showScrollMessage(){                                         //The main message printer(!!) function
   try{
      barPostion = 1;                                                      //Set before the status, so paint() never slides a bar of zero height
      barStatus = 1;                                                       //Help bar status to 1(sliding)
      scrollTimerTask.cancel();                                            //Cancel the pending scroll task
      while(barPostion < font.getHeight()){                                //The sliding of help bar
        repaint(); serviceRepaints();                                      //Repaint
        Thread.sleep(10);                                                  //Sleep for some time
        barPostion++;
      }
      barStatus = 2;                                                       //Reset the barSatus to 2(meaning scrolling)
      barPostion = 1;                                                      //Reset the barPostion to 1 sp  to get the message from the beginning
      while(barPostion < font.stringWidth(message)+width){                 //The scrolling of permanent help message
        repaint(); serviceRepaints();                                      //Repaint()
        Thread.sleep(100);        
        barPostion += 5;     
      }
      barPostion = font.getHeight();                                       //Start hiding from the full bar height, set before the status so paint() never slides a bar taller than the help bar
      barStatus = 1;                                                       //Reset the barStatus to 1(sliding)
      messageIndex++;                                                      //To change the message each time
      // The last entry of Constants.message is skipped every other cycle, so it is shown half as
      // often as the others.
      if(messageIndex == Constants.message.length-1){
        if(showAd == false){
          messageIndex++;
          showAd = true;
        }
        else showAd = false;
      }
      // Wraps past the end of the list, including the extra step from the skip above, back to the
      // first message.
      messageIndex %= Constants.message.length;
      message = Constants.message[messageIndex];
      while(barPostion > 1){                                               //To make the bar invisible, stopping at 1 row so paint() never slides a bar of zero height
        repaint(); serviceRepaints();                                      //Repaint
        Thread.sleep(10);
        barPostion--;                                                           
      }
      if(running){                                                         //If this thread is still needed
        scrollTimerTask = new InputTimerTask(this, true);   
        scrollTimer.schedule(scrollTimerTask, 12000);                      //schedule the scrollTimerTask(which will eventually invoke the showScrollMessage()
      }
      barStatus = 0;                                                       //Reset the barStatus to 0(means as if there is no bar)
      repaint(); serviceRepaints();                                        //Repaint
   }catch(InterruptedException e){}                                        //Catch an exception
  }
}
//Search Canvas End

import java.util.TimerTask;

// Input Timer Task
class InputTimerTask extends TimerTask{
  private SearchCanvas searchCanvas;                                               //The canvas this task works for
  private boolean scroll;                                                          //Whether to show the help message(true) or to search after the input pause(false)
  //To initialize the task
  public InputTimerTask(SearchCanvas searchCanvas, boolean scroll){
    this.searchCanvas = searchCanvas;
    this.scroll = scroll;
  }
  
  //The run method, called by the timer when the delay is over
  public void run(){
    // Runs on the timer's own thread; the flag fixed at construction decides which canvas method
    // every run calls.
    if(scroll) searchCanvas.showScrollMessage();                           //Show the next help message
    else searchCanvas.reset();                                             //Commit the letter and search the keyword
  }
}
//Input Timer Task ends

// Constants
class Constants{
  //The help messages shown in turn on the help bar, the last one every other round
  public static final String message[] = {"2-9: type a word, SEARCH: look it up",
                                          "1 or BACKSPACE: delete a letter, CLEAR: all",
                                          "LEFT/RIGHT: previous/next word",
                                          "UP/DOWN: scroll the meaning",
                                          "*: bookmark, 0: go to the bookmark",
                                          "#: restart the dictionary",
                                          "Dictionary v2.6 by Jordan"};
}
//Constants ends

/*
 * Paints a full-screen splash: the whole screen is filled black, a short label goes in the
 * top-left corner, and an image loaded from a resource is centred.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Title canvas
class TitleCanvas extends Canvas{
  private Image image;
  private int width, height;
  // Constructor::::TitleCanvas()
  public TitleCanvas(){
    try {image = Image.createImage("/title.jpg");}
    catch(IOException e){} 
    setFullScreenMode(true);
    // Read after entering full-screen mode, so the size covers the whole display.
    width = getWidth();
    height = getHeight();
  }
  public void paint(Graphics g){
    g.setColor(0,0,0);
    g.fillRect(0,0,width,height);
    g.setColor(180,110,255);
    g.drawString("Jordan", 0, 0, 0);
    // Centring, for example: a 176-pixel-wide screen and a 100-pixel-wide image give x = 88 - 50 =
    // 38.
    g.drawImage(image, width/2 - image.getWidth()/2, height/2-image.getHeight()/2, 0);
  }
}
//Title Canvas ends

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
Darstellung der Altwelt und Auskunft über besondere Wesen.

@see Strategy
*/

public class WorldPanel extends JPanel implements MouseListener{

   /**
    * Parser sets this before Strategy.initialize builds the panel. Panel size, redraw and click
    * mapping all read it, so they agree only while it keeps that value.
    */
   static byte  elementWidth = 16;              //Breite eines jeden durch Strategy verwalteten Weltelementes
   

	int n;							   				//Spielfeldgröße
   Strategy[][] world;	      		//Hinweise auf Äquivalente des besonderen Wesens.
   JFrame worldF;	                //Frame für eine WorldPanel-Instanz.

   /**
    * Off-screen buffer: redraw paints cells into it, and paintComponent only copies it.
    */
   Image image;
   Graphics graphicsImage;          //Anlegen eines Graphiccontexts und Bremsen der Graphik bei großen Welten

  	
	public WorldPanel(int n, Strategy[][] world){
		this.n = n;
		this.world = world;
		if(worldF != null)
			worldF.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		worldF = new JFrame("Das Diskussionsforum");
		worldF.setLocation(300,0);
		// Closing this window does nothing; it is disposed when Start builds a new world.
		worldF.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.setPreferredSize(new Dimension(elementWidth*n,elementWidth*n));
		worldF.setContentPane(this);
		worldF.setVisible(true);
		// Show and pack first, because createImage returns null for a component that is not
		// displayable.
		worldF.pack();
		image = createImage(elementWidth*n,elementWidth*n);  
      graphicsImage = image.getGraphics();
		// Set after the buffer exists; redraw paints empty cells in this black.
		this.setBackground(Color.black);
		this.addMouseListener(this);
	}

   
   public void mouseClicked(MouseEvent e){
      JDialog   dialog = new JDialog(worldF,"Das Wesen in Detail"); //neues Dialogfenster
      JTextArea t = new JTextArea(10,40);                           //Textbereich für Ausgabe
      JPanel    p = new JPanel();                                   //Farbanzeige
      p.setSize(50,50);
      p.setBackground(Color.black);
      t.setFont(new Font("Monospaced",Font.PLAIN,12));

      int x = e.getX(),y = e.getY();
      // Dialog opens one cell right of the click, offset by the frame position.
      dialog.setLocation(x+worldF.getLocation().x+elementWidth,y+worldF.getLocation().y);
      dialog.getContentPane().add(t,BorderLayout.CENTER);
      dialog.getContentPane().add(p,BorderLayout.SOUTH);
      dialog.pack();                                     //dimensioniert die Komponenten
      dialog.setVisible(true);                           //freilegen des Dialogs

      // Pixel to cell, with the first index horizontal as in redraw: width 16 and click (40, 70)
      // give world[2][4].
      x = x / elementWidth;                               //x- und y-Koordinate können in Weltmatrix umgerechnet werden
      y = y / elementWidth;
      Strategy s = x < n && y < n ? world[x][y] : null;   //ident'ifizieren der angeklickten Strategie, jenseits des Rasters keine
      if(s == null)                                       //Auskunft
         t.setText("Hier ist kein Bewohner");
      else{
         t.setText("Gesamtzahl der Beteiligten bisher = "+Strategy.nextIdent
                  +"\nIdentitaet = "+s.ident+" ("+x+", "+y+")"
                  +"\nStategie = "+s.toString()
                  +"\nMeinung = "+s.opinion);
         p.setBackground(s.color);
      }
   }    //end of mouseClicked()
   
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}


  /**
   * Repaints every cell into the buffer, then asks Swing to show it.
   */
  public void redraw(){								//benutzt image
		for(int i=0;i<n;i++)
			for(int j=0;j<n;j++){
				if(world[i][j] == null)		//unbesetzt
					graphicsImage.setColor(getBackground());    //Block in Hintergrundfarbe
				else										//belegt
					graphicsImage.setColor(world[i][j].color);
				graphicsImage.fillRect(i*elementWidth,j*elementWidth,elementWidth,elementWidth);
			}
		repaint();
	}

	
   public void paintComponent(Graphics g){      //malen
      super.paintComponent(g);
      g.drawImage(image,0,0,this);
   }

}  //end of class

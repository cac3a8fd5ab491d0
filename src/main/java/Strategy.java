import java.awt.Color;
import java.util.Random;

/**
Besondere Wesen werden über Objekte vom abstrakten Obertyp <code>Strategy</code> verwaltet.
@see WorldPanel
*/

public abstract class Strategy{

   //Variablendeklaration

   static Strategy[][] world;      //Altwelt in Form einer Matrix von Wesen
   static WorldPanel worldP;       //Darstellungsframe
   static long	    nextIdent;     //Identifikation des jeweils nächsten Wesens
   static Random	 rand				//Zufallsgenerator
		= new Random();
   static int
			n			     				//Spielfeldgröße
   		= 20,
      nn,                     //n * n
		k									//Umgebungsparameter
      = 2,
      h			             		//Anzahl der Spielzüge je Lauf
      = 100;
   static float
		   b			           		//Geburtswahrscheinlichkeit
      = 0.01f,
         d			              //Sterbewahrscheinlichkeit
      = 0.01f;
   static int	
      o  	        		     //Anzahl der Meinungen
      =3;       
   static float[]
			p;                    //Wahrscheinlichkeit fuer die beiden Basisstrategien,Parser berechnet den Rest
   static Strategy[]
      specimen;             //höchstens 3 Standard-Wesen
   /**
    * Cell of the current move, set by run before react; Follower reads them.
    */
   static int	
			x0,										//Koordinaten des betrachteten Wesens in der altweltlichen Matrix
      y0;
   long			ident;											//Identifikation eines bestimmten Wesens
   int  			opinion;										//Meinung eines bestimmten Wesens
   Color			color;										//Hilfsvariable für Farbe von Einträgen.

   abstract Strategy genStrategy();	//(zufällige) Generierung eines Wesens

   abstract void react();  //// Reaktionsmethode für Spielzüge

   
   /**
    * Picks the first specimen whose cumulative p exceeds r in [0,1); p[2] = 1 bounds the index at
    * 2. Every newborn gets the next ident and a random opinion.
    */
   static Strategy newStrategy(){         //ruft Generierungsmethode auf
		double r = rand.nextDouble();				//Erzeugung einer Zufallszahl, die entscheidet, welches Spezimen gewählt wird
      int	i=0;						//Reservierung eines Indexes für Specimen
      while(p[i]<=r)				//wählen der Wesens
         i++;
		Strategy strategy = specimen[i].genStrategy();
		strategy.ident = nextIdent++;				//Identifikation z.B. bei Mausklick
		strategy.setRandomOpinion();
		return strategy;
	}

	void setRandomOpinion(){			//wird mit zufälliger Meinung belegt
		// o must be at least 1, or nextInt throws.
		opinion = rand.nextInt(o);		//Wahl einer Meinung
		setColor(); 					//Berechnung der Darstellungsfarbe
	}

 
	/**
	 * Parameters shadow the static x0, y0. Counts opinions of the (2k+1)^2 - 1 surrounding cells
	 * on a torus: n = 20, k = 2 gives 24 cells, and x = -1 wraps to 19. One wrap step suffices
	 * because initialize keeps k at most (n-1)/2, which also stops any cell from being counted
	 * twice.
	 */
	static void setMajorityOpinion(int x0, int y0){  //Weiterentwicklung der Meinung,Meinung wird der Mehrheit angepasst
    int max = 0,  					//Anzahl der Mehrheitsmeinung
      num = 0,            //Bereitstellung für Anzahl der Wesen mit gleicher Anzahl von Gesinnungsgenossen
      op = -1,  				  //Bereitstellung für Nummer der Mehrheitsmeinung
      x, y;  	  					//Hilfsvariablen
    int[] histogram = new int[o]; 	//Reservierung für Abarbeitung
    for(int i = -k; i <= k; i++) 	//Abarbeiten über Positionen der Umgebung
			for(int j=-k; j<=k; j++){
				x = x0+i;              //x-Koordinate
				y = y0+j;              //y-Koordinate
				if(x<0) x+=n;					//Rand der Altwelt wird vernetzt
				else if(n<=x) x-=n;
				if(y<0) y+=n;
				else if(n<=y) y-=n;
				if((world[x][y] != null) && !(i == 0 && j == 0))	//x,y darf nicht unbelegt sein
					histogram[world[x][y].opinion]++;				      //kein Diskussionspartner
			}
		for(int i = 0; i < o; i++)  	//Auswertung des Histogramms
			if(max < histogram[i]){  	//neue Mehrheitsmeinung gefunden
				max = histogram[i];
				num=1;
				op=i;
			}
			else if(max == histogram[i]) //Weiterzählen bei gleicher Anzahl von Gesinnungsgenossen
				num++;
		// Only a unique maximum held by at least one neighbour changes the opinion. A tie, or no
		// occupied neighbour, keeps the old one.
		if(num == 1 && 0 < max)  				  //neue Meinung gebildet und zugleich maximal viele Anhänger
			world[x0][y0].opinion = op;
		world[x0][y0].setColor();  	//neue Farbe für diese Meinung
	}

  
  /**
   * Spreads opinions over a colour cycle using integer math. i = 3*opinion/o picks a channel and
   * c[i] lies in 0..255. The preceding channel gets 255 - c[i], and the third stays 0. Example o =
   * 3: opinion 0 is blue, 1 red, 2 green.
   */
  void setColor(){                       //berechnet Darstellungsfarbe
      int[] c = new int[3];				  //intern notwendig
      int i;
      c[i = 3 * opinion / o] = 768 * opinion / o - 256 * i;
      c[(i + 2) % 3] = 255 - c[i];
      color = new Color(c[0], c[1], c[2]);
   }


  /**
   * One tab-separated count per opinion with no trailing tab, matching the log header columns.
   */
  static String printLog(){			  //Ausdruck von Ablaufdaten des Laufs
      int[] histogram = new int[o];   //reservieren
      for( short x = 0; x < n; x++)
         for( short y = 0; y < n; y++)
            if(world[x][y] != null)
               histogram[world[x][y].opinion]++;
		String s = "";						//und deklarieren
		for(int i = 0; i < o-1; i++)
			s+=histogram[i]+"\t";
		if(0 < o)
			s+=histogram[o-1];					//nicht noch einen Tab
		return s;
	}


	static void initialize(){                //Initialisierungen
		nextIdent = 0;
		nn = n*n;
		// Clamps the neighbourhood to fit the world: n = 20 allows k up to 9.
		if((n-1)/2 < k) k = (n-1)/2;
		world = new Strategy[n][n];		//Belegung der Matrix
		// Each Start disposes the old window and builds a new world and panel.
		if(worldP != null)                     //Altwelt wird geschlossen
			worldP.worldF.dispose();               //wenn schon vorhanden
		worldP = new WorldPanel(n,world);      //Altwelt wird gebildet und dargestellt
      worldP.requestFocus();
		worldP.redraw();
	}

  
  /**
   * One batch is h moves on cells drawn at random with replacement. An empty cell gets a birth
   * with probability b. An occupied cell dies with probability d, otherwise it reacts. A newborn
   * does not react in its birth move, and the panel is redrawn once per batch.
   */
  public static void run(){
      int	i, xy;							//Variablendeklaration
		for(i = 0; i < h; i++){
			xy = rand.nextInt(nn);				//wählen einer Position der Welt
			// xy in 0..nn-1 maps to (xy/n, xy%n): n = 20, xy = 47 gives (2, 7).
			x0 = xy/n;													//Umrechnung
			y0 = xy%n;
			if(world[x0][y0] == null){					//bei Leerstelle ...
				if(rand.nextFloat() < b)		//... Geburtswahrscheinlichkeit waehlen
					world[x0][y0] = newStrategy();
			}
			else												//bei Besetzung ...
				if(rand.nextFloat() < d)		//... Sterbewahrscheinlichkeit waehlen
					world[x0][y0] = null;
				else
					world[x0][y0].react();		// und Neuentwurf der Reaktion freistellen
		}				//Abarbeitung von h Zügen
		worldP.redraw();  //update der Welt
	}

} //end of class

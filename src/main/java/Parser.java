import java.util.StringTokenizer;

/**
Klasse zur lexikalischen Analyse des Eingabetextes.
Leertext, Zeilenschalter und Tabulatoren werden ignoriert.
Je nach Art des Eintrags in die ersten Spalte der Eingabezeile erwartet der
Parser einen Wert.

Im Einzelnen gilt:
<ul>
<li> Die 1. Spalte darf nur mit /* beginnen.
<li>Danach darf nur noch Folgendes erscheinen:
<ul type=circle>
<li>e
<li>n
<li>b
<li>d
<li>k
<li>h
<li>p0
<li>p1
<li>o
</ul>
<li>Nun werden die entsprechenden Variablen gesetzt und ausgegeben.

   </ul>
@see Strategy
*/

public class Parser extends Strategy{
   static StringTokenizer  t;                             //Zerleger in lexikalische Einheiten
   static String           token;                         //nächste lexikalische Einheit

  /**
   * Parser is never put into specimen. It extends Strategy to reach b, d, n, k, h, o, p and
   * specimen without qualification.
   */
  Strategy genStrategy(){                                //Ablehnungsmethode
      return null;
   }

  void react(){}                                         //Parser braucht nicht zu reagieren

  /**
   * Sets token as a side effect; null means end of input or a stop after an error.
   */
  static String next(){
      if (t.hasMoreElements())
         return token = t.nextToken();
      else
         return token = null;
   }
     

/** 
   Parsen eines float-Wertes und einiger Korrektheitstests
@param val Defaultwert
*/

  static float value(float val){
      // Expects "= number" and also reads the token after the number, so parse's loop sees the
      // next key. Example: "n = 20 k = 2" returns 20 with token "k". On error the default val is
      // returned and token is null.
      String h = next();
      if(h != null&&h.equals("=")){
         try {
            h=next();
            next();
            return Float.valueOf(h);
         }
         catch(Exception e){
            error("Zahl erwartet. \"" + h + "\" gesehen");
            return val;
         }
      }
      else{
         error("\"=\" erwartet.");
         return val;
      }
   }
                	          
    
  /**
   * Nulling token ends parse at the first error, and later keys keep their previous values.
   */
  static void error(String s){                               //Fehlerbehandlung
      OpinionFormation.ioText.append("\nEINGABEFEHLER: " + s + "\n");
      token = null;
   }

    
  static String removeComment(String s){           //Herausfiltern der Inline-Kommentare
      String h = s;                                //original
      s = "";                                      //Ergebnis
      boolean  b1 = false,                         //zeigt, dass slash in vorangegangener Runde gelesen 
               b2 = false;                         //zeigt, dass asterisk   "    "      "           "
      int j = 0, i = 0;
      for( ; j < h.length(); j++ ){
         // i<=j holds only outside a comment; the substring stops before the opening '/'.
         if(b1&&h.charAt(j)=='*'&&i<=j){       //neuer /*
            if (i < j)                          //relevanter Teil ist mind. ein char lang
               s += h.substring(i,j-1);
            i = h.length();                     //ab nun ist alles Kommentar
         }
         else if(b2&&h.charAt(j)=='/'&&j<i)      //Ende des Blockkommentars -> beachte neuen Text
            i = j+1;
         b1 = h.charAt(j) == '/';
         b2 = h.charAt(j) == '*';
      }
      if(i<j)
         s += h.substring(i,j);                   //Teile außerhalb Kommentar hinzufügen
      return s;
   }                                       //end of RemoveComments(String s)

    
  static void parse(String s){
      // p and specimen are rebuilt each parse, so a missing p0 or p1 counts as 0; other omitted
      // parameters keep their earlier values.
      p = new float[3];                                  //initialisieren
      specimen = new Strategy[3];
      s=removeComment(s);                                //Kommentare werden eliminiert
      t = new StringTokenizer(s);                        //decompose the input string
      next();                                            //Initialisieren
      while (token != null) {                            //abarbeiten der Liste
         switch(token.charAt(0)){
            
            case 'b': if(token.equals("b")) b = value(b);    //Geburtswahrscheinlichkeit
                           else error("\"b\" erwartet \"" + token + "\" gesehen"); 
               break;
            case 'd': if(token.equals("d")) d = value(d);    //Sterbewahrscheinlichkeit
                           else error("\"d\" erwartet \"" + token + "\" gesehen"); 
               break;
            // Narrowed to byte, so widths outside -128..127 wrap around.
            case 'e': if(token.equals("e")) WorldPanel.elementWidth = (byte)value(WorldPanel.elementWidth);  //Elementgröße
                           else error("\"e\" erwartet \"" + token + "\" gesehen"); 
               break;
            case 'h': if(token.equals("h")) h = (int)value(h);  //Länge eines Laufs/Darstellungen
                           else error("\"h\" erwartet \"" + token + "\" gesehen"); 
               break;
            case 'k': if(token.equals("k")) k = (int)value(k);  //Umgebungsgröße
                           else error("\"k\" erwartet \"" + token + "\" gesehen"); 
               break;
            case 'n': if(token.equals("n")) n = (int)value(n);     //Größe der Altwelt
                           else error("\"n\" erwartet \"" + token + "\" gesehen"); 
               break;
            case 'o': if(token.equals("o")) o = (int)value(o);    //Anzahl der Meinungen
                           else error("\"o\" erwartet \"" + token + "\" gesehen"); 
               break;
            case 'p': if(token.equals("p0")) p[0] = value(p[0]); //Wahrscheinlichkeit für Knallfrosch
                           else if(token.equals("p1")) p[1] = value(p[1]); //Wahrscheinlichkeit für Mitläufer (kumuliert)
                        else error("\"p0 oder p1\" erwartet \"" + token + "\" gesehen"); 
               break;
            default:                                         //unbekanntes Symbol
               error("Falsches Symbol: " + token);
               break; 
         }
      }
      // Makes p cumulative for newStrategy, and p[2] = 1 always ends its search. Example: p0 =
      // 0.2, p1 = 0.5 gives {0.2, 0.7, 1.0}, so the remaining 0.3 are stubborn. If p0 + p1 reaches
      // 1, no stubborn one is born.
      p[1] += p[0];
      p[2] = 1.0f;
       //Strategien werden eingesetzt
      specimen[0] = new ErraticCharacter();
      specimen[1] = new Follower();
      specimen[2] = new StubbornCharacter();
   }

    
  /**
   * Output is valid parser input because the prose sits inside comments and p1 is turned back into
   * its own share. Parsing the echo therefore reproduces the settings.
   */
  static String echo(){
      String s;
      s = "/*OpinionFormation.java: Simulation der Meinungsbildung in Diskussionsforen";
      s += "\nPARAMETER:*/";
      s += "\ne = "+WorldPanel.elementWidth+" /*Groesse eines Darstellungselements*/";
      s += "\nn = "+n+" /*Spielfeldgroesse*/";
      s += "\nk = "+k+" /*Umgebungsparameter*/";
      s += "\nh = "+h+" /*Anzahl der Spielzuege je Lauf*/";
      s += "\nb = "+b+" /*Geburtswahrscheinlichkeit*/\nd = "+d+" /*Sterbewahrscheinlichkeit*/";
      s += "\np0 = "+p[0]+" /*Wahrscheinlichkeit fuer Knallfrosch*/\np1 = "+(p[1]-p[0])+
            " /*Wahrscheinlichkeit fuer Mitlaeufer. Alle anderen sind Sturkoepfe*/";
      s += "\no = "+o+" /*Anzahl der Meinungen*/";
      return s;
   }

}   //end of class Parser

/*
 * Checks the model rules directly on static Strategy state, without the panel. Each test sets
 * size, neighbourhood, opinion count and world, places strategies by hand, and calls react,
 * setMajorityOpinion, newStrategy, setColor or the Parser methods. Random is replaced by one with
 * fixed answers and reset after each test, so the fixed draws never reach another test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
Die Regeln, auf denen die Laeufe beruhen: Reaktionen, Mehrheit, Geburt, Farbe und Parser.
*/

class RulesTest{

   /**
    * nextInt(bound) yields bound - 1, so nextInt(3) gives 2, the opinion the tests below expect
    * from draws with o = 3.
    */
   static Random fixed(double r){                        //Zufall mit festem Ergebnis
      return new Random(){
         public double nextDouble(){ return r; }
         public int nextInt(int bound){ return bound - 1; }
      };
   }

   @AfterEach
   void freshRandom(){
      Strategy.rand = new Random();
   }

   /**
    * Sets the opinion before placing and returns the strategy, so calls can fill an array
    * directly.
    */
   static Strategy put(int x, int y, Strategy s, int opinion){
      s.opinion = opinion;
      return Strategy.world[x][y] = s;
   }

   /**
    * With k = 1 the neighbourhood of a cell is the 3 x 3 square around it, without the cell
    * itself.
    */
   static void world(){                                  //leere 5 x 5-Welt, k = 1, 3 Meinungen
      Strategy.n = 5;
      Strategy.k = 1;
      Strategy.o = 3;
      Strategy.world = new Strategy[5][5];
   }

   @Test
   void eachStrategyReactsItsOwnWay(){
      world();
      Strategy.rand = fixed(0);
      // The follower at (1,1) thus sees three neighbours with opinion 1 against two with opinion
      // 0.
      for(int y = 0; y < 3; y++)
         put(0,y,new StubbornCharacter(),1);
      Strategy[] s = {put(1,0,new StubbornCharacter(),0),put(1,1,new Follower(),0),put(1,2,new ErraticCharacter(),0)};
      for(int y = 0; y < 3; y++){
         // react takes the current cell from the static x0 and y0, so these are set before each
         // call.
         Strategy.x0 = 1;
         Strategy.y0 = y;
         s[y].react();
      }
      assertEquals(0,s[0].opinion);                      //Sturkopf bleibt
      assertEquals(1,s[1].opinion);                      //Mitlaeufer folgt der Mehrheit
      assertEquals(Color.red,s[1].color);
      assertEquals(2,s[2].opinion);                      //Knallfrosch zieht neu
      assertEquals(Color.green,s[2].color);
   }

   @Test
   void majorityMustBeUniqueAndWrapsAroundTheTorus(){
      world();
      Strategy f = put(0,0,new Follower(),0);
      Strategy.o = 1;
      Strategy.setMajorityOpinion(0,0);                  //ohne Nachbarn bleibt die Meinung, auch bei nur einer
      assertEquals(0,f.opinion);
      Strategy.o = 3;
      put(1,1,new StubbornCharacter(),1);
      Strategy.setMajorityOpinion(0,0);                  //eigene Meinung zaehlt nicht
      assertEquals(1,f.opinion);
      // On the 5 x 5 torus, cells (4,4) and (4,0) border (0,0), so opinion 2 wins two votes to
      // one.
      put(4,4,new StubbornCharacter(),2);
      put(4,0,new StubbornCharacter(),2);
      Strategy.setMajorityOpinion(0,0);                  //Nachbarn jenseits des Randes
      assertEquals(2,f.opinion);
      // Cell (0,1) adds a second vote for 1, making 2:2 with opinion 2.
      put(0,1,new StubbornCharacter(),1);
      put(2,2,new StubbornCharacter(),1);                //ausserhalb der Umgebung
      Strategy.setMajorityOpinion(0,0);                  //Gleichstand 2:2 behaelt die Meinung
      assertEquals(2,f.opinion);
   }

   static Strategy born(double r){
      Strategy.rand = fixed(r);
      return Strategy.newStrategy();
   }

   @Test
   void newbornIsChosenByCumulativeP(){
      // The cumulative bounds are 0.2 and 0.7: a draw below 0.2 gives an erratic character, below
      // 0.7 a follower, and the rest a stubborn one.
      Parser.parse("p0 = 0.2 p1 = 0.5 o = 3");
      long ident = Strategy.nextIdent;
      assertTrue(born(0.19) instanceof ErraticCharacter);
      assertTrue(born(0.21) instanceof Follower);
      assertTrue(born(0.69) instanceof Follower);
      assertTrue(born(0.71) instanceof StubbornCharacter);
      Strategy s = born(0.99);
      // Five births numbered from ident, so each newStrategy takes the next number.
      assertEquals(ident + 4,s.ident);
      assertEquals(2,s.opinion);
      // p0 + p1 = 1 leaves no range above 0.99, so that draw gives a follower.
      Parser.parse("p0 = 0.5 p1 = 0.5");                 //ohne Platz fuer Sturkoepfe
      assertTrue(born(0.99) instanceof Follower);
   }

   @Test
   void threeOpinionsAreBlueRedGreen(){
      Strategy.o = 3;
      Color[] expected = {Color.blue,Color.red,Color.green};
      for(int i = 0; i < 3; i++){
         Strategy s = new StubbornCharacter();
         s.opinion = i;
         s.setColor();
         assertEquals(expected[i],s.color);
      }
   }

   @Test
   void removeCommentKeepsTextOutsideComments(){
      assertEquals("n = 1  k = 2 ",Parser.removeComment("n = 1 /*x*/ k = 2 /*y*/"));
      assertEquals("",Parser.removeComment("/*nur Kommentar*/"));
      assertEquals("a ",Parser.removeComment("a /* offen b = 3"));
      assertEquals("a */ b",Parser.removeComment("a */ b"));
   }

   @Test
   void echoParsesBackToTheSameSettings(){
      Parser.parse("e = 7 n = 30 k = 4 h = 250 b = 0.3 d = 0.05 p0 = 0.1 p1 = 0.6 o = 5");
      String echo = Parser.echo();
      // Changed values in between make sure the echo itself restores every setting.
      Parser.parse("n = 3 o = 1");
      Parser.parse(echo);
      assertEquals(echo,Parser.echo());
      assertEquals(30,Strategy.n);
      // Strategy.p holds cumulative bounds: p[1] reads back 0.1 + 0.6 = 0.7.
      assertEquals(0.7f,Strategy.p[1],1e-6);
   }

   @Test
   void parserReportsWrongKeysAndMissingEquals(){
      // parse appends its errors to the text field, so it starts empty.
      OpinionFormation.ioText.setText("");
      // Parsing stops at oo, so the later o = 6 is never applied.
      Parser.parse("o = 4 oo = 5 o = 6");
      assertEquals(4,Strategy.o);
      Parser.parse("o 5");
      assertEquals(4,Strategy.o);
      assertEquals("\nEINGABEFEHLER: \"o\" erwartet \"oo\" gesehen\n\nEINGABEFEHLER: \"=\" erwartet.\n",
                   OpinionFormation.ioText.getText());
   }
}

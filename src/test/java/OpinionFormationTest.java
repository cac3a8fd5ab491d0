/*
 * Drives the control panel end to end: a daemon thread runs OpinionFormation.main against a
 * prepared .dat and .hlp, and each test then presses buttons on the Swing event thread and checks
 * the text field, the .dat file and the rows added to LogFile.txt. All tests share one running
 * program and its static world, so @Order fixes a sequence in which each step builds on the state
 * the previous one left. For example, the 12 x 12 world built in test 2 is stepped in tests 3 and
 * 4 and inspected in test 5. Waiting is done by polling, and the class-wide 20 second timeout
 * turns any hang into a failure.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
Die Arbeitsgaenge des Steuerpults, wie ein Benutzer sie nacheinander ausloest.
Laeuft im Arbeitsverzeichnis target/test-run mit eigener .dat und .hlp.
*/

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(20)
class OpinionFormationTest{

   /**
    * Relative paths, so they resolve against the same working directory the program reads and
    * writes.
    */
   static final Path DAT = Path.of("OpinionFormation.dat"), LOG = Path.of("LogFile.txt");

   @BeforeAll
   static void startMain() throws Exception{             //Hauptprogramm im eigenen Thread
      // The comment inside this input lets the first test check that Eingabe shows the file text
      // unchanged, comment included.
      Files.writeString(DAT,"n = 20 /*alt*/ o = 3");
      Files.writeString(Path.of("OpinionFormation.hlp"),"Hilfe zum Test");
      // main keeps running while the program is open, so it gets its own thread; as a daemon it
      // does not keep the JVM alive after the tests.
      Thread t = new Thread(() -> OpinionFormation.main(new String[0]));
      t.setDaemon(true);
      t.start();
      // A listener on helpB is taken as the sign that main has wired up its buttons; clicking
      // earlier could hit a button that does nothing.
      await(() -> OpinionFormation.helpB.getActionListeners().length > 0);
   }

   /**
    * Lets lambdas that read the log file, and so may throw, serve as wait conditions.
    */
   interface Condition{ boolean holds() throws Exception; }

   /**
    * Polls every 5 ms with no limit of its own.
    */
   static void await(Condition c) throws Exception{      //ein Haenger scheitert an @Timeout
      while(!c.holds())
         Thread.sleep(5);
   }

   static void click(JButton b) throws Exception{
      // invokeAndWait returns only after the click's listeners have run on the event thread; work
      // they hand to other threads may still be going.
      SwingUtilities.invokeAndWait(() -> b.doClick(0));
   }

   static List<String> rows() throws Exception{          //Zeilen der ABLAUFTABELLE nach dem Kopf
      List<String> l = Files.readAllLines(LOG);
      // The +2 skips the header line and the column heading line, so after test 2 the list holds
      // only the row of zeros.
      return l.subList(l.indexOf("ABLAUFTABELLE") + 2,l.size());
   }

   static int inhabitants(){
      int c = 0;
      // A null entry marks an empty cell.
      for(Strategy[] col : Strategy.world)
         for(Strategy s : col)
            if(s != null) c++;
      return c;
   }

   static void start(String input) throws Exception{
      SwingUtilities.invokeAndWait(() -> OpinionFormation.ioText.setText(input));
      click(OpinionFormation.startB);
   }

   static void stopAndGo() throws Exception{             //ein Lauf, bis main wieder wartet
      int before = rows().size();
      click(OpinionFormation.stopAndGoB);
      // startB becoming enabled again marks the end of the run, after which exactly one new table
      // row must exist.
      await(() -> OpinionFormation.startB.isEnabled());
      assertEquals(before + 1,rows().size());
   }

   @Test @Order(1)
   void eingabeLoadsDat() throws Exception{
      click(OpinionFormation.inB);
      assertEquals("n = 20 /*alt*/ o = 3",OpinionFormation.ioText.getText());
      assertTrue(OpinionFormation.startB.isEnabled());
   }

   @Test @Order(2)
   void startBuildsWorldLogAndEcho() throws Exception{
      // Twelve cells a side; the expected text below comes from Parser.echo() rather than from
      // this input string.
      start("n = 12 /*Feld*/ k = 2 h = 60 b = 0.5 d = 0.01 p0 = 0.3 p1 = 0.3 e = 5 o = 4");
      assertEquals(12,Strategy.world.length);
      assertTrue(Strategy.worldP.worldF.isShowing());
      assertEquals(60,Strategy.worldP.getWidth());
      String echo = Parser.echo();
      assertEquals(echo,OpinionFormation.ioText.getText());
      assertEquals(echo,Files.readString(DAT));
      // With o = 4 the heading has four opinion columns, each followed by a tab, and start writes
      // one all-zero row.
      assertEquals(echo + "\n\nABLAUFTABELLE\nMeinung 0\tMeinung 1\tMeinung 2\tMeinung 3\t\n0\t0\t0\t0\n",
                   Files.readString(LOG));
      // startB stays disabled until a run has finished, as stopAndGo relies on.
      assertFalse(OpinionFormation.startB.isEnabled());
   }

   static Point centre(Component c){                     //Bildschirmpunkt fuer die Maus
      Point p = c.getLocationOnScreen();
      p.translate(c.getWidth() / 2,c.getHeight() / 2);
      return p;
   }

   static void press(Robot r, Point p){                  //echter Mausklick wie vom Benutzer
      r.mouseMove(p.x,p.y);
      r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
      r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
      // The pause gives the event queue time to deliver the press before the next move.
      r.delay(150);
   }

   @Test @Order(3)
   void stopAndGoRunsOneBatchEachPress() throws Exception{
      Robot r = new Robot();
      Point go = centre(OpinionFormation.stopAndGoB), text = centre(OpinionFormation.ioText);
      // Each round waits for exactly one new row, so a press that yields no row or two rows hangs
      // until the timeout.
      for(int i = 0; i < 15; i++){                       //jeweils gefolgt von einem Klick ins Textfeld
         int before = rows().size();
         press(r,go);
         press(r,text);
         await(() -> OpinionFormation.startB.isEnabled() && rows().size() == before + 1);
      }
      int sum = 0;
      // The last row counts inhabitants per opinion, so its sum must equal the occupied cells, and
      // be positive so the world is not empty.
      for(String c : rows().get(rows().size() - 1).split("\t"))
         sum += Integer.parseInt(c);
      assertEquals(inhabitants(),sum);
      assertTrue(sum > 0);
   }

   @Test @Order(4)
   void weiterRunsUntilHalt() throws Exception{
      int before = rows().size();
      click(OpinionFormation.contB);
      // Three new rows without further presses show that Weiter keeps running.
      await(() -> rows().size() >= before + 3);
      click(OpinionFormation.haltB);
      await(() -> OpinionFormation.contB.isEnabled());
      int halted = rows().size();
      // No new row within 200 ms shows the runs really stopped, not just the button state.
      Thread.sleep(200);
      assertEquals(halted,rows().size());
   }

   static String clickCell(int x, int y) throws Exception{   //Text des neuen Dialogs
      WorldPanel w = Strategy.worldP;
      int e = WorldPanel.elementWidth;
      // The point (x*e+1, y*e+1) lies one pixel inside cell (x, y) when each cell is e pixels
      // wide.
      SwingUtilities.invokeAndWait(() -> w.dispatchEvent(new MouseEvent(w,MouseEvent.MOUSE_CLICKED,
            System.currentTimeMillis(),0,x * e + 1,y * e + 1,1,false)));
      Window[] all = Window.getWindows();
      // The newest window is taken to be the dialog this click just opened.
      JDialog d = (JDialog)all[all.length - 1];
      assertTrue(d.isShowing());
      return ((JTextArea)d.getContentPane().getComponent(0)).getText();
   }

   @Test @Order(5)
   void clickOnCellShowsInhabitant() throws Exception{
      Strategy.world[3][7] = null;
      assertEquals("Hier ist kein Bewohner",clickCell(3,7));
      SwingUtilities.invokeAndWait(() -> Strategy.worldP.worldF.setSize(300,300));
      // In the enlarged 300 x 300 frame, column 12 lies just past the last column 11 of the
      // 12-wide world, and the click must still report an empty cell.
      assertEquals("Hier ist kein Bewohner",clickCell(12,3));    //vergroessertes Fenster, jenseits des Rasters
      // Only the first inhabitant found is checked; the method returns after one dialog.
      for(int x = 0; x < 12; x++)
         for(int y = 0; y < 12; y++){
            Strategy s = Strategy.world[x][y];
            if(s != null){
               assertEquals("Gesamtzahl der Beteiligten bisher = " + Strategy.nextIdent
                  + "\nIdentitaet = " + s.ident + " (" + x + ", " + y + ")"
                  + "\nStategie = " + s + "\nMeinung = " + s.opinion,clickCell(x,y));
               return;
            }
         }
      fail("kein Bewohner");
   }

   @Test @Order(6)
   void hilfeShowsHelpText() throws Exception{
      click(OpinionFormation.helpB);
      assertEquals("Hilfe zum Test",OpinionFormation.hText.getText());
      assertTrue(OpinionFormation.hFrame.isShowing());
   }

   @Test @Order(7)
   void startShowsInputErrorsBelowEcho() throws Exception{
      // The unknown key x stops parsing, so n = 10 is taken but k = 3 is not, and k keeps 2 from
      // test 2.
      start("n = 10 x = 5 k = 3");
      assertEquals(10,Strategy.n);
      assertEquals(2,Strategy.k);
      assertEquals(Parser.echo() + "\nEINGABEFEHLER: Falsches Symbol: x\n",OpinionFormation.ioText.getText());
      // The .dat receives the echo without the error text.
      assertEquals(Parser.echo(),Files.readString(DAT));
      // One run between the starts enables startB again, since start leaves it disabled.
      stopAndGo();
      // k = 3 comes before the bad value and is kept; n = abc fails, so the world stays 10 cells
      // wide.
      start("k = 3 n = abc");
      assertEquals(3,Strategy.k);
      assertEquals(10,Strategy.world.length);
      assertEquals(Parser.echo() + "\nEINGABEFEHLER: Zahl erwartet. \"abc\" gesehen\n",
                   OpinionFormation.ioText.getText());
      assertEquals(Parser.echo(),Files.readString(DAT));
   }
}

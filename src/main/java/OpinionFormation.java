import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
@see Strategy
@see WorldPanel
*/

public class OpinionFormation extends JFrame implements ActionListener{

   //Variablendeklaration
   static OpinionFormation frame                         //Steuerpult fuer Laufzeitverhalten
      = new OpinionFormation("OpinionFormation - Steuerpult");
   static JFrame hFrame                                  //Hilfeframe
      = new JFrame("Hilfe");
   static JPanel panel                                   //Panel im Steuerpult
      = new JPanel();
   static JTextArea ioText                               //Textbereich fuer Ein/Ausgaben
      = new JTextArea();
   static JTextArea hText                                //Textbereich fuer Hilfe
      = new JTextArea();
   static JButton
      inB            = new JButton("Eingabe"),
      startB         = new JButton("Start"),
      stopAndGoB     = new JButton("Stop and Go"),
      contB          = new JButton("Weiter"),
      haltB          = new JButton("Halt"),
      endB           = new JButton("Ende"),
      helpB          = new JButton("Hilfe");
   /**
    * Shared by the event thread and main. True makes main wait for a button before each batch.
    * False lets it run a batch about every 25 ms.
    */
   static volatile boolean                               //sollen Zwischenergebnisse
      halt           = true;                             //am Bildschirm gezeigt werden?



   public OpinionFormation(String s){
      super(s);
   }


   private static void initialize(){                   //Vorbereitung der Darstellungsoberflaeche
      //Frame
      frame.setLocation(10,260);
      frame.setSize(600,500);
      frame.getContentPane().setLayout(new BorderLayout());
      frame.getContentPane().add(new JScrollPane(ioText),BorderLayout.CENTER);
      //Hilfeframe
      hFrame.setLocation(150,150);
      hFrame.setSize(600,500);
      hFrame.getContentPane().add(new JScrollPane(hText));
      //Textbereiche
      ioText.setBackground(Color.white);
      ioText.setFont(new Font("Monospaced",Font.PLAIN,12));
      hText.setBackground(Color.white);
      hText.setFont(new Font("Monospaced",Font.PLAIN,12));
      hText.setLineWrap(true);
      hText.setWrapStyleWord(true);
      //Panel
      panel.add(inB);
      panel.add(startB);
      panel.add(stopAndGoB);
      panel.add(contB);
      panel.add(haltB);
      panel.add(endB);
      panel.add(helpB);
      startB.setEnabled(false);                        //Start-, Lauf- und Haltbuttons deaktivieren
      stopAndGoB.setEnabled(false);
      contB.setEnabled(false);
      haltB.setEnabled(false);
      frame.getContentPane().add(panel,BorderLayout.SOUTH);
      frame.setVisible(true);
      // Closing the control panel ends the program, while the world window ignores close requests.
      frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
      hFrame.setVisible(false);
      //Ereignislistener
      inB.addActionListener(frame);
      startB.addActionListener(frame);
      stopAndGoB.addActionListener(frame);
      contB.addActionListener(frame);
      haltB.addActionListener(frame);
      endB.addActionListener(frame);
      helpB.addActionListener(frame);
      }


   /**
    * Start is enabled together with the step buttons. While paused, the edited text can be parsed
    * again, which builds a fresh world.
    */
   static void setEnabledGroup(boolean b){                              //Button-Aktivierung fuer bestimmte Ereignisse
      contB.setEnabled(b);
      stopAndGoB.setEnabled(b);
      startB.setEnabled(b);
      ioText.setEditable(b);
   }


   /**
    * Runs on the event thread. Start becomes usable only after input is loaded, and the step
    * buttons only after Start built a world. Stop and Go, Weiter and Halt only set halt and wake
    * main, which runs the batches itself.
    */
   public void actionPerformed(ActionEvent e){                      //Behandlung von Ereignissen
      Object s = e.getSource();
      if(s == inB){                                  //Laden von Eingabedatei
         inB.setEnabled(false);                          //Inputbutton-Deaktivierung
         startB.setEnabled(true);                        //Start-Button-Aktivierung
         ioText.setText(IO.getTextFromFile("OpinionFormation.dat"));
         }
      else if(s == startB){                          //Parsen der Eingabedaten
         haltB.setEnabled(false);                        //Halt-Button-Deaktivierung
         startB.setEnabled(false);
         contB.setEnabled(true);
         stopAndGoB.setEnabled(true);
         // Order matters: parse sets n, k and elementWidth, which Strategy.initialize needs to
         // size the world and window. printLog afterwards needs the new world.
         String in = ioText.getText();                   //Parser haengt Eingabefehler hinten an
         Parser.parse(in);
         Strategy.initialize();
         IO.createFile("LogFile.txt");
         String  str = Parser.echo()+"\n\nABLAUFTABELLE\n";
            // Log header has one column per opinion, matching the o tab-separated counts that
            // printLog appends.
            for(int i=0;i<Parser.o;i++)                    //Reservierung der MB-Platzhalter
               str += "Meinung "+i+"\t";
         IO.appendToFile("LogFile.txt",str);
         IO.appendToFile("LogFile.txt",Parser.printLog());
         ioText.setText(Parser.echo()+ioText.getText().substring(in.length()));  //Echo und Eingabefehler
         // The normalized echo alone is written back, so the next load shows the values in use; echo
         // output parses to the same settings.
         IO.putTextToFile("OpinionFormation.dat",Parser.echo());
         ioText.setEditable(false);                      //Nicht editieren
      }
      else if(s == stopAndGoB){              //Stop and Go wahlten
         haltB.setEnabled(true);                 //Activierung des Haltbuttons
         setEnabledGroup(false);                 //Deaktivierung des Weiter-, Stop and Go-, Start-Buttons und ioText-Bereichs
         // Main runs exactly one batch of h moves, then waits again.
         halt = true;                            //halt = true, also nur jeweils ein Step
         // notify needs the frame monitor; it wakes main out of frame.wait().
         synchronized(frame){                  //Interrupt
            frame.notify();
         }
      }
      else if(s == contB){                    //Fortsetzung des Spiels wahlten
         haltB.setEnabled(true);                 //Activierung des Haltbuttons
         setEnabledGroup(false);                 //wahren des Laufens alle Buttons und ioText-Bereich deaktivieren
         halt = false;                           //halt = false, also Weiterlaufen
         synchronized(frame){                  //interrupt
            frame.notify();
         }
      }
      else if(s == haltB)                     //Halt wahlten
         halt = true;                            //halt = true,also anhalten
      else if(s == endB)                      //Ende wahlten
         System.exit(0);
      else if(s == helpB){                    //Hilfebutton wahlten
         hText.setText(IO.getTextFromFile("OpinionFormation.hlp"));
         hText.setEditable(false);
         hFrame.setVisible(true);
      }
   }

 
   /**
    * Main thread loop: wait on frame for a button or 25 ms, then run one batch of h moves and log
    * the opinion counts. Halt takes effect only after the current batch; the next pass then waits
    * and re-enables the step buttons.
    */
   public static void main(String argv[]){            //Hauptprogramm
      initialize();
      for(;;){                                //Laufzeit
         synchronized(frame){
            try{
               if(halt){                          //Wenn halt gesetzt ist, ...
                  if(!inB.isEnabled())                    //falls Spielaufbau schon gegeben, ...
                     SwingUtilities.invokeLater(() -> setEnabledGroup(true));  //Spielbuttons zum Wechsel im Ereignis-Thread aktivieren,
                  frame.wait();                           //sonst warten bis Spielbetrieb insiziert
               }
               else                               //sonst alle 25m sec weiterlaufen
                  frame.wait(25);
            }
            catch(Exception e){
               // An interrupted wait is only reported; the batch below still runs.
               System.out.println(e.toString());
               e.printStackTrace();
               }
         }                                    //enf of synchronized - section
         Strategy.run();
         IO.appendToFile("LogFile.txt",Parser.printLog());
      }                                                  //end of for
   }                                                  //end of main()
                    
}                                                  //end of class

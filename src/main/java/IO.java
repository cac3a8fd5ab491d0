import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
Dateizugriffe des Programms. Alle Namen gelten relativ zum Startverzeichnis.
@see OpinionFormation
*/

public class IO{

   static String getTextFromFile(String name){           //gesamter Text einer Datei
      try{
         return new String(Files.readAllBytes(Paths.get(name)),StandardCharsets.UTF_8);
      }
      catch(IOException e){                              //nicht lesbar: leerer Text
         System.out.println(e.toString());
         e.printStackTrace();
         return "";
      }
   }

   static void createFile(String name){                  //leere Datei anlegen
      putTextToFile(name,"");
   }

   static void appendToFile(String name, String text){   //Text als eigene Zeile anhaengen
      write(name,text+"\n",StandardOpenOption.APPEND);
   }

   static void putTextToFile(String name, String text){  //Text der Datei ersetzen
      write(name,text,StandardOpenOption.TRUNCATE_EXISTING);
   }

   private static void write(String name, String text, StandardOpenOption mode){
      try{
         Files.write(Paths.get(name),text.getBytes(StandardCharsets.UTF_8),
                     StandardOpenOption.CREATE,StandardOpenOption.WRITE,mode);
      }
      catch(IOException e){                              //Fehler nur melden
         System.out.println(e.toString());
         e.printStackTrace();
      }
   }

}  //end of class

/**
Ein Standard-Unterobjekt fuer Darstellung eines Sturkopfes
*/

public class StubbornCharacter extends Strategy{

   Strategy genStrategy(){                //Erzeugung eines Sturkopfwesens
      return new StubbornCharacter();
   }

   /**
    * Keeps the opinion drawn at birth for its whole life.
    */
   public void  react(){}//Sturkopfwesen tut nichts

   public String toString(){
      return "Sturkopf";
   }

}  //end of class

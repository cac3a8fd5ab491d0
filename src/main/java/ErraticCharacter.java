/**
Ein Standard-Unterobjekt fuer Darstellung eines Knallfroschs
*/

public class ErraticCharacter extends Strategy{

   Strategy genStrategy(){                //Erzeugung eines Knallfroschwesens
      return new ErraticCharacter();
   }

   /**
    * Ignores its neighbours and draws a new uniform random opinion and colour every move.
    */
   public void  react(){                  //Knallfroschwesen denkt neu
      setRandomOpinion();
   }

   public String toString(){
      return "Knallfrosch";
   }

}  //end of class

/**
Ein Standard-Unterobjekt fuer Darstellung eines Mitlaeufers
*/

public class Follower extends Strategy{

   Strategy genStrategy(){                //Erzeugung eines Mitlaeuferwesens
      return new Follower();
   }

   /**
    * Adopts the unique neighbourhood majority around x0, y0, which Strategy.run sets to this cell.
    */
   public void  react(){                  //Mitlaeuferwesen denkt neu
      setMajorityOpinion(x0,y0);                 
   }

   public String toString(){
      return "Mitlaeufer";
   }

}  //end of class

/**
 * Shared by the RndLists of one Pandora table; counts the tables interpreted since
 * RndList.getPandoraTableResults reset it.
 */
public class PandoraTableList
{
   public int tableCounter=0;
}

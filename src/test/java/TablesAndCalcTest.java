/*
 * Plain unit tests, with no window opened: Pandora random tables (RndList, PandoraTableList,
 * PandoraTableInterpreter), reading crafting database item and skill lines with their following N:
 * notes lines, the DCHCalc evaluator with user variables and dice, small DCHMath and DCHString
 * helpers, and the size of a DCHTextEditor scroll pane.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.JScrollPane;

import org.junit.Test;

/** Pandora tables, the crafting database lines, DCHCalc, DCHMath and DCHString helpers, and DCHTextEditor's scroll pane size. */
public class TablesAndCalcTest {

  /**
   * The timeout makes a looping table fail the test instead of hanging the run.
   */
  @Test(timeout = 10000)
  public void pandoraTableResultsListBeforeRolledAndAfterElementsWithIndentedSublists() {
    PandoraTableList ptl = new PandoraTableList();
    RndList rl = new RndList("treasure", ptl);
    // The expected output shows that 0 places an element before the rolled ones, a positive number
    // makes it rollable and -1 places it after. The blank element is dropped, and each sublist
    // level is indented two more spaces.
    rl.add(0, "A chest");
    rl.add(0, "   ");
    rl.add(10, "gold");
    RndList coins = rl.getElement().addSublist(ptl);
    coins.add(5, "coins");
    coins.getElement().addSublist(ptl).add(5, "old coins");
    rl.add(-1, "A trap");
    assertArrayEquals(new String[] {"A chest", "gold", "  coins", "    old coins", "A trap"},
        rl.getPandoraTableResults());
    // Three tables were made (rl, coins and the nested one). The counter stays 3 when results are
    // asked for again.
    assertEquals(3, ptl.tableCounter);
    rl.getPandoraTableResults();
    assertEquals(3, ptl.tableCounter);

    // A table with no element to roll lists its other elements
    RndList chest = new RndList("chest", ptl);
    chest.add(0, "A chest");
    assertArrayEquals(new String[] {"A chest"}, chest.getPandoraTableResults());
  }

  @Test
  public void interpreterSkipsExcludedElementsAndRollsWithTheModifier() {
    PandoraTableList ptl = new PandoraTableList();
    RndList rl = new RndList("t", ptl);
    rl.add(0, "before");
    RndElement before = rl.getElement();
    rl.add(1, "low");
    rl.add(1, "high");
    rl.add(-1, (String)null);
    // exclude and clearExclude are static, so the finally block clears the exclusion before any
    // later test. With before excluded, modifier 5 and prefix "> ", all 20 runs give "high", and
    // the null after element adds nothing.
    RndList.exclude(before);
    try {
      for (int i = 0; i < 20; i++)
        assertArrayEquals(new String[] {"> high"}, new PandoraTableInterpreter(rl, "> ", 0, 5).interpretTable());
    } finally {
      RndList.clearExclude();
    }
    // interpretFinal drops null, blank and empty entries and keeps the order of the rest.
    assertArrayEquals(new String[] {"a", "b"}, PandoraTableInterpreter.interpretFinal(new String[] {null, "a", " ", "", "b"}));
  }

  @Test
  public void interpreterPicksAmongTheAlternativeLists() {
    PandoraTableList ptl = new PandoraTableList();
    RndList rl = new RndList("t", ptl);
    rl.add(1, "first");
    // addNewRndList adds an alternative list, and over 100 tries both lists must be picked at
    // least once.
    rl.addNewRndList().add(1, "second");
    boolean first = false;
    boolean second = false;
    for (int i = 0; i < 100; i++) {
      String r = rl.getPandoraTableResults()[0];
      first |= r.equals("first");
      second |= r.equals("second");
    }
    assertTrue(first && second);
  }

  @Test
  public void itemsAndSkillsAreReadWithTheirNotesLine() {
    // One reader is shared, and each constructor consumes the next N: line: "\\n" becomes a real
    // newline and an empty N: line gives "".
    BufferedReader br = new BufferedReader(new StringReader("N:a sharp\\nblade\nN:\nN:fire only\n"));
    MwJCDBItem item = new MwJCDBItem("I|12|0| Sword ", br);
    // The name is trimmed, 12 is oldindex and the 0 field gives protectd false.
    assertEquals("Sword", item.name);
    assertEquals(12, item.oldindex);
    assertFalse(item.protectd);
    assertEquals("a sharp\nblade", item.notes);

    // After the name, fields come in pairs of item number and flag: 3|1 and 4|0 give two
    // ingredients, the first auto-checked.
    MwJCDBSkill skill = new MwJCDBSkill("S|x|Fire Bolt|3|1|4|0", br);
    assertEquals("Fire Bolt", skill.name);
    assertEquals(2, skill.spclIng.length);
    assertEquals(3, skill.spclIng[0].itemNum);
    assertTrue(skill.spclIng[0].autoCheck);
    assertEquals(4, skill.spclIng[1].itemNum);
    assertFalse(skill.spclIng[1].autoCheck);
    assertEquals("", skill.notes);

    MwJCDBSkill plain = new MwJCDBSkill("S|x|Water", br);
    assertEquals("Water", plain.name);
    assertEquals(0, plain.spclIng.length);
    assertEquals("fire only", plain.notes);
  }

  @Test
  public void calcFollowsPrecedenceBracketsFunctionsAndComparisons() {
    assertEquals(11, DCHCalc.calc("3+2*4"), 0);
    // Subtraction groups left to right: (3-2)-1 = 0. In the bracket case, 3 - (-3)*(-1) - (-3) = 3
    // - 3 + 3 = 3.
    assertEquals(0, DCHCalc.calc("3-2-1"), 0);
    assertEquals(17, DCHCalc.calc("2^4+1"), 0);
    assertEquals(12, DCHCalc.calc("6*(3+1)/2"), 0);
    assertEquals(3, DCHCalc.calc("3-(2-5)*-1-(1-4)"), 0);
    assertEquals(-3.15, DCHCalc.calc("-2.1*3/2"), 1e-9);
    assertEquals(8, DCHCalc.calc("sqrt(9)+max(2,5)"), 0);
    assertEquals(2 * Math.PI, DCHCalc.calc("2*pi"), 1e-3);
    // Comparisons give 1 or 0, <> means not equal, and | and & combine such results.
    assertEquals(1, DCHCalc.calc("100>=(50*2)"), 0);
    assertEquals(0, DCHCalc.calc("100<>(50*2)"), 0);
    assertEquals(1, DCHCalc.calc("(100>50)|(50<25)"), 0);
    assertEquals(0, DCHCalc.calc("(100>50)&(50<25)"), 0);
  }

  @Test
  public void calcUsesUserVariablesIncludingFormulas() {
    // Names ignore case, and CHECK is a formula evaluated when used: (90+80)/2 + 100 = 185. Adding
    // ST replaces st, giving (20+80)/2 + 50 = 100.
    CalcVarFuncList l = new CalcVarFuncList(CalcVarFuncList.ADD_DEFAULTS);
    l.cguv.add("st", 90);
    l.cguv.add("DX", 80);
    l.cguv.add("CHECK", "(ST+DX)/2");
    assertEquals(185, DCHCalc.calc("check+100", l), 0);
    l.cguv.add("ST", 20);
    assertEquals(100, DCHCalc.calc("CHECK+50", l), 0);
  }

  @Test
  public void diceTermsStayInTheirRange() {
    boolean low = false;
    boolean high = false;
    for (int i = 0; i < 400; i++) {
      // 2d4+10 ranges from 12 to 18, and 400 tries must reach both ends. In (d4)d6 the number of
      // dice is itself rolled, giving 1 to 24. In d2[1=7] a roll of 1 maps to 7, so only 7 or 2
      // appear.
      double r = DCHCalc.calc("2d4+10");
      assertTrue(r >= 12 && r <= 18);
      low |= r == 12;
      high |= r == 18;
      double nested = DCHCalc.calc("(d4)d6");
      assertTrue(nested >= 1 && nested <= 24);
      double mapped = DCHCalc.calc("d2[1=7]");
      assertTrue(mapped == 7 || mapped == 2);
    }
    assertTrue(low && high);
  }

  @Test
  public void oddAndEvenHoldForNegativeNumbers() {
    // -3 must be odd and -4 even, which a check of the form n % 2 == 1 alone would not give for
    // -3.
    assertTrue(DCHMath.odd(-3));
    assertFalse(DCHMath.even(-3));
    assertTrue(DCHMath.even(-4));
  }

  @Test
  public void strInsPastTheEndAppends() {
    // An index past the end of "abc" appends "X".
    assertEquals("abcX", DCHString.strIns("abc", 5, "X"));
  }

  @Test
  public void createScrollPaneTakesHeightThenWidth() throws Exception {
    // The first argument is the height (100) and the second the width (300).
    JScrollPane jsp = new DCHTextEditor("text").createScrollPane(100, 300);
    assertEquals(300, jsp.getPreferredSize().width);
    assertEquals(100, jsp.getPreferredSize().height);
  }
}

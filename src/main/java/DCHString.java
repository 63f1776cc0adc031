/**
Some helpful functions having to do with strings
*/
public class DCHString {

	/**
	Character set used by the match() function.
	These are chars that "must" be matched up.
	*/
	public static String MATCH_CHARS = "({[\"";

	/**
	These boolean variables are just used to make
	the code read easier.
	*/
	public static boolean TRUNCATE=true;
	/**
	These boolean variables are just used to make
	the code read easier.
	*/
	public static boolean NO_TRUNCATE =false;


	/**
	Finds the matching symbol for [ ( { &lt;
	and " symbols in a string. It skips nested pairs correctly
	Example, with start at the [ symbol, it will return the position
	of the matching ] symbol to be the same level. So,
	for "aaa[b(ccc)]" it would return the 10th character, ie the ].
	Note that it does not find a match for a ' symbol, because it can be 
	an apostrophy mark as well as the single-quote string delimiter.
	<BR>Note, that it matches the first matchable character.  So while
	"()" will find the right match for the ( bracket, "(]" will NOT
	find a match for the [ bracket!
	@param str The string that contains the symbols to match
	@param start The position of a [ ( { &lt; or " symbol to match 
	@return the position of the matching character, or -1 if not found.
	-2 if start is not valid (ie, the char at start isn't one of the symbol characters)
	-3 if start is "out of bounds" beyond the end of the string
	-4 if str is null.
	*/
	public static int match(String str,int start) {
		if (str==null) return -4;
		// The range checks come before charAt, so a bad start returns a code instead of throwing.
		// -3 covers both a negative start and one at or past the end.
		if (str.length()<=start) return -3;
		if (start<0) return -3;

		int i=0;
		char open = str.charAt(start);
		// Only these five openers are accepted. '<' is matched here but is absent from
		// MATCH_CHARS, so a '<' met while scanning inside another pair is not skipped as a nested
		// pair.
		if (open=='(') i=41;
		else if (open=='[') i=93;
		else if (open=='<') i=62;
		else if (open=='{') i=125;
		else if (open=='"') i=34;
		else {
			return -2;
		}

		int pos=start,level=0;
		boolean found=false;
		// The bound stops one short of the end because pos is incremented before it is read, so
		// charAt never runs past the last character.
		while ((pos>=0) && (pos<str.length()-1) && !found ) {
			// A different opener from MATCH_CHARS is skipped by recursing to its own close, and
			// this increment then steps past that close. For "aaa[b(ccc)]" from 3, the '(' at 5
			// jumps pos to 9, and the ']' at 10 is returned.
			pos++; 
			// i holds the closing character's code, so this compares against ')' ']' '>' '}' or
			// '"'. The close test comes before the open test, so a '"' pair never nests: the next
			// '"' at level 0 always ends it.
			if (str.charAt(pos)==i) {
				if (level==0) {
					found=true; 
				} else {
					level--;
				}
			} else if (str.charAt(pos)==open) {
				// Another opener of the same kind is counted, not recursed into. So "((x))" from 0
				// returns 4, after level goes to 1 and back to 0.
				level++;
			}
			else if (MATCH_CHARS.indexOf(str.charAt(pos)) >=0) {
				//insdide a () pair, so keep looking from there.
				//"this" character within () is irrelevant to
				//our search.
				//	aaaa(bbb(ccc)ddd(eee(fff)ggg)hhh)iii
				//					^^^	^^^	^^^^^
				pos = match(str,pos);
			}
		}
		// If a nested pair has no close, pos becomes -1 and the loop ends, so the whole search
		// returns -1.
		if (found) {
			return pos;
		}
		return -1;
	}

	public static String strDel(String str,int from,int to) {
		// to is inclusive: strDel("abcdef",1,3) keeps "a" and "ef" to give "aef". A to at or past
		// the end keeps only the first from characters. from must lie within 0..length or
		// substring throws.
		if (to >= str.length()) return str.substring(0,from); 
		return str.substring(0,from)+str.substring(to+1);
	}
	public static String strDelLen(String str,int start,int length) {
		// The last deleted index is start+length-1, so length 0 gives to=start-1 and returns str
		// unchanged.
		return strDel(str,start,start+length-1); 
	}

	/**
	Similar to strdel(), except that if we are deleting the characters at 
	the beginning of a string, we will also delete following spaces. If 
	we are deleting from the middle of a string, and 
	there is a space from + and to +, only one of those spaces is deleted. 
	This way you don't get double spaces after doing the delete.
	*/
	public static String strDelNoDoubleSpace(String str,int start,int end) {
		// Deleting "cd" (3..4) from "ab cd ef" widens end to 5, because spaces sit on both sides,
		// giving "ab ef". At start 0 a single following space is enough, so deleting 0..1 from "ab
		// cd" gives "cd".
		if ((start==0) && (end+1 < str.length()) 
				&& (str.charAt(end+1)==' ')) {
			end++; 
		} else if ((start>0) && (end+1<str.length()) 
				&& (str.charAt(start-1)== ' ') 
				&& (str.charAt(end+1)==' ')) {
			end++;
		}
		return strDel(str,start,end);
	}
	
	/**
	Insert string1 into string2, at pos
	@param str The string to insert insstr into
	@param start The position in str to insert insstr into.  If >= len of str, then insstr is concatenated to str.
	@param insstr The string who will be inserted into str
	@return A string that consists of insstr inserted into str at start
	*/
	public static String strIns(String str,int start,String insstr) {
		// A start at or past the length appends insstr.
		if (start<str.length())
			return str.substring(0,start)+insstr+str.substring(start,str.length());
		else
			return str+insstr;
	}

	/**
	Takes a string and replaces a section of characters within that string from start to end with
	the string provided
	@param str The string with a piece that is to be replaced
	@param from The first character position that gets replaced
	@param to The end position that get replaced
	@param insstr The replacement string
	*/
	public static String strReplace(String str,int from,int to,String insstr) {
		// to is inclusive as in strDel: strReplace("abcdef",1,2,"XY") gives "aXYdef". A to at or
		// past the end replaces the whole tail.
		if (to<str.length()) {
			return str.substring(0,from)+insstr+str.substring(to+1);
		} else {
			return str.substring(0,from)+insstr;
		} 
	}
	/**
	@see #strReplace
	*/
	public static String strReplaceLen(String str,int start,int length,String insstr) {
		// A length of 0 makes to equal start-1, so nothing is removed and insstr is inserted at
		// start.
		return strReplace(str,start,start+length-1, insstr); 
	}

	/**
	Similar to Substring, but will not generate an error if
	start or end are out of bounds on the string
	*/
	public static String strGet(String str,int start,int end) {
		// A negative start is clamped before the checks, so strGet("abcde",-2,1) gives "a". end is
		// exclusive as in substring and is clamped to the length. A null string, a start past the
		// end or an empty range all give "".
		if (start < 0) {
			start=0;
		}
		if (str==null || start > str.length() || start>=end) {
			return "";
		}
		if (end>str.length()) {
			end=str.length();
		}
		
		return str.substring(start,end);
	}


	/**
	Converts a string to a 'standard' internal representation
	So far -- upper case, and all spaces deleted
	*/
	public static String stan(String str) {
		// toUpperCase uses the default locale. Only the ' ' character is removed; tabs and other
		// whitespace are kept.
		str = str.toUpperCase();
		StringBuffer sb = new StringBuffer();
		for (int x=0;x<str.length();x++) {
			if (str.charAt(x) != ' ') sb.append(str.charAt(x));
		}
		return sb.toString(); 
	}

	/**
	Given a string that begins with a function name and
	(still with some version of "()"), this returns just 
	the function name.  For example, given "x+(5)" it
	would return the string "x+", but for "pow(3,2)" it 
	would return "pow".
	*/
	public static String pullFunc(String str) {
		int x;
		// Stops at the first '(' '[' or '{'; with none present the whole string is returned.
		for (x=0;(x<str.length()) 
				&& ("([{".indexOf(str.charAt(x))<0);
			x++) {}
		return str.substring(0,x);
	}

	/**
	Given a string that contains a parameter string
	in "()", this returns 
	just the parms, without the () themselves.
	It will find the first open paren and grab everything
	betwwn that and its match, using the startPos as where
	to start.
	Example, with string "something(x+5,y*4)", with a startPos
	of 0, it would return the string "x+5,y*4".
	@param startPos Start looking from this pos (usually 
		getting the position of pullFunc).
	*/
	public static String pullParms(String str,int startPos) {
		int x = str.indexOf("(",startPos);
		// Only '(' starts a parameter list here. With no '(', or no matching close (match()
		// returning a negative code), the result is "".
		if (x < 0) return "";
		int y = match( str,x);
		if (y < 0) return "";
		return str.substring(x+1,y);
	}
	/**
	Same as the pullParms(String,int), but assumes startPos of 0.
	@param str Pull the first parm() from this string
	*/
	public static String pullParms(String str) {
		return pullParms(str,0);
	}

	/**
	Determine if this is a numeric string, ie,
	it contains only numeric characters from 0-9, and 
	possibly a + - , . sign.
	*/
	public static boolean isNumeric(String str) {
		int x;
		// This checks characters, not format: "" returns true, and so do "+-" and "1,2.3.4".
		for (x=0;x<str.length()
				&& ("0123456789+-,.".indexOf(str.charAt(x))>=0);x++ ) {}
		if (x==str.length())
			return true;
		else
			return false;
	}


	/**
	Scan instr[] in search of the last character matching
	matchchars. Start at start and do it in 'direction'
	@param instr scan this string
	@param matchchars find the last character that matches these characters
	@param start start scanning at this position
	@return the position of the last matching character, or -1 if none is found
	*/
	public static int findLastMatch(
			String instr,String matchchars,int start,int direction) {
		int l;
		// direction is the step, normally 1 or -1, and it must be nonzero for the loop to end. If
		// the start character itself is not in matchchars, -1 is returned.
		if ( (start >= 0) && (start < instr.length())) { 
			if (matchchars.indexOf(instr.charAt(start)) < 0) { 
				return -1;
			} 
			for (l = start+direction ;(l>=0) && (l<instr.length()) 
					&& (matchchars.indexOf(instr.charAt(l)) >= 0); 
				l+=direction) 
			{
			}
			// The loop stops on the first non-matching index, so one step back gives the last
			// match. For "2d20+13" with digits, start 2 and direction 1, the loop stops on '+' at
			// 4 and 3 is returned. If the neighbour already fails, start itself is returned.
			l+=-direction;
		} else {
			l=-1;
		}
		return l;
	}

	/**
	Takes a string, and ensures that it is at least padlen
	wide. If it is less, then it will be padded with spaces
	on the left. truncate true means to cut stuff off the beginning 
	if it's too long
	@param str The string to R/L pad
	@param padLen The minimum length for the string
	@param trunc Should we remove any 'left over' characters from the string beyond padLen
	*/
	public static String padLeft(String str,int padLen,boolean trunc) {
		// Truncation keeps the rightmost padLen characters: "abcdefg" to 5 gives "cdefg". Without
		// truncation a longer string comes back unchanged, because the padding loop runs zero
		// times.
		if (trunc && (str.length() > padLen) ) {
			return str.substring(str.length()-padLen);
		}
		if (str.length() == padLen) 
			return str;

		StringBuffer sb  =new StringBuffer();
		for (int x=0;x<padLen-str.length();x++) {
			sb.append(" ");
		}
		sb.append(str);
		return sb.toString();
	}
	public static String padLeft(String str,int padLen) {
		return padLeft(str,padLen,NO_TRUNCATE);
	}
	public static String padRight(String str, int padLen,boolean trunc) {
		// Truncation keeps the leftmost padLen characters: "abcdefg" to 5 gives "abcde".
		if (trunc && (str.length() > padLen) ) {
			return str.substring(0,padLen);
		}
		if (str.length() == padLen) 
			return str;

		StringBuffer sb  =new StringBuffer(str);
		for (int x=0;x<padLen-str.length();x++) 
			sb.append(' ');
		return sb.toString();
	}
	public static String padRight(String str, int padLen) {
		return padRight(str,padLen,NO_TRUNCATE);
	}



	/***************  test procs for this unit  ***************/

	/**
	Voila, helper code to test the match() code
	*/
	private static void testmatch(String s,int p) {
		int m = match(s, p);
		if (m >-1) {
			for (int x=0;x<p;x++) { System.out.print('*');}
				System.out.println("V p="+p) ;
				System.out.println(s);
				// Prints each index modulo 10 under its character so positions can be read off.
				for (int x=0;x<s.length();x++) { System.out.print(x%10); }
				System.out.println();
				for (int x=0;x<m;x++) { System.out.print('-'); }
				System.out.println("^ m="+m) ;
		} else {
			if (s==null) s="null";
			System.out.println("XXXX");
			System.out.println(new StringBuffer().append("p=").append(p).append(" s=").append(s).toString());
			System.out.println(new StringBuffer().append("Error, m=").append(m).toString());
		}
	}


	/**
	Helper code to test the strDel() code
	*/
	private static void teststrDel(String s,int f,int t) {
		System.out.println();
		System.out.println(new StringBuffer().append("-----strdel(s,")
				.append(f).append(",")
				.append(t).append(")").toString());
		System.out.print(".......");
		for (int x=0;x<f;x++) 
			System.out.print(' ');
		System.out.print("V");
		for (int x=0;x<t - f-1;x++) 
			System.out.print('-');
		if (f!=t) System.out.println("V"); else System.out.println();
		System.out.println(new StringBuffer().append("Before:").append(s).toString());
		System.out.print(".......");
		for (int x=0;x<s.length();x++) 
			System.out.print(x%10);
		System.out.println();
		s = strDel(s,f,t);
		System.out.println(new StringBuffer().append(" After:").append(s).toString());
	}
	private static void teststrDelLen(String s,int st,int l) {
		System.out.println();
		System.out.println(new StringBuffer().append("-----strdellen(s,")
				.append(st).append(",")
				.append(l).append(")").toString());
		System.out.print(".......");
		for (int x=0;x<st;x++) 
			System.out.print(' ');
		System.out.print("V");
		for (int x=2;x<l;x++) 
			System.out.print('-');
		System.out.println("V");
		System.out.println(new StringBuffer().append("Before:").append(s).toString());
		System.out.print(".......");
		for (int x=0;x<s.length();x++) 
			System.out.print(x%10);
		System.out.println();
		s = strDelLen(s,st,l);
		System.out.println(new StringBuffer().append(" After:").append(s).toString());
	}
	private static void teststrIns(String s,int st, String inss) {
		System.out.println();
		System.out.println(new StringBuffer().append("-----string(s,")
				.append(st).append(",")
				.append(inss).append(")").toString());
		System.out.print(".......");
		for (int x=0;x<st;x++) 
			System.out.print(' ');
		System.out.println("V");
		System.out.println(new StringBuffer().append("Before:").append(s).toString());
		s = strIns(s,st,inss);
		System.out.println(new StringBuffer().append(" After:").append(s).toString());
	}
	private static void teststrReplace(String s,int st,int l, String inss) {
		System.out.println();
		System.out.println(new StringBuffer().append("-----string(s,")
				.append(st).append(",")
				.append(inss).append(")").toString());
		System.out.print(".......");
		for (int x=0;x<st;x++) 
			System.out.print(' ');
		System.out.print("V");
		for (int x=2;x<l;x++) 
			System.out.print('-');
		System.out.println("V");
		System.out.println(new StringBuffer().append("Before:").append(s).toString());
		s = strReplaceLen(s,st,l,inss);
		System.out.println(new StringBuffer().append(" After:").append(s).toString());
	}

	private static void teststan(String s) {
		System.out.println();
		System.out.println(new StringBuffer().append("before stan:").append(s).append(":").toString());
		System.out.println(new StringBuffer().append(" after stan:").append(stan(s)).append(":").toString());
	}
	private static void testfindLastMatch(String instr,
			String matchchars,
			int start,
			int direction) {
		System.out.println();
		System.out.print("               ");
		for (int x=0;x<instr.length();x++)
			System.out.print(x%10);
		System.out.println();
		System.out.println(new StringBuffer().append("findLastMatch('")
				.append(instr).append("'").append(",'")
				.append(matchchars).append("',")
				.append(start).append(",")
				.append(direction).append(")")
				.append("=").toString()
			+findLastMatch(instr,matchchars,start,direction));
	}
	private static void testPadLeft(String str,int padLen,
			boolean trunc) {
		System.out.println("----------------------------");
		System.out.print("           ");
		for (int x=0;x<str.length();x++)
			System.out.print(x%10);
		System.out.println();
		System.out.println(new StringBuffer().append("---padLeft(")
				.append(str).append(",")
				.append(padLen).append(",").append(trunc)
				.append(")=").toString());
		str = padLeft(str,padLen,trunc);
		for (int x=0;x<str.length();x++)
			System.out.print(x%10);
		System.out.println(new StringBuffer().append("\n")
				.append(str).append("<").toString());
	}
	private static void testPadRight(String str,int padLen,
			boolean trunc) {
		System.out.println("----------------------------");
		System.out.print("            ");
		for (int x=0;x<str.length();x++)
			System.out.print(x%10);
		System.out.println();
		System.out.println(new StringBuffer().append("---padRight(")
				.append(str).append(",")
				.append(padLen).append(",").append(trunc)
				.append(")=").toString());
		str = padRight(str,padLen,trunc);
		for (int x=0;x<str.length();x++)
			System.out.print(x%10);
		System.out.println(new StringBuffer().append("\n")
				.append(str).append("<").toString());
	}
	private static void teststrGet(String str,int start,int end) {
		System.out.println("----------------------------");
		System.out.print("       ");
		int l=0;
		if (str!=null) l=str.length();
		for (int x=0;x<l;x++)
			System.out.print(x%10);
		System.out.println();
		String dstr = str;
		if (str==null) dstr="null";
		System.out.println(new StringBuffer().append("---Get(")
				.append(dstr).append(",").append(start).append(",")
				.append(end).append(")=").toString());
		str = strGet(str,start,end);
		for (int x=0;x<str.length();x++)
			System.out.print(x%10);
		System.out.println(new StringBuffer().append("\n")
				.append(str).append("<").toString());
	}
	/**
	Simple main for testing.
	*/
	public static void main(String args[]) {

		teststrReplace("replace in the middle: same size",8,2,"XX");
		teststrReplace("replace in the middle: bigger",8,2,"YYY");
		teststrReplace("replace in the middle: smaller",8,2,"Z");
		teststrReplace("replace at the begining",0,7,"success!");
		teststrReplace("replace at the end",15,3,"bottom");
		teststrReplace("replace past the end",20,0,"added on end?");
		teststrReplace("replace past the end, length>0",30,1,"even this works");

		teststrIns("insert the middle",7,"in ");
		teststrIns("at the begining",0,"insert ");
		teststrIns("insert at the ",14,"end");

		teststrDel("now is the time for all good men",4,6);
		teststrDel("Deleting from the first",0,8);
		teststrDel("del from the end",13,15);
		teststrDel("del past end",9,15);
		teststrDel("del entire string",0,16);
		teststrDel("del one char",5,5);

		teststrDelLen("now is the time for all good men",4,3);
		teststrDelLen("Deleting from the first",0,8);
		teststrDelLen("del from the end",13,3);
		teststrDelLen("del entire string",0,17);

		testmatch("for (int x=0;x<m;x++) System.out.print('-');",4);
		testmatch("now [is the time( for all good men) [to come]"
				+ " to {the aid {of} thier} country]",49);
		testmatch("(1(2(3(4(5(6(7(8(9(0)9)8)7)6)5)4)3)2)1)",0);
		testmatch("but can it match \"quotes?\", thats important!",17);
		testmatch("different sybmols nested? (2+[3*4+val(\")\")]+dice[)])",26);
		testmatch("(what does it do if it can't find a close",0);
		testmatch("and what if you give it a pos thats not a valid char",12);
		testmatch("or a pos beyond the end of the string",98);
		testmatch(null,8);
		testmatch("\"but note that it does not recognize single quote '\"' symbols\"",0);

		teststan("now is the time for all good men");
		teststan("  leading spaces and trailing ");
		teststan("3+2*cos( x+1)");

		testfindLastMatch("2d20+13","0123456789",2,1);
		testfindLastMatch("2d20+13","0123456789",0,-1);
		testfindLastMatch("d20+13","0123456789",0,-1);
		testfindLastMatch("2d","0123456789",2,1);
		testfindLastMatch("2d20+13","0123456789",-1,1);
		testfindLastMatch("2d20+13","0123456789",7,1);

		testPadLeft("",5,NO_TRUNCATE);
		testPadLeft("abc",5,NO_TRUNCATE);
		testPadLeft("abcde",5,NO_TRUNCATE);
		testPadLeft("abcdefg",5,NO_TRUNCATE);
		testPadLeft("abcdefg",0,NO_TRUNCATE);

		testPadLeft("",5,TRUNCATE);
		testPadLeft("abc",5,TRUNCATE);
		testPadLeft("abcde",5,TRUNCATE);
		testPadLeft("abcdefg",5,TRUNCATE);
		testPadLeft("abcdefg",0,TRUNCATE);


		testPadRight("",5,NO_TRUNCATE);
		testPadRight("abc",5,NO_TRUNCATE);
		testPadRight("abcde",5,NO_TRUNCATE);
		testPadRight("abcdefg",5,NO_TRUNCATE);
		testPadRight("abcdefg",0,NO_TRUNCATE);

		testPadRight("",5,TRUNCATE);
		testPadRight("abc",5,TRUNCATE);
		testPadRight("abcde",5,TRUNCATE);
		testPadRight("abcdefg",5,TRUNCATE);
		testPadRight("abcdefg",0,TRUNCATE);


		teststrGet("abcde",-2,-1);
		teststrGet("abcde",-2,1);
		teststrGet("abcde",6,8);
		teststrGet("abcde",3,2);
		teststrGet("abcde",2,2);
		teststrGet("abcde",0,1);
		teststrGet("abcde",3,5);
		teststrGet("abcde",3,8);
		teststrGet("",0,1);
		teststrGet(null,0,1);
	}



}

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** JFC-based font chooser.
 */

public class FontChooser {
	
private JFrame parentFrame;
private JDialog fontFrame;
private Container fontContainer;

private JComboBox fontDropDown;
/**
 * Only these names are listed, but the box is editable, so other typed names are accepted.
 */
private String[] fontArray = {"SansSerif","Serif","Monospaced"};  // default

private JComboBox fontSizeDropDown;
private int[] fontSizeArray = {8,9,10,11,12,14,16,18,20,22,24,26,28,36,48,72};

private JCheckBox cbBold;
private JCheckBox cbItalic;

private String fontname = "SansSerif";  // default
private int fontstyle = Font.PLAIN;   // default
private int fontsize = 12;    // default

private ArrayList changeList;

private boolean changed;

/**
 * This presumes that an application frame can exist,
 * let it be null if it is not necessary to link to that
 * frame (as would be the standard case).
 *
 */

public FontChooser(JFrame jFrameIn, String fontNameIn, int fontStyleIn, int fontSizeIn) {
	super();
	parentFrame = jFrameIn;
	fontname = fontNameIn;
	fontstyle = fontStyleIn;
	fontsize = fontSizeIn;
	changeList = new ArrayList(10);
	// The fields are assigned first so the widgets built here start on the requested values.
	buildFontFrame();
	// Cleared after building. The widget listeners are attached after the initial selections, so
	// those selections do not fire them.
	changed = false;
}
/**
 * Constructor without specific parent JFrame reference.
 *
 */
public FontChooser(String fontNameIn, int fontStyleIn, int fontSizeIn) {
	this(null, fontNameIn, fontStyleIn, fontSizeIn);
}

/**
 * sets the current font values and updates the user interface
 *
 */
public void setFont(String fontNameIn, int fontStyleIn, int fontSizeIn) {

	// set data values
	fontname = fontNameIn;
	// The fields are set before the widgets. Listeners fired by setSelectedIndex then compare
	// against the new values.
	fontstyle = fontStyleIn;
	fontsize = fontSizeIn;

	// set user interface values

	// font name
	for (int x = 0; x < fontArray.length; x++) {
		// If no entry matches, the previous selection stays.
		if ( (fontArray[x].equals(fontname)) )
			fontDropDown.setSelectedIndex(x);
	}
	// font size
	for (int x = 0; x < fontSizeArray.length; x++) {
		if ( (fontSizeArray[x] == fontsize) )
			fontSizeDropDown.setSelectedIndex(x);
	}
	// font style
	boolean boldcheck = false;
	boolean italiccheck = false;
	// Only exact values count. BOLD is 1 and ITALIC is 2, so both together is 3.
	if (fontstyle == Font.BOLD || fontstyle == (Font.BOLD + Font.ITALIC) ) boldcheck = true;
	if (fontstyle == Font.ITALIC || fontstyle == (Font.BOLD + Font.ITALIC) ) italiccheck = true;

	cbBold.setSelected(boldcheck);
	cbItalic.setSelected(italiccheck);

	// setSelected on a checkbox fires no ActionEvent. This call is what applies the new style to
	// registered components.
	updateChangeList();
}

public String getFontName() {
	return fontname;
}
public int getFontStyle() {
	return fontstyle;
}
public int getFontSize() {
	return fontsize;
}
public Font getFont() {
	return new Font(fontname, fontstyle, fontsize);
}

public void setFrame(JFrame jFrameIn) {
	parentFrame = jFrameIn;
}

public void show(float rx, float ry) {
	DCHGui.centerDialogInFrame(fontFrame, parentFrame, rx, ry);

	fontFrame.show();
}

public void addToChangeList(JComponent jComponentIn) {
	changeList.add(jComponentIn);
	// A component takes the current font as soon as it is registered.
	jComponentIn.setFont(new Font(fontname, fontstyle, fontsize));
}

private JComponent getFromList(int i) {
	return (JComponent)changeList.get(i);
}

public boolean removeFromChangeList(JComponent jComponentIn) {
	return changeList.remove(jComponentIn); 	
}

public void removeAllFromChangeList() {
	changeList.clear();
}

private void updateChangeList() {
	Font f = new Font(fontname, fontstyle, fontsize);
	// One Font instance is shared by every registered component.
	for (int i = 0; i < changeList.size(); i++) getFromList(i).setFont(f);
}

private void buildFontFrame() {

	fontFrame = new JDialog(parentFrame, "Change Font");
	fontContainer = fontFrame.getContentPane();

	// font name drop down

	fontDropDown = new JComboBox();
	fontDropDown.setEditable(true);
	for (int x = 0; x < fontArray.length; x++) {
		fontDropDown.addItem(fontArray[x]);
		if ( (fontArray[x].equals(fontname)) )
			fontDropDown.setSelectedIndex(x);
	}
	fontDropDown.addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The box is editable, so a typed name also arrives here as a String.
				String newfontname = (String)fontDropDown.getSelectedItem();
				if (fontname != newfontname) {
					fontname = newfontname;
					updateChangeList();
					changed = true;
				}
			}
		}
		);

	// font size drop down

	fontSizeDropDown = new JComboBox();
	fontSizeDropDown.setEditable(true);

	for (int x = 0; x < fontSizeArray.length; x++) {
		// Items are Integers, but a typed size arrives as a String. The listener below reads both
		// through toString().
		fontSizeDropDown.addItem(new Integer(fontSizeArray[x]));
		if ( (fontSizeArray[x] == fontsize) )
			fontSizeDropDown.setSelectedIndex(x);
	}
	DCHGui.setJComboBoxWidthInChars(fontSizeDropDown,0);

	fontSizeDropDown.addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// the box is editable, so a typed size arrives as a String
				Object selected = fontSizeDropDown.getSelectedItem();
				// An empty selection, or text that is not a whole number, is ignored and the
				// previous size is kept. For example, " 14 " becomes 14 after trimming.
				if (selected == null) return;
				Integer i;
				try {
					i = Integer.valueOf(selected.toString().trim());
				} catch (NumberFormatException ex) {
					return;
				}
				if (fontsize != i.intValue()) {
					fontsize = i.intValue();
					updateChangeList();
					changed = true;
				}
			}
		}
		);


	// font style checkboxes

	boolean boldcheck = false;
	boolean italiccheck = false;
	if (fontstyle == Font.BOLD || fontstyle == (Font.BOLD + Font.ITALIC) ) boldcheck = true;
	if (fontstyle == Font.ITALIC || fontstyle == (Font.BOLD + Font.ITALIC) ) italiccheck = true;

	cbBold = new JCheckBox("Bold", boldcheck);
	cbItalic = new JCheckBox("Italic", italiccheck);

	ActionListener FontStyleListener = new ActionListener() {
		public void actionPerformed(ActionEvent event) {
				int newfontstyle;
				if ( !cbBold.isSelected() && !cbItalic.isSelected())
					newfontstyle = Font.PLAIN;
				else {
						// PLAIN is 0, so the result is 1 for bold, 2 for italic, or 3 for both.
						newfontstyle = 0;
					if (cbBold.isSelected()) newfontstyle = Font.BOLD;
					if (cbItalic.isSelected())
						newfontstyle += Font.ITALIC;
				}
				if (fontstyle != newfontstyle) {
					fontstyle = newfontstyle;
					updateChangeList();
					changed = true;
				}
			}
		};

	// One listener serves both boxes because the style is recomputed from both each time.
	cbBold.addActionListener(FontStyleListener);
	cbItalic.addActionListener(FontStyleListener);

	Box vertFontBox = Box.createVerticalBox();

	JPanel fontDropDowns = new JPanel(new FlowLayout(FlowLayout.CENTER));
	JPanel fontCheckBoxes = new JPanel(new FlowLayout(FlowLayout.CENTER));

	fontDropDowns.add(fontDropDown);
	fontDropDowns.add(fontSizeDropDown);

	fontCheckBoxes.add(cbBold);
	fontCheckBoxes.add(cbItalic);

	vertFontBox.add(fontDropDowns);
	vertFontBox.add(fontCheckBoxes);
	DCHGui.resizeBoxComponents(vertFontBox);
	fontContainer.add(vertFontBox);

	fontFrame.pack();
}

/**
 * Returns whether a specific font name, style, or size has
 * been changed from the values passed in as arguments.
 *
 * This method will need to be modified if we want to do a
 * compound check against empty strings, etc.
 */
public boolean changedFrom(String oldFontName, int oldFontStyle, int oldFontSize) {
	// Each part is compared separately against the current values. Any single difference counts as
	// a change.
	return (!oldFontName.equals(fontname) || oldFontStyle != fontstyle || oldFontSize != fontsize);
}

} // end class FontChooser

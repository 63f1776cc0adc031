import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

// Gui stuff

public class DCHGui{
  /**
   * Only one splash window is tracked. A second splashWindow call replaces the reference.
   */
  private static JWindow splashWindowJW=null;
  /**
   * Average width of a wide character, taken from the wider of W and M. Integer division
   * truncates: 105 px gives 10.
   */
  public static int charPixelWidth(FontMetrics fm){
    int ps;
    ps=fm.stringWidth("WWWWWWWWWW");
    int psm=fm.stringWidth("MMMMMMMMMM");
    if(psm>ps){
      ps=psm;
    }
    return(Math.round(ps/10));
  }
  public static int charPixelWidth(JComponent jc){
    FontMetrics fm=jc.getFontMetrics(jc.getFont());
    return(charPixelWidth(fm));
  }
  public static int charPixelWidth(JComponent jc, String s){
    FontMetrics fm=jc.getFontMetrics(jc.getFont());
    return(fm.stringWidth(s));
  }
  public static int charPixelHeight(JComponent jc){
    FontMetrics fm=jc.getFontMetrics(jc.getFont());
    return(fm.getHeight());
  }
  /**
   * A charCount of zero or less sizes the box to its widest item instead.
   */
  public static void setJComboBoxWidthInChars(JComboBox jcb, int charCount){
    int buffer=6;
    // set preferred size to max string length in the combo box's list
    Dimension d=jcb.getPreferredSize();
    int pxl=0;
    if(charCount>0){
      pxl=charPixelWidth(jcb)*charCount;
    }else{  // walk the list to get the max pixel size
      FontMetrics fm=jcb.getFontMetrics(jcb.getFont());
      for(int i=0; i<jcb.getItemCount(); i++){
        pxl=Math.max(pxl, fm.stringWidth(jcb.getItemAt(i).toString()));
      }
    }
    // add width of box to hold arrow that drops down list
    pxl+=d.height;
    // add a little extra space
    pxl+=buffer;
    d.setSize(pxl,d.height);
    jcb.setPreferredSize(d);
    // Min and max are widened when needed so that the preferred width always falls between them.
    if(d.width<jcb.getMinimumSize().width){
      jcb.setMinimumSize(d);
    }
    if(d.width>jcb.getMaximumSize().width){
      jcb.setMaximumSize(d);
    }
  }
  // resize all JComponents in container
  // to their preferred size
  public static void resizeBoxComponents(Container cont){
    for(int i=0; i<cont.getComponentCount(); i++){
      if(cont.getComponent(i) instanceof JComponent){
        JComponent comp=(JComponent)cont.getComponent(i);
        // Capping the maximum at the preferred size stops layouts that honor maximum size, such as
        // BoxLayout, from stretching the component.
        comp.setMaximumSize(comp.getPreferredSize());
      }
    }
  }
  // set the frame position centered on the screen
  public static void centerFrameInScreen(JFrame f){
    // Uses the current size, so the frame must be sized first.
    Dimension fd=f.getSize();
    Toolkit tk=Toolkit.getDefaultToolkit();
    Dimension d=tk.getScreenSize();
    Point p=new Point(d.width/2-fd.width/2,
                      d.height/2-fd.height/2);
    f.setLocation(p);
  }
  /**
   * Percentages of the screen: 50 on a 1920-wide screen gives 960.
   */
  public static void setFrameSizeByScreen(JFrame f, int prcntWidthInt, int prcntHeightInt){
    float prcntWidth=prcntWidthInt/100f;
    float prcntHeight=prcntHeightInt/100f;
    
    Toolkit tk=Toolkit.getDefaultToolkit();
    Dimension d=tk.getScreenSize();
    
    f.setSize(Math.round(prcntWidth*d.width),
             Math.round(prcntHeight*d.height));
  }
  // rx and ry in [0,1] are the fraction of the frame's width and height
  // at which the dialog is centered; above 1 places the dialog past the
  // right/bottom of the frame, below 0 before its left/top.
  // The dialog is then kept inside the screen.
  public static void centerDialogInFrame(JDialog d, JFrame f, float rx, float ry){
    Toolkit tk=Toolkit.getDefaultToolkit();
    Dimension scrd=tk.getScreenSize();
    int sw=scrd.width;
    int sh=scrd.height;
    int fx=f.getX();
    int fy=f.getY();
    Dimension frmd=f.getSize();
    int fw=frmd.width;
    int fh=frmd.height;
    Dimension dlgd=d.getSize();
    int dw=dlgd.width;
    int dh=dlgd.height;
    int dx;
    if(rx>1f){  // no overlap
      dx=Math.round(fx+fw);
    }else if(rx<0f){
      // dialog ends at the left side of the frame
      dx=Math.round(fx-dw);
    }else{
      // Example: frame x=100, w=800, rx=0.5, dialog w=200 gives dx=100+400-100=400.
      dx=Math.round(fx+fw*rx-dw/2);
    }
    // The right edge is clamped before the left, so a dialog wider than the screen ends up pinned
    // at 0.
    if(dx+dw>sw){
      dx-=((dx+dw)-sw);
    }
    if(dx<0){
      dx=0;
    }
    int dy;
    if(ry>1f){
      dy=Math.round(fy+fh);
    }else if(ry<0f){
      // dialog ends at the top side of the frame
      dy=Math.round(fy-dh);
    }else{
      dy=Math.round(fy+fh*ry-dh/2);
    }
    if(dy+dh>sh){
      dy-=((dy+dh)-sh);
    }
    if(dy<0){
      dy=0;
    }
    Point p=new Point(dx,dy);
    d.setLocation(p);
  }
  // wait time in seconds
  public static void splashWindow(String filename, int waitTimeInSeconds){
    splashWindowJW=new JWindow();
    // The image is a resource looked up relative to DCHGui's class.
    ImageIcon icon=new ImageIcon(DCHGui.class.getResource(filename));
    JLabel l=new JLabel(icon);
    splashWindowJW.getContentPane().add(l, BorderLayout.CENTER);
    splashWindowJW.pack();
    Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
    Dimension labelSize=l.getPreferredSize();
    splashWindowJW.setLocation(screenSize.width/2-labelSize.width/2,
		 screenSize.height/2-labelSize.height/2);
    // A mouse press closes the splash early, whatever the wait time.
    splashWindowJW.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e){
        splashWindowOff();
      }
    });
    final int pause=waitTimeInSeconds*1000;
    final Runnable closerRunner=new Runnable() {
      public void run(){
        splashWindowOff();
      }
    };
    Runnable waitRunner=new Runnable() {
      public void run(){
        try{
          Thread.sleep(pause);
          // The sleep runs off the event thread so the UI is not blocked. Closing is then handed
          // back to the event thread.
          SwingUtilities.invokeAndWait(closerRunner);
        }catch(Exception e){
        e.printStackTrace();
        }
      }
    };
    splashWindowJW.setVisible(true);
    // With zero seconds, the window stays until clicked or until splashWindowOff is called.
    if(waitTimeInSeconds>0){
      Thread splashThread=new Thread(waitRunner, "SplashThread");
      splashThread.start();
    }
  }
  public static void splashWindow(String filename){
    splashWindow(filename, 0);
  }
  /**
   * Requires a prior splashWindow call, or the field is still null.
   */
  public static void splashWindowOff(){
    splashWindowJW.setVisible(false);
    splashWindowJW.dispose();
  }
  public static void addToGridBag(Container c, JComponent jc, int x, int y){
    GridBagConstraints constraints=new GridBagConstraints();
    // Equal weights share extra space evenly between cells. EAST right-aligns each component in
    // its cell.
    constraints.weightx=100.0;
    constraints.weighty=100.0;
    constraints.gridy=y;
    constraints.gridheight=1;
    constraints.gridwidth=1;
    constraints.gridx=x;
    constraints.anchor=GridBagConstraints.EAST;
    constraints.insets.right=5;
    constraints.insets.left=5;
    constraints.insets.bottom=3;
    c.add(jc,constraints);
  }
  /**
   * Meant for the Enter key binding, to move focus to jcTo.
   */
  public static Action actionOnEnterGoto(final JComponent jcTo){
    return new AbstractAction("on Enter Goto"){
      public void actionPerformed(ActionEvent e){
          jcTo.requestFocus();
      }
    };
  }
  // requests focus for c up to maxTries times;
  // returns whether c owns the focus afterwards
  public static boolean waitOnFocus(Component c, int maxTries){
    int t=0;
    // requestFocus is only a request, so focus may arrive after this returns false. With maxTries
    // of zero the method only checks.
    while(!c.isFocusOwner() && t<maxTries){
      t++;
      c.requestFocus();
    }
    if(c.isFocusOwner()){
      return true;
    }
    return false;
  }
  public static void main(String args[]){
  }
}

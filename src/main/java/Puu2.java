/*
 * Shows a navigation tree in a Swing applet. The constructor builds a root with a Linear Systems
 * branch of six leaves, each holding an Lk made from two strings. A double click takes the
 * selected node's Lk, prints its viide field and asks the applet context to show that path,
 * resolved against the code base, in a window named "uus".
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class Puu2 extends JApplet {

// A sample application that uses DefaultMutableTreeNode
// to store user objects.

   
   public Puu2() {
        DefaultMutableTreeNode top, m1;
        top = new DefaultMutableTreeNode(new Lk("Dynamical Systems", "../dsmain.html"));

        m1 = new DefaultMutableTreeNode(new Lk("Linear Systems", "../linear/sub.html"));
        top.add(m1);
        lisa(m1, new Lk("Introduction", "../linear/intro/LSYSint.html"));
        lisa(m1, new Lk("Phase Portraits", "../linear/phase/LINSYS2.html"));
        lisa(m1, new Lk("Matrix Algebra", "../linear/matrix/LSYSmat.html"));
        lisa(m1, new Lk("Stability ", "../linear/stability/LSYSequ.html"));
        lisa(m1, new Lk("Case Study", "../linear/case/CaseStudy.html"));
        lisa(m1, new Lk("Summary", "../linear/summary/summary.htm"));
        JTree tree = new JTree(top);
        getContentPane().add("Center", tree);
        // listener
        tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                // Single clicks only select; failures such as no selection, a non-Lk user object
                // or a malformed path are caught and printed.
                if (event.getClickCount() > 1)
                    try {
                        // see if we can get to the Lk object
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

                        Object userObject = node.getUserObject();

                        Lk viide = (Lk) userObject;
                        String s = viide.viide;
                        System.out.println(s);

                        getAppletContext().showDocument(new URL(getCodeBase(), s), "uus");
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println(e.getMessage());
                    }
            }
        });
   }
  void lisa(DefaultMutableTreeNode m1,Object o1){
    DefaultMutableTreeNode m2 = new DefaultMutableTreeNode(o1);
    m1.add(m2);
  }
    
  /**
   * Because the tree is built in the constructor, main can show it without init, though opening a
   * page then fails into the catch block.
   */
  public static void main(String[] args) {
    JFrame f = new JFrame();
    Puu2 puu = new Puu2();
    f.getContentPane().add(puu);
    f.pack(); f.setVisible(true);
  }
}

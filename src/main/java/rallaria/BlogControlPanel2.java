/*
 * Builds a control panel of four bordered sections stacked top to bottom: a topic field with
 * start-date combos, a Go button and a progress bar; a text-match slider with its own Go button; a
 * days slider with a Go button; and four labels describing a posting. Each Go button reads the
 * current widget values and passes them to the BlogViewer given to the constructor. The topic
 * button does this on a new thread, the other two on the button's own thread. The viewer drives
 * the panel back through the public progress, blog-info and start-date methods.
 */
package rallaria;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BlogControlPanel2 
    extends JPanel
    implements ChangeListener {

    /**
     * Widgets are built before m_blogViewer is assigned. This order works because the button
     * handlers read m_blogViewer only when an event fires, which needs the panel to be shown and
     * used first.
     */
    public BlogControlPanel2( BlogViewer bv ) { 
	initComponents();
	m_blogViewer = bv;
    }

    /**
     * Creates the widgets first, then configures and nests them. Each section is a Y-axis
     * BoxLayout panel of left- or right-aligned FlowLayout rows. Sections are added to this panel
     * in the order topic, text match, days, posting info.
     */
    private void initComponents() {

        jTextField2 = new JTextField();
        jTextField2.setBackground(new java.awt.Color(204, 204, 204));
        jLabel5 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        m_topicTextField = new JTextField( 20 );
        jButton1 = new JButton();
        jLabel6 = new JLabel();
        monthStartCombo = new JComboBox();
        dayStartCombo = new JComboBox();
        jComboBox1 = new JComboBox();
        m_progressBar = new JProgressBar();
        m_progressLabel = new JLabel();
        jPanel2 = new JPanel();
        textMatchSlider = new JSlider();
        textMatchSlider.setBackground(new java.awt.Color(204, 204, 204));
        // Must stay after textMatchSlider is constructed, because addListeners dereferences that
        // field; called any earlier, it would throw a NullPointerException.
        addListeners();
        jLabel2 = new JLabel();
        jButton4 = new JButton();
        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        m_daysInFutureSlider = new JSlider();
        m_daysInFutureSlider.setBackground(new java.awt.Color(204, 204, 204));
        jButton3 = new JButton();
        jPanel4 = new JPanel();
        m_postingNameLabel = new JLabel();
        m_postingNameLabel.setBackground(new java.awt.Color(204, 204, 204));
        m_blogNameLabel = new JLabel();
        m_blogNameLabel.setBackground(new java.awt.Color(204, 204, 204));
        jScrollPane1 = new JScrollPane();
        m_commonTextArea = new JTextArea();
        m_postingDateLabel = new JLabel();
        m_postURLlabel = new JLabel();

        jTextField2.setText("jTextField2");
        
        jLabel5.setText("jLabel5");

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBackground(new java.awt.Color(204, 204, 204));
        setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.Y_AXIS));
        
	// Panel for topic search
	JPanel jpanelInnerTopic = new JPanel(); 
	jpanelInnerTopic.setLayout( new FlowLayout( FlowLayout.LEFT ));
        jpanelInnerTopic.setBackground(new java.awt.Color(204, 204, 204));
	jLabel1.setText("Enter a topic");
	jpanelInnerTopic.add( jLabel1 );
	jpanelInnerTopic.add( m_topicTextField );
        jLabel1.setBackground(new java.awt.Color(204, 204, 204));
        jButton1.setText("Go");
        jButton1.addActionListener(new ActionListener() { 
                public void actionPerformed (ActionEvent evt ) {
                    doTopicChange(evt);
                }
            });
        // Panel for go button
	JPanel goPanelTopic = new JPanel();
	goPanelTopic.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
	goPanelTopic.add( jButton1 );
        goPanelTopic.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBackground(new java.awt.Color(204, 204, 204));

        // Panel for date search
	JPanel jpanelInnerDate = new JPanel();
        jpanelInnerDate.setBackground(new java.awt.Color(204, 204, 204));
	jpanelInnerDate.setLayout( new FlowLayout( FlowLayout.LEFT ));
        jLabel6.setText( "Start search on" );
        jpanelInnerDate.add( jLabel6 );
	// Month names are in calendar order, so the selected index equals the zero-based month used by
	// getStartDate and setStartDate; for example, index 2 ("Mar") is month 2.
	monthStartCombo.setModel(new DefaultComboBoxModel(new String[] { "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" }));
	jpanelInnerDate.add(monthStartCombo);

	// Entry "01" sits at index 0 and "31" at index 30, so index plus one is the day; getStartDate
	// adds the one back and setStartDate subtracts it.
	dayStartCombo.setModel(new DefaultComboBoxModel(new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
	jpanelInnerDate.add(dayStartCombo);
	// getStartDate does not read this combo's selection.
	jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "2005" }));
	jpanelInnerDate.add(jComboBox1);
        
        // Panel for progress
	JPanel jpanelInnerProgress = new JPanel();
        jpanelInnerProgress.setBackground(new java.awt.Color(204, 204, 204));
        jpanelInnerProgress.setLayout( new FlowLayout( FlowLayout.RIGHT ));
        // A run of spaces gives the label a visible width in its FlowLayout row before
        // startProgress writes real text.
        m_progressLabel.setText("                     ");
	jpanelInnerProgress.add( m_progressLabel );

        m_progressBar.setBackground(new java.awt.Color(204, 204, 204));
        m_progressBar.setForeground(new java.awt.Color(0, 0, 0));
	// The 0 to 100 range lets stopProgress mark completion by setting the maximum, 100.
	m_progressBar.setMaximum(100);
	m_progressBar.setMinimum(0);
	m_progressBar.setString(" ");
	jpanelInnerProgress.add( m_progressBar );

	jPanel1.add( jpanelInnerTopic );
	jPanel1.add( jpanelInnerDate );
	jPanel1.add( goPanelTopic );
	jPanel1.add( jpanelInnerProgress );
	jPanel1.add(Box.createVerticalGlue() );
	
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.add(jPanel1);
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));
        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        textMatchSlider.setBackground(new java.awt.Color(204, 204, 204));
        textMatchSlider.setFont(new java.awt.Font("Default", 0, 10));
        textMatchSlider.setForeground(new java.awt.Color(0, 0, 0));
        // The slider keeps JSlider's default range of 0 to 100. With snapping on, a drag settles
        // on the nearest multiple of 5, the minor tick spacing.
        textMatchSlider.setMajorTickSpacing(10);
        textMatchSlider.setMinorTickSpacing(5);
        textMatchSlider.setPaintLabels(true);
        textMatchSlider.setPaintTicks(true);
        textMatchSlider.setSnapToTicks(true);
        textMatchSlider.setMaximumSize(new Dimension(350,47));
	textMatchSlider.setName( "textmatchlisder" );
	// 85 is what getMatchPercent reports until the user moves the slider.
	textMatchSlider.setValue( 85 );
        
        /* Add listener */
        textMatchSlider.addInputMethodListener(new InputMethodListener() {
                public void caretPositionChanged(InputMethodEvent evt) {
                    doTextMatchChange(evt);
                }
                public void inputMethodTextChanged(InputMethodEvent evt) {
                }
            });
        
        textMatchSlider.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    doTextMatchSiderChange(evt);
                }
            });
	    
	JPanel textMatchLayout = new JPanel();
	textMatchLayout.setBackground(new java.awt.Color(204, 204, 204));
	textMatchLayout.setLayout( new FlowLayout( FlowLayout.LEFT ));
        jLabel2.setText("Text match %");
        jLabel2.setBackground(new java.awt.Color(204, 204, 204));
	textMatchLayout.add( jLabel2 );
		    
        jPanel2.add(textMatchLayout);
        jPanel2.add(textMatchSlider);
        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        JPanel goPanel = new JPanel();
        goPanel.setBackground(new java.awt.Color(204, 204, 204));
        goPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
        jButton4.setText("Go");
        jButton4.addActionListener( new ActionListener() { 
                public void actionPerformed( ActionEvent evt ) {
                    doChangeTextMatch( evt );
                }
            });
        goPanel.add( jButton4 );
        jPanel2.add( goPanel );
        jPanel2.add(Box.createVerticalGlue() );

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        this.add(jPanel2);
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
	JPanel labelPanel = new JPanel();
	labelPanel.setBackground(new java.awt.Color(204, 204, 204));
	labelPanel.setLayout( new FlowLayout(FlowLayout.LEFT));
        jLabel4.setText("Days since first post");
	labelPanel.add( jLabel4 );
        jPanel3.add(labelPanel);
        m_daysInFutureSlider.setBackground(new java.awt.Color(204, 204, 204));
        m_daysInFutureSlider.setFont(new java.awt.Font("Dialog", 0, 10));
        m_daysInFutureSlider.setMajorTickSpacing(10);
        // The range is 3 to 60, starting at 12. Standard labels count from the minimum in steps of
        // 10, so they read 3, 13, 23 and so on; with no snapping, any whole day in range can be
        // chosen.
        m_daysInFutureSlider.setMaximum(60);
        m_daysInFutureSlider.setMinimum(3);
        m_daysInFutureSlider.setMinorTickSpacing(5);
        m_daysInFutureSlider.setPaintLabels(true);
        m_daysInFutureSlider.setPaintTicks(true);
	m_daysInFutureSlider.setValue( 12 );
        jPanel3.add(m_daysInFutureSlider);
	JPanel goPanel2 = new JPanel();
	goPanel2.setBackground(new java.awt.Color(204, 204, 204));
	goPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jButton3.setText("Go");
       
	// Runs changeDaysInTheFuture directly on the button's event thread, unlike the topic button,
	// which hands off to a worker thread.
	jButton3.addActionListener(new ActionListener() { 
                public void actionPerformed (ActionEvent evt) { 
                    doDaysInFutureChange( evt );
                }
            });
	goPanel2.add( jButton3 );
	jPanel3.add( goPanel2 );
	this.add( jPanel3 );
        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));
        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
	JPanel namePanel = new JPanel();
        namePanel.setBackground(new java.awt.Color(204, 204, 204));
	namePanel.setLayout( new FlowLayout( FlowLayout.LEFT));
	jPanel4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        m_postingNameLabel.setText("Posting Name");
        m_postingNameLabel.setBackground(new java.awt.Color(204, 204, 204));
	namePanel.add( m_postingNameLabel );
        jPanel4.add( namePanel );
        
	JPanel namePane2 = new JPanel();
        namePane2.setBackground(new java.awt.Color(204, 204, 204));
	namePane2.setLayout( new FlowLayout( FlowLayout.LEFT));
	m_blogNameLabel.setText( "Blog Name" );
	namePane2.add( m_blogNameLabel );
	jPanel4.add( namePane2 );

        JPanel datePanel = new JPanel();
	datePanel.setBackground(new java.awt.Color(204, 204, 204));
	datePanel.setLayout( new FlowLayout( FlowLayout.LEFT ));
	m_postingDateLabel.setText("Posting Date");
	datePanel.add( m_postingDateLabel );
	jPanel4.add( datePanel );

        JPanel urlPanel = new JPanel();
	urlPanel.setBackground(new java.awt.Color(204, 204, 204));
	urlPanel.setLayout( new FlowLayout( FlowLayout.LEFT ));
	m_postURLlabel.setText("URL");
	urlPanel.add( m_postURLlabel );
	jPanel4.add( urlPanel );
	this.add( jPanel4 );
    }

    /**
     * Each value is passed through truncate before display, so all four arguments must be
     * non-null.
     */
    public void setBlogInfo(  String postName, String postDate, String blogName, String blogURL ) { 
	m_postingNameLabel.setText( truncate(postName) );
	m_blogNameLabel.setText( truncate(blogName) );
	m_postURLlabel.setText( truncate(blogURL) );
	m_postingDateLabel.setText( truncate(postDate) );
    }

    /**
     * A string over 40 characters keeps its first 40 and gains "...", so a 50-character URL
     * becomes 43 characters; a string of 40 or fewer is returned unchanged. A null argument throws
     * NullPointerException at length().
     */
    public String truncate( String instr ) { 
	return( ( instr.length() > 40 ) 
		? instr.substring( 0, 40 ) + "..." : instr );
    }

    /**
     * Indeterminate mode animates the bar without a value. repaint asks for the change to be drawn
     * right away.
     */
    public void startProgress() {
	m_progressBar.setIndeterminate(true );
	m_progressLabel.setText("Loading...");
	repaint();
    }

    public void updateProgressText( String text ) { 
	m_progressLabel.setText( text );
    }

    /**
     * Leaves the bar full at 100 and overwrites the label with spaces, so the row keeps its width
     * while showing no text.
     */
    public void stopProgress() {
	m_progressBar.setIndeterminate( false );
	m_progressBar.setValue( 100 );
	m_progressLabel.setText("                                               ");
    }

    public void resetBlogInfo() { 
	m_postingNameLabel.setText( "Post Name" );
	m_blogNameLabel.setText( "Blog Name" );
	m_postURLlabel.setText( "URL" );
	m_postingDateLabel.setText( "Posted Date" );
    }

    /**
     * Prints the value to standard output, then sends the slider's current percentage to
     * BlogViewer.setTextMatch.
     */
    private void doChangeTextMatch( ActionEvent evt ) {
	System.out.println( "sider moved: " + textMatchSlider.getValue() );
	m_blogViewer.setTextMatch( textMatchSlider.getValue() );
    }

    private void doDaysInFutureChange( ActionEvent evt ) { 
	m_blogViewer.changeDaysInTheFuture( m_daysInFutureSlider.getValue() );
    }

    // Year is fixed to 2005 (1900 + 105)
    public Date getStartDate() { 
	// The deprecated Date(year, month, day) constructor is lenient, and the day combo offers 31
	// for every month. Selecting Feb and "31" gives Date(105, 1, 31), which rolls over to 3 March
	// 2005 at local midnight.
	return( new Date( 105, monthStartCombo.getSelectedIndex(), dayStartCombo.getSelectedIndex() + 1 ));
    }

    /**
     * Only month and day are copied into the combos, and the year of newDate is dropped. A later
     * getStartDate therefore returns the same month and day in 2005. newDate must be non-null.
     */
    public void setStartDate( Date newDate ) { 
	monthStartCombo.setSelectedIndex( newDate.getMonth() );
	dayStartCombo.setSelectedIndex( newDate.getDate() -1 );
    }

    public int getDaysInFuture() { 
	return m_daysInFutureSlider.getValue();
    }

    /**
     * addListeners registers this method on textMatchSlider, but its empty body leaves slider
     * moves with no effect until Go is pressed.
     */
    public void stateChanged(ChangeEvent e) {
    }

    /**
     * Reads the slider directly, so the result reflects a drag even before the Go button is
     * pressed.
     */
    public int getMatchPercent() { 
	return( textMatchSlider.getValue() );    
    }

    private void doTextMatchSiderChange(PropertyChangeEvent evt) {
    }

    private void doTextMatchChange(InputMethodEvent evt) {
    }

    /**
     * Each press starts a separate thread so the button handler returns at once. Nothing here
     * waits for or cancels threads started by earlier presses.
     */
    private void doTopicChange( ActionEvent evt ) { 
	GraphUpdaterWorker worker = new GraphUpdaterWorker();
	worker.start();
    }
    
    public void addListeners() {
	textMatchSlider.addChangeListener(this);
    }
    
    /**
     * The topic text and start date are read inside run, so the values used are those present when
     * the thread runs.
     */
    class GraphUpdaterWorker extends Thread {
	boolean proceedConfirmed;
	public GraphUpdaterWorker() {
	}
	
	public void run() {
	    m_blogViewer.changeTopic( m_topicTextField.getText(), getStartDate() );
	}
    }
    

    private javax.swing.JComboBox dayStartCombo;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    
    private javax.swing.JTextField jTextField2;
    private javax.swing.JLabel m_blogNameLabel;
    private javax.swing.JTextArea m_commonTextArea;
    protected javax.swing.JSlider m_daysInFutureSlider;
    private javax.swing.JLabel m_postURLlabel;
    private javax.swing.JLabel m_postingDateLabel;
    private javax.swing.JLabel m_postingNameLabel;
    private javax.swing.JProgressBar m_progressBar;
    private javax.swing.JLabel m_progressLabel;
    private javax.swing.JTextField m_topicTextField;
    private javax.swing.JComboBox monthStartCombo;
    private javax.swing.JSlider textMatchSlider;
    protected BlogViewer m_blogViewer;
    
}

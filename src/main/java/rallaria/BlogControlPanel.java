/*
 * Builds a Swing control panel with four stacked rows. The rows hold a topic field with a
 * start-date picker and progress display, a text-match slider, a days slider, and a post-details
 * area. Each Go button reads its row's values and forwards them to the BlogViewer passed in at
 * construction. The topic button does this on a new thread that calls changeTopic with the field
 * text and the date built by getStartDate. Public methods let a caller show loading status
 * (startProgress, updateProgressText, stopProgress) and fill or clear the post-detail labels.
 */
package rallaria;

import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ChangeEvent;

/**
 * Registers itself as a ChangeListener on the text-match slider through addListeners, but
 * stateChanged does nothing, so slider moves have no effect until the matching Go button is
 * pressed.
 */
public class BlogControlPanel extends javax.swing.JPanel implements javax.swing.event.ChangeListener {

    /**
     * Receives every action from the Go buttons; it is null while initComponents runs, which is
     * harmless because it is only read when a button is pressed.
     */
    protected BlogViewer m_blogViewer;

    /** Creates new form BlogControlPanel */
    public BlogControlPanel(BlogViewer bv) {
        // Components must exist before any listener can fire; the viewer reference is set
        // afterwards because no listener touches it during construction.
        initComponents();
        m_blogViewer = bv;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jTextField2 = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        m_topicTextField = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        monthStartCombo = new javax.swing.JComboBox<>();
        dayStartCombo = new javax.swing.JComboBox<>();
        jComboBox1 = new javax.swing.JComboBox<>();
        m_progressBar = new javax.swing.JProgressBar();
        m_progressLabel = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        textMatchSlider = new javax.swing.JSlider();
        // Must come after textMatchSlider is created, since addListeners dereferences it; moving
        // this call above the previous line would throw a NullPointerException.
        addListeners();
        jLabel2 = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        m_daysInFutureSlider = new javax.swing.JSlider();
        jButton3 = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        m_postingNameLabel = new javax.swing.JLabel();
        m_blogNameLabel = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        m_commonTextArea = new javax.swing.JTextArea();
        m_postingDateLabel = new javax.swing.JLabel();
        m_postURLlabel = new javax.swing.JLabel();
        
        jTextField2.setText("jTextField2");
        
        jLabel5.setText("jLabel5");
        
        // Each panel added below takes the next row in order, and every row gets the same height.
        setLayout(new java.awt.GridLayout(5, 1));
        
        setBackground(new java.awt.Color(204, 204, 204));
        setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        setMaximumSize(new java.awt.Dimension(250, 250));
        setMinimumSize(new java.awt.Dimension(250, 230));
        setPreferredSize(new java.awt.Dimension(102, 250));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        jPanel1.setMaximumSize(new java.awt.Dimension(250, 250));
        jPanel1.setMinimumSize(new java.awt.Dimension(250, 33));
        jLabel1.setText("Enter a topic");
        
        jPanel1.add(jLabel1);
        
        jPanel1.add(m_topicTextField);
        
        jButton1.setText("Go");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doTopicChange(evt);
            }
        });
        
        jPanel1.add(jButton1);
        
        jLabel6.setText("Start search on");
        
        jPanel1.add(jLabel6);
        
        // Item indices 0 to 11 line up with the zero-based month numbers that java.util.Date uses,
        // which getStartDate and setStartDate rely on.
        monthStartCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec" }));
        jPanel1.add(monthStartCombo);
        
        // Index i stands for day i+1, so index 0 is "01" and index 30 is "31".
        dayStartCombo.setModel(new DefaultComboBoxModel<>(new String[] { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" }));
        jPanel1.add(dayStartCombo);
        
        // getStartDate never reads this combo; the year is fixed at 2005 there.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "2005" }));
        jPanel1.add(jComboBox1);
        
        m_progressBar.setBackground(new java.awt.Color(204, 204, 204));
        m_progressBar.setForeground(new java.awt.Color(0, 0, 0));
        m_progressBar.setMaximumSize(new java.awt.Dimension(250, 18));
        m_progressBar.setString(" ");
        jPanel1.add(m_progressBar);
        
        // The run of spaces gives the label a preferred width under FlowLayout, so text set later
        // by startProgress or updateProgressText has room to show.
        m_progressLabel.setText("                                              ");
        jPanel1.add(m_progressLabel);
        
        add(jPanel1);
        
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        jPanel2.setMaximumSize(new java.awt.Dimension(250, 250));
        textMatchSlider.setBackground(new java.awt.Color(204, 204, 204));
        textMatchSlider.setFont(new java.awt.Font("Default", 0, 10));
        textMatchSlider.setForeground(new java.awt.Color(0, 0, 0));
        // The range is left at JSlider's default of 0 to 100. Snapping to the minor ticks every 5
        // means getMatchPercent returns a multiple of 5.
        textMatchSlider.setMajorTickSpacing(10);
        textMatchSlider.setMinorTickSpacing(5);
        textMatchSlider.setPaintLabels(true);
        textMatchSlider.setPaintTicks(true);
        textMatchSlider.setSnapToTicks(true);
        textMatchSlider.setMaximumSize(new java.awt.Dimension(250, 47));
        textMatchSlider.setName("textmatchlisder");
        // Both this handler and the property-change handler below have empty bodies, so only
        // jButton4 passes the slider value on.
        textMatchSlider.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
                doTextMatchChange(evt);
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
            }
        });
        textMatchSlider.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                doTextMatchSiderChange(evt);
            }
        });
        
        jPanel2.add(textMatchSlider);
        
        jLabel2.setText("Text match %");
        
        jPanel2.add(jLabel2);
        
        jButton4.setText("Go");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doChangeTextMatch(evt);
            }
        });
        
        jPanel2.add(jButton4);
        
        add(jPanel2);
        
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        jPanel3.setMaximumSize(new java.awt.Dimension(250, 250));
        jLabel4.setText("Days since first post");
        
        jPanel3.add(jLabel4);
        
        m_daysInFutureSlider.setBackground(new java.awt.Color(204, 204, 204));
        m_daysInFutureSlider.setFont(new java.awt.Font("Dialog", 0, 10));
        m_daysInFutureSlider.setMajorTickSpacing(10);
        // Range 3 to 60, starting at 24; without snap-to-ticks, any whole number in that range can
        // be chosen.
        m_daysInFutureSlider.setMaximum(60);
        m_daysInFutureSlider.setMinimum(3);
        m_daysInFutureSlider.setMinorTickSpacing(5);
        m_daysInFutureSlider.setPaintLabels(true);
        m_daysInFutureSlider.setPaintTicks(true);
        m_daysInFutureSlider.setValue(24);
        m_daysInFutureSlider.setMaximumSize(new java.awt.Dimension(250, 47));
        jPanel3.add(m_daysInFutureSlider);
        
        jButton3.setText("Go");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doDaysInFutureChange(evt);
            }
        });
        
        jPanel3.add(jButton3);
        
        add(jPanel3);
        
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        jPanel4.setMaximumSize(new java.awt.Dimension(250, 250));
        jPanel4.setMinimumSize(new java.awt.Dimension(250, 35));
        m_postingNameLabel.setText("Posting Name");
        
        jPanel4.add(m_postingNameLabel);
        
        m_blogNameLabel.setText("Blog Name");
        
        jPanel4.add(m_blogNameLabel);
        
        jScrollPane1.setMaximumSize(new java.awt.Dimension(250, 250));
        m_commonTextArea.setColumns(20);
        // Read-only, with wrapping at word boundaries so long text stays inside the 250-pixel
        // width.
        m_commonTextArea.setEditable(false);
        m_commonTextArea.setLineWrap(true);
        m_commonTextArea.setRows(5);
        m_commonTextArea.setWrapStyleWord(true);
        m_commonTextArea.setMaximumSize(new java.awt.Dimension(250, 250));
        jScrollPane1.setViewportView(m_commonTextArea);
        
        jPanel4.add(jScrollPane1);
        
        m_postingDateLabel.setText("Posting Date");
        
        jPanel4.add(m_postingDateLabel);
        
        m_postURLlabel.setText("URL");
        
        jPanel4.add(m_postURLlabel);
        
        add(jPanel4);
        
    }

    
    
    /**
     * Each value is cut to 40 characters before display; a null argument throws a
     * NullPointerException inside truncate.
     */
    public void setBlogInfo(String postName, String postDate, String blogName, String blogURL){
        m_postingNameLabel.setText(truncate(postName));
        m_blogNameLabel.setText(truncate(blogName));
        m_postURLlabel.setText(truncate(blogURL));
        m_postingDateLabel.setText(truncate(postDate));
        
    }
    
    /**
     * Strings longer than 40 characters become their first 40 characters plus "...". A
     * 50-character name shows as 43 characters, and one of exactly 40 is returned unchanged.
     */
    public String truncate(String instr){
        if (instr.length()>40) return instr.substring(0,40)+"..."; else return instr;
    }
    
    /**
     * Indeterminate mode animates the bar without a known amount of progress; repaint asks Swing
     * to redraw the panel promptly.
     */
    public void startProgress(){
        m_progressBar.setIndeterminate(true);
        m_progressLabel.setText("Loading...");
        this.repaint();
    }
    
    public void updateProgressText(String text){
        m_progressLabel.setText(text);
    }
    
    /**
     * With the default maximum of 100, setting the value to 100 leaves the bar full. The spaces
     * keep the label's width so the row does not reflow.
     */
    public void stopProgress(){
        m_progressBar.setIndeterminate(false);
        m_progressBar.setValue(100);
        m_progressLabel.setText("                                               ");
    }
    
    /**
     * Restores placeholder texts; the date placeholder here reads "Posted Date", while the form
     * first shows "Posting Date".
     */
    public void resetBlogInfo(){
      m_postingNameLabel.setText("Post Name");
        m_blogNameLabel.setText("Blog Name");
        m_postURLlabel.setText("URL");
        m_postingDateLabel.setText("Posted Date");
      
    }
    
    /**
     * Writes the value to standard output, then hands the slider's current percentage to the
     * viewer.
     */
    private void doChangeTextMatch(java.awt.event.ActionEvent evt) {
        
        System.out.println("sider moved: " + textMatchSlider.getValue() );
        
        m_blogViewer.setTextMatch( textMatchSlider.getValue() );
        
    }
    
    /**
     * Passes the slider's current day count, from 3 to 60, to the viewer.
     */
    private void doDaysInFutureChange(java.awt.event.ActionEvent evt) {
        m_blogViewer.changeDaysInTheFuture( m_daysInFutureSlider.getValue() );
        
    }
    
    /**
     * Uses the Date(year - 1900, month, day) constructor, so 105 means 2005. The month is the
     * zero-based combo index and the day is the combo index plus one. Date is lenient: choosing
     * Feb and "30" gives Date(105, 1, 30), which rolls over to March 2, 2005, at local midnight.
     */
    public Date getStartDate(){
        
        return new Date(105,monthStartCombo.getSelectedIndex(),dayStartCombo.getSelectedIndex()+1);  // year - 2005
        
    }
    
    /**
     * Reverses getStartDate. getMonth gives 0 to 11, matching the month combo, and getDate gives 1
     * to 31, so one is subtracted to get the day index. The year of newDate is ignored, and a null
     * date throws a NullPointerException.
     */
    public void setStartDate( Date newDate ){
        
        monthStartCombo.setSelectedIndex( newDate.getMonth() );
        dayStartCombo.setSelectedIndex( newDate.getDate() - 1 );  // year - 2005
        
    }
    
    /**
     * Reads the slider at call time, so it reflects moves not yet confirmed with the Go button.
     */
    public int getDaysInFuture(){
        
        return m_daysInFutureSlider.getValue();
        
    }
    
    /**
     * Called for each state change of textMatchSlider after addListeners has registered this
     * panel.
     */
    public void stateChanged(ChangeEvent e){
        
    }
    
    /**
     * Returns 0 to 100 in steps of 5, read live from the slider.
     */
    public int getMatchPercent(){
        
        return textMatchSlider.getValue();
        
    }
    
    private void doTextMatchSiderChange(java.beans.PropertyChangeEvent evt) {
        
    }
    
    private void doTextMatchChange(java.awt.event.InputMethodEvent evt) {
        
    }
    
    /**
     * Each click starts its own worker thread, so the button handler returns without waiting for
     * changeTopic to finish.
     */
    private void doTopicChange(java.awt.event.ActionEvent evt) {
        GraphUpdaterWorker worker = new GraphUpdaterWorker();
        worker.start();
    }
    
    /**
     * Runs once from initComponents; each further call registers this panel again, so stateChanged
     * would then be called once per registration.
     */
    public void addListeners(){
        textMatchSlider.addChangeListener(this);
    }
    
    /** Runs the topic change on a separate thread.
     */
    
    class GraphUpdaterWorker extends Thread {
        boolean proceedConfirmed;
        
        public GraphUpdaterWorker(){
        }
        
        /**
         * Reads the topic text and start date when the thread runs, not when the button was
         * clicked, so edits made in between are picked up.
         */
        public void run()  {
            m_blogViewer.changeTopic(m_topicTextField.getText(), getStartDate());
        }
        
    }
    
    // Variables declaration
    private javax.swing.JComboBox dayStartCombo;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    /**
     * Holds the single year item "2005".
     */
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
    /**
     * Protected, so subclasses and classes in this package can read or change the days slider
     * directly as well as through getDaysInFuture.
     */
    protected javax.swing.JSlider m_daysInFutureSlider;
    private javax.swing.JLabel m_postURLlabel;
    private javax.swing.JLabel m_postingDateLabel;
    private javax.swing.JLabel m_postingNameLabel;
    /**
     * Switched between indeterminate and full by startProgress and stopProgress.
     */
    private javax.swing.JProgressBar m_progressBar;
    private javax.swing.JLabel m_progressLabel;
    private javax.swing.JTextField m_topicTextField;
    private javax.swing.JComboBox monthStartCombo;
    private javax.swing.JSlider textMatchSlider;
    // End of variables declaration
    
}

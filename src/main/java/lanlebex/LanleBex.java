/*
 * Builds a Swing panel that loads Intrastat CSV rows into an H2 table through SQL, and writes them
 * back out, summed, into a grouped CSV that is then zipped. The constructor opens the database,
 * recreates table INSTATCSV and lays out the buttons above a log area. actionPerformed then
 * handles each button press by its event source. Opening a file echoes it into the log through
 * ReadFile, inserts its rows with CSVREAD after the ids already present, turns the three amount
 * columns from text into decimals and indexes the goods code. Saving runs a grouped CSVWRITE,
 * moves the result next to the chosen name, echoes it and zips it. All jobs share one Statement,
 * the query and countUpdated fields and the static log area.
 */
package lanlebex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.h2.jdbc.JdbcSQLException;

/**
 * Acts as its own listener for every button and the checkbox, so actionPerformed tells them apart
 * by comparing the event source with these fields.
 */
public class LanleBex extends JPanel implements ActionListener {

    /**
     * Set by setDBConnection; it stays null when the connection fails during construction.
     */
    private Connection connection;
    /**
     * 0 after a successful connection, 1 after a failed one; the constructor reads it to decide
     * whether a Statement is made, the table is rebuilt, or Open and Save are disabled.
     */
    private int connectionFlag;
    /**
     * Holds the return of the latest executeUpdate, which the log reports as a row count; for DDL
     * statements JDBC returns 0.
     */
    private int countUpdated;
    JButton openButton, saveButton, helpButton;
    JButton clrButton;
    /**
     * Static, so constructing another LanleBex replaces the area that every method here writes to.
     */
    public static JTextArea log;
    JCheckBox appendFile;
    JTextField delimiterName;
    private File dir; // default directory
    private File inFile; // the input File
    JFileChooser fc;
    JLabel delimiterLabel;
    /**
     * Button and frame font; lf below is the monospaced font of the log and help text, which keeps
     * the help table's columns aligned.
     */
    static Font f = new Font("Arial", Font.BOLD, 10);
    static Font lf = new Font("Courier New", Font.BOLD, 11);
    private final String password;
    /**
     * Holds the SQL built last; each step overwrites it before executing and logging it.
     */
    private String query;
    /**
     * One Statement is reused for every SQL step, and it is created only when the connection
     * succeeds.
     */
    private Statement statement;
    private final String url;
    private final String user;
    public MyExceptionHandler mehandler = new MyExceptionHandler();
    /**
     * Derived from the name picked in the save dialog; the move, the echo and the zip all use it.
     */
    private File outCsvFile; // aggregated output CSV file
    /**
     * Re-read from delimiterName on every action event, so an edit takes effect at the next button
     * press.
     */
    private String delimiter;

    public LanleBex() {
        super(new BorderLayout());

        // The log area must exist before the connection is tried, because setDBConnection and
        // createStatement append their errors to it.
        log = new JTextArea(5, 20);
        log.setMargin(new Insets(5, 5, 5, 5));
        log.setEditable(true);
        log.setDragEnabled(true);
        log.setFont(lf);
        log.setBackground(Color.BLACK);
        log.setForeground(Color.GREEN);
        log.setCaretColor(Color.WHITE);

        // Create a scroll pane and add the text area to it.
        JScrollPane logScrollPane = new JScrollPane(log);

        // Prints the look and feel's label for the file chooser's save button to standard output;
        // nothing else reads it.
        System.out.println(UIManager.getString("FileChooser.saveButtonText"));

        // Create a file chooser
        fc = new JFileChooser();
        // The working directory is both the chooser's starting folder and the base of the database
        // path.
        String currentDir = System.getProperty("user.dir");
        dir = new File(currentDir);
        fc.setCurrentDirectory(dir);

        // DB's initialization
        user = "sa";
        password = "";
        // For a working directory of /home/u this gives jdbc:h2:/home/u/db/InstatCSV, so each
        // working directory has its own database.
        url = "jdbc:h2:" + dir + "/db/InstatCSV";

        // Connectivity
        connection = setDBConnection(url, user, password);

        // Create a statement, if the database could be opened
        if (connectionFlag == 0) {
            // Skipped after a failed connection, which leaves statement null; the else branch at
            // the end of the constructor then disables the two jobs that would use it.
            statement = createStatement(connection);
        }

        // Create the open button.
        openButton = new JButton("Open CSV file",
                createImageIcon("images/Open16.gif"));

        openButton.setFont(f);
        openButton.setToolTipText("Click on the button and select "
                + "an Intrastat CSV file. ");
        openButton.addActionListener(this);

        // Create the save button.
        saveButton = new JButton("Save an aggregated CSV file and zip it.",
                createImageIcon("images/Save16.gif"));

        saveButton.setFont(f);
        saveButton.setToolTipText("Click on the button and save a file in CSV format."
                + " and then create a zip file.");

        saveButton.addActionListener(this);

        appendFile = new JCheckBox("Append another file");
        appendFile.setToolTipText("Check if you need to append another file "
                + "in this session");
        // The checkbox also fires actionPerformed, but no branch matches it, so a click only
        // re-reads the delimiter; its state is checked when the next file is opened.
        appendFile.addActionListener(this);

        delimiterLabel = new JLabel("Delimiter: ");
        // Spaces around the semicolon are stripped when the delimiter is read, so the default acts
        // as a bare semicolon.
        delimiterName = new JTextField(" ; ");

        //Clear the log
        clrButton = new JButton("Erase the log",
                createImageIcon("images/JRootPaneMono16.gif"));
        clrButton.setFont(f);
        clrButton.addActionListener(this);
        clrButton.setToolTipText("Erase the activity log.");

        // Processing help
        helpButton = new JButton("Help", createImageIcon("images/JAppletMono16.gif"));
        helpButton.setFont(f);
        helpButton.addActionListener(this);

        // For layout purposes, put the buttons in a separate panel
        JPanel buttonPanel = new JPanel();
        // A plain JPanel uses FlowLayout, so the controls keep this order from left to right and
        // wrap when the window is narrow.
        buttonPanel.add(openButton);
        buttonPanel.add(appendFile);
        buttonPanel.add(saveButton);
        buttonPanel.add(delimiterLabel);
        buttonPanel.add(delimiterName);
        buttonPanel.add(clrButton);
        buttonPanel.add(helpButton);

        // Add the buttons and the log to this panel.
        add(buttonPanel, BorderLayout.PAGE_START);
        add(logScrollPane, BorderLayout.CENTER);

        // Drop and recreate table INSTATCSV. Without a database its error stays in the log and
        // the jobs that need it are off.
        if (connectionFlag == 0) {
            // On a first start the table does not exist yet, so dropTable can only log an error
            // before createTable builds it.
            dropTable();
            createTable();
            // Clears the drop and create echo, so a successful start shows an empty log.
            log.setText(null);
        } else {
            openButton.setEnabled(false);
            saveButton.setEnabled(false);
        }
        
    }
    
    // Drop table

    private void dropTable() {
        // A missing table makes the drop fail; both catch blocks log the error and return
        // normally, so callers still go on to createTable.
        query = "drop table INSTATCSV;";
        log.append(query);
        try {
            countUpdated = statement.executeUpdate(query);
            log.append("\nTable INSTATCSV dropped. ");
            log.append("\nResultset has " + countUpdated + " rows.\n");
        } catch (JdbcSQLException ex) {
            log.append("\n" + ex.getOriginalMessage());
        } catch (SQLException ex) {
            log.append(ex.getMessage() + "\n");
        }
    }

    // Create table INSTATCSV
    private void createTable() {
        // The id column plus twenty columns in the CSV's field order; the three amount columns
        // start as text so values with decimal commas can load, and they are converted after each
        // import.
        query = "\ncreate table instatcsv (\n"
                + "id int(9) primary key,\n"
                + "month char(2),\n"
                + "year char(4),\n"
                + "vatn char(12),\n"
                + "flow char(1),\n"
                + "partnerID char(20),\n"
                + "destc char(2),\n"
                + "region char(2),\n"
                + "countryo char(2),\n"
                + "transact char(2),\n"
                + "transport char(1),\n"
                + "termdel char(1),\n"
                + "specialmov char(2),\n"
                + "cn8 char(8),\n"
                + "addcode char(2),\n"
                + "descript varchar(80),\n"
                + "netmass char(16),\n"
                + "amountsu char(16),\n"
                + "invoicev char(14),\n"
                + "note1 varchar(40),\n"
                + "note2 varchar(40));\n";

        log.append("\n" + query);
        // Moves the caret to the end so the log scrolls to the newest text.
        log.setCaretPosition(log.getDocument().getLength());
        
        try {
            countUpdated = statement.executeUpdate(query);
            log.append("\nTable INSTATCSV created. ");
            log.append("\nResultset has " + countUpdated + " rows.\n");
        } catch (JdbcSQLException ex) {
            log.append("\n" + ex.getOriginalMessage());
        } catch (SQLException ex) {
            log.append(ex.getMessage() + "\n");
        }
        
    }

    /**
     * Writes the connection field as well as returning it. On failure it sets connectionFlag to 1
     * and returns the field unchanged, which is null during construction.
     */
    private Connection setDBConnection(String url, String user, String password) {

        try {
            connection = DriverManager.getConnection(url, user, password);
        } catch (SQLException ex) {
            log.append(ex.getMessage());

            // Besides the log, the exception is also passed with the current thread to the
            // handler.
            mehandler.logException(Thread.currentThread(), ex);
            connectionFlag = 1;
            return connection;
        }
        connectionFlag = 0;
        return connection;
    }

    /**
     * Like setDBConnection, it assigns the statement field and returns it; on failure the error is
     * logged and the field is returned as it was.
     */
    private Statement createStatement(Connection connection) {
        try {
            statement = connection.createStatement();
        } catch (SQLException ex) {
            log.append(ex.getMessage());

            mehandler.logException(Thread.currentThread(), ex);
        }
        return statement;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The field delimiterName holds the CSV delimiter.
        // This field can be changed in a GUI. Only its spaces are dropped, so a tab stays.
        delimiter = delimiterName.getText().replace(" ", "");

        // Dispatch is by identity of the event source; a checkbox click matches none of the
        // branches.
        if (e.getSource() == openButton) {
            fc.setDialogTitle("Open file");
            fc.setDragEnabled(true);

            // The dialog is modal, so the method waits here until the user approves or cancels.
            int returnVal = fc.showOpenDialog(LanleBex.this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();

                inFile = file;
                // The absolute path is what goes into the CSVREAD literal, so the database is
                // given a full path to the file.
                String instatcsv = inFile.getAbsolutePath();

                log.append("\nOpening file:  " + file.getName() + "\n\n");

                // Created before the existence checks but read only after they pass, so nothing is
                // echoed for a missing or unreadable file.
                ReadFile doc = new ReadFile(file, log);
                if (!file.exists()) {
                    // A fresh JOptionPane serves only as the parent component of the message
                    // dialog.
                    JOptionPane op = new JOptionPane();
                    op.setAlignmentX(JOptionPane.CENTER_ALIGNMENT);
                    op.setAlignmentY(JOptionPane.CENTER_ALIGNMENT);
                    JOptionPane.showMessageDialog(op, "The file does not exist . . .", "Warning", JOptionPane.INFORMATION_MESSAGE);
                    log.append("The file does not exist.\n\n");
                    log.setCaretPosition(log.getDocument().getLength());
                    return;
                } else if (!file.canRead()) {
                    JOptionPane op = new JOptionPane();
                    op.setAlignmentX(JOptionPane.CENTER_ALIGNMENT);
                    op.setAlignmentY(JOptionPane.CENTER_ALIGNMENT);
                    JOptionPane.showMessageDialog(op, "The file cannot be opened for reading. . .", "Warning", JOptionPane.INFORMATION_MESSAGE);
                    log.append("The file cannot be opened for reading.\n\n");
                    log.setCaretPosition(log.getDocument().getLength());
                    return;
                }

                // The whole import runs on the event dispatch thread, so the wait cursor is set on
                // the log before the first step and reset after the last.
                log.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // Echoes every line of the file into the log in cp1250 and ends with the line
                // count, before anything is inserted.
                doc.doRead();

                log.append("\n");
                log.setCaretPosition(log.getDocument().getLength());

                // Unchecked, the table is rebuilt so this file replaces earlier ones; checked, the
                // earlier rows stay.
                if (appendFile.isSelected() != true) {
                    dropTable();
                    createTable();
                } else {
                    // The amounts are text again, as created, so the appended rows with decimal
                    // commas can be inserted before the UPDATE below replaces the commas.
                    query = "ALTER TABLE instatcsv ALTER COLUMN netmass char(16);\n"
                            + "ALTER TABLE instatcsv ALTER COLUMN amountsu char(16);\n"
                            + "ALTER TABLE instatcsv ALTER COLUMN invoicev char(14);\n";
                    try {
                        countUpdated = statement.executeUpdate(query);
                        log.append("\n" + query);
                    } catch (SQLException ex) {
                        log.append(ex.getMessage());
                    }
                }
                //Create continual ID
                query = "set @rmax = select max(rownum())rm from instatcsv;";
                log.append(query + "\n");
                try {
                    countUpdated = statement.executeUpdate(query);
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }

                // Single quotes are doubled so the path and delimiter stay inside the SQL literals.
                // CSVREAD splits the column names by the fieldSeparator, so they are separated by
                // the delimiter too.
                query = "insert into instatcsv select rownum()+SET(@rmax, IFNULL(@rmax, 0)),\n"
                        + " *  from csvread('" + instatcsv.replace("'", "''") + "',\n"
                        + ("'month;year;vatn;flow;partnerID;destc;region;countryo;transact;transport;termdel;\n"
                        + "specialmov;cn8;addcode;descript;netmass;amountsu;invoicev;\n"
                        + "note1;note2'").replace(";", delimiter.replace("'", "''"))
                        + ", 'charset=cp1250 fieldSeparator=" + delimiter.replace("'", "''") + "');\n";
                log.append(query);
                log.setCaretPosition(log.getDocument().getLength());
                
                try {
                    // On failure the error is logged, and the steps below still run against
                    // whatever the table already holds.
                    countUpdated = statement.executeUpdate(query);
                    log.append("\nInsert to table INSTATCSV. ");
                    log.append("\nResultset has " + countUpdated + " rows.");
                } catch (JdbcSQLException sqle) {
                    log.append("\n" + sqle.getOriginalMessage());
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }
                // Replace decimal commas with dots in the numeric items.

                query = "UPDATE  instatcsv SET netmass = replace(netmass,',','.'); \n"
                        + "UPDATE instatcsv SET amountsu = replace(amountsu,',','.'); \n"
                        + "UPDATE  instatcsv SET invoicev = replace(invoicev,',','.'); \n";
                try {
                    countUpdated = statement.executeUpdate(query);
                    log.append("\n" + query);
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }

                // Converts the cleaned text to numbers so the save can sum them. decimal(12,3)
                // keeps three fraction digits and invoicev keeps none. An error from the
                // conversion is only logged.
                query = "ALTER TABLE instatcsv ALTER COLUMN netmass decimal(12,3) ;\n"
                        + "ALTER TABLE instatcsv ALTER COLUMN amountsu decimal(12,3);\n"
                        + "ALTER TABLE instatcsv ALTER COLUMN invoicev decimal(14,0) ; \n";
                try {
                    countUpdated = statement.executeUpdate(query);
                    log.append("\n" + query);
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }

                // Index on the goods code. A rebuild drops it along with the table, while after an
                // append it already exists and the error is only logged.
                query = "create index ikn8 on instatcsv(cn8 asc);";
                try {
                    countUpdated = statement.executeUpdate(query);
                    log.append("\n" + query);
                } catch (SQLException ex) {
                    log.append(ex.getMessage());
                }

                log.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            } else {
                log.append("\nOpening cancelled by a user.\n");
            }
            log.setCaretPosition(log.getDocument().getLength());
            
        } else if (e.getSource() == saveButton) {
            fc.setDialogTitle("Save CSV file and zip it.");
            int returnVal = fc.showSaveDialog(LanleBex.this);

            if (returnVal == JFileChooser.APPROVE_OPTION) {                
                File file = fc.getSelectedFile();
                inFile = file;
                
                if (inFile != null) 
                {
                    String outFile = file.getAbsolutePath();
                    // A case-insensitive .csv or .txt ending is cut off by its four characters, so
                    // data.CSV becomes data.GroupOut.csv, while report becomes
                    // report.GroupOut.csv.
                    if(outFile.toLowerCase().endsWith(".csv") || outFile.toLowerCase().endsWith(".txt")) {
                       int len = outFile.length();
                       outFile = outFile.substring(0,len-4) + ".GroupOut.csv";
                       outCsvFile = new File(outFile);
                    } else {
                       outFile = outFile + ".GroupOut.csv";
                       outCsvFile = new File(outFile);
                    }

                    log.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // CSVWRITE writes to a fixed relative name in the working directory, and the
                    // file is moved to the chosen location afterwards. Rows are summed per VAT
                    // number, period, goods code, movement attributes, description and notes. No
                    // header is written, and the trailing null adds an empty last field to each row.
                    query = "CALL CSVWRITE('outCsvFile.GroupOut.csv',\n"
                            + "'SELECT month, year, vatn, flow, partnerID, destc, region, countryo, transact, transport, termdel,\n"
                            + "specialmov, cn8, addcode, descript, sum(netmass), sum(amountsu),sum(invoicev),note1,note2,null from instatcsv group by vatn,\n"
                            + " year, month, cn8, addcode, flow, partnerID, destc, region, countryo, specialmov, termdel, transact, transport, descript, note1, note2 order by vatn, year, month, flow, cn8, addcode, destc;\n"
                            + "' ,'charset=cp1250 writeColumnHeader=false fieldSeparator=" + delimiter.replace("'", "''") + "')";
                    try {
                        countUpdated = statement.executeUpdate(query);
                        log.append("\nAggregated CSV file has " + countUpdated + " rows.");
                        log.append("\nAggregated INSTATCSV saved to " + outCsvFile + "  file.\n\n");
                    } catch (JdbcSQLException ex) {
                        log.append("\n" + ex.getOriginalMessage());
                    } catch (SQLException ex) {
                        log.append(ex.getMessage());
                    }
                    
                    // Move the file to the one selected in GUI. Files.move replaces an existing file
                    // and copies to another drive; if it fails, nothing is echoed or zipped.
                    File out = new File("outCsvFile.GroupOut.csv");
                    if(out.exists()) {
                        try {
                            Files.move(out.toPath(), outCsvFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        } catch (IOException ex) {
                            log.append("\n" + ex + "\n");
                            log.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            log.setCaretPosition(log.getDocument().getLength());
                            return;
                        }
                    }

                    // Echoes the grouped file into the log with its line count, read from
                    // outCsvFile.
                    ReadFile doc = new ReadFile(outCsvFile, log);
                    
                    doc.doRead();
                    log.append("\n");
                    log.setCaretPosition(log.getDocument().getLength());
                    log.append("\nAggregated INSTATCSV saved to " + outCsvFile + "  file.\n\n");

                    ZipFiles utilZip = new ZipFiles();

                    String[] files
                            = {
                                outCsvFile.getAbsolutePath()
                            };
                    // The zip is named from the chosen path itself, so data.csv gives
                    // data.csv.zip, while the file zipped is data.GroupOut.csv.
                    String outF = file.getAbsolutePath()+ ".zip";
                    // zipIt also gets the log; the saving line is added only when it returns true.
                    boolean zipped = utilZip.zipIt(files, outF, log);
                    if(zipped) log.append("\nSaving: "+ outF + " .\n");
                    
                    log.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                } else {
                    log.append("\nInput file is not entered.\n");
                }
            } else {
                log.append("\nSaving cancelled by a user.\n");
            }
            log.setCaretPosition(log.getDocument().getLength());
            
        } else if (e.getSource() == helpButton) {
            // A new non-modal dialog is built on each press, so several help windows can be open
            // at once.
            JDialog help = new JDialog();
            help.setResizable(true);
            JTextArea helpText = new JTextArea();
            JScrollPane jsp = new JScrollPane(helpText);

            helpText.setMargin(new Insets(5, 5, 5, 5));
            helpText.setFont(lf);
            helpText.setWrapStyleWord(true);
            helpText.setLineWrap(true);
            helpText.setEditable(false);

            helpText.setText(
                    "\n   This tool enables to read up an import CSV file for Intrastat declarations"
                    + " and convert it to an aggregated CSV import file"
                    + " with the suffix GroupOut.csv then zip it."
                    + " After starting the application the table is empty."
                    + " The default delimiter setting is the semicolon but you can change it. "
                    + " You can use the checkbox to append another file in this session."
                    + " In your application you see an activity log so you can see the number of records."
                    + " The program is suitable for processing big CSV files."
                    + "\n\nRecord item                      position        max. length"
                    + "\n=============================================================\n"
                    + "month                                 1             2\n"
                    + "year                                  2             4\n"
                    + "VAT number                            3            10\n"
                    + "arrival / dispatch                    4             1\n"
                    + "partner ID                            5            20\n"
                    + "country of destination                6             2\n"
                    + "region of origin code (dispatch)      7             2\n"
                    + "country of origin                     8             2\n"
                    + "nature of transaction                 9             2\n"
                    + "mode of transport                    10             1\n"
                    + "delivery terms                       11             3\n"
                    + "code of movement (special)           12             2\n"
                    + "combined nomenclature (CN8)          13             8\n"
                    + "statistical sign (additional code)   14             2\n"
                    + "description of goods                 15            80\n"
                    + "net mass                             16            12.3\n"
                    + "quantity in supplementary units      17            12.3\n"
                    + "invoiced value                       18            14\n"
                    + "internal note 1                      20            40\n"
                    + "internal note 2                      21            40\n"
                    + "\n\n( By  XYZ )"
            );

            helpText.setCaretPosition(0); // Scroll to top

            help.getContentPane().add(jsp);

            help.setTitle("Help");

            // Fixed screen position and size, not tied to the main frame.
            help.setLocation(700, 400);

            help.setSize(480, 280);

            help.setModal(false);

            help.setVisible(true);
        } else if ((e.getSource() == clrButton)) {

            // Empties only the log text; the table and its rows are untouched.
            log.setText(null);

        }

    }

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     */
    protected static ImageIcon createImageIcon(String path) {
        // Resolved relative to this class's package, so images/Open16.gif is looked up as
        // lanlebex/images/Open16.gif on the class path; a null result gives a button with text
        // only.
        URL imgURL = LanleBex.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Cannot find the file: " + path);
            return null;
        }
    }

    /**
     * Create the GUI and show it. For thread safety, this method should be
     * invoked from the event-dispatching thread.
     */
    private static void createAndShowGUI() {
        try {
            // Switches to Nimbus when it is installed; otherwise the default look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            Logger.getLogger(LanleBex.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Create and set up the window.
        JFrame frame = new JFrame("Aggregation of Intrastat CSV file (for import - 2022) "
                + " ver. 0.80  OpenJDK 17 ");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setFont(f);

        // Add content to the window.
        JComponent newContentPane = new LanleBex();
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);

        Toolkit theKit = frame.getToolkit();
        Dimension wndSize = theKit.getScreenSize();
        // Places the frame's corner a quarter of the screen in: on a 1920x1080 screen it opens at
        // 480,270 with a size of 860x500.
        frame.setBounds(wndSize.width / 4, wndSize.height / 4, 860, 500);

        // Display the window.
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        // Schedule a job for the event-dispatching thread:
        // creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                createAndShowGUI();
            }
        });
    }

}

/*
 * Runs a host simulator window with a recording mode and a playback mode, or a playback without a
 * window when started with arguments. In recording mode the start button validates the output
 * file, target address and port, and opens a server socket on simulatorPort. A background thread
 * then hands the first accepted connection to a Recording. The marker buttons append the logon-end
 * and then the data-end text to the output file, and only after both does the stop button enable.
 * In playback mode the start button validates an input file, a port and a delay mode with optional
 * 0–100 bounds, then builds a Playback. The valid* flags, the accepted values and the socket
 * fields are shared between the check methods and the start and stop methods, and every visible
 * string comes from guiBundle.
 */
package com.ibm.HostPublisher.HostSim;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

public class Gui extends Frame implements ItemListener, Runnable
{
    /**
     * Fixed port: the recording server socket binds to it, and the playback port field starts out
     * holding it.
     */
    private final int simulatorPort = 7021;
     
//exception strings
    private final String ERR_STR_PORT = 
	guiBundle.getString("ERROR__Port_number_out_of_range_n");
    private final String ERR_STR_FILE = 
	guiBundle.getString("ERROR__Please_enter_the_file_name_n");    
    private final String ERR_FILE_EXISTS = 
	guiBundle.getString("ERROR__File_Already_Exists_n");
    private final String ERR_FILE_NOT_CREATED = 
	guiBundle.getString("ERROR__File_cound_not_be_created_n");
    private final String ERR_INVALID_ADDR = 
	guiBundle.getString("ERROR__Invalid_Address_n");
    private final String ERR_ILLEGAL_ARG = 
	guiBundle.getString("ERROR__Illegal_Argument_n");
    private final String ERR_NOT_NUM = 
	guiBundle.getString("ERROR__Not_a_Number_n");
    private final String ERR_FILE_NOT_FOUND = 
	guiBundle.getString("ERROR__File_not_found_n");      
    private final String ERR_STR_TIMEDELAY = 
	guiBundle.getString("ERROR__Time_delay_out_of_range__Range");
    private final String ERR_DELAY_NOT_NUM = 
	guiBundle.getString("ERROR__Time_delay_not_a_number_n");
    private final String ERR_MIN_MAX = 
	guiBundle.getString("ERROR__Time_delay_min_should_be_less");   
    /**
     * Marker texts that writeDataEnd and writeLogonEnd append to the file being recorded.
     */
    final String DATAMACRO_END = guiBundle.getString("Data_End____n_n");
    final String LOGON_END = guiBundle.getString("Logon_End____n_n");

    /**
     * Set by main before any constructor runs; the playback check methods read it to choose
     * between field text and arguments, and between GUI messages and standard output.
     */
    public static boolean command_line = false;
    /**
     * Shows one of the four cards in mainPanel, keyed by the names used in createDisplay and
     * itemStateChanged.
     */
    private CardLayout cardlayout = new CardLayout();    
    private Button quit = 
	new Button(guiBundle.getString("Gui_private_Button_quit___new_Button"));
    /**
     * The group makes the four checkboxes mutually exclusive; record starts selected, matching the
     * record card, which is added first and so shown first.
     */
    private CheckboxGroup options = new CheckboxGroup();
    private Checkbox record = 
	new Checkbox(guiBundle.getString("Gui_private_Checkbox_record___new_Checkbox"), true, options);
    private Checkbox replay_l = 
	new Checkbox(guiBundle.getString("Gui_private_Checkbox_replay_l___new_Checkbox"), false, options);
    private Checkbox replay_b = 
	new Checkbox(guiBundle.getString("Gui_private_Checkbox_replay_b___new_Checkbox"), false, options);
    private Checkbox playback = 
	new Checkbox(guiBundle.getString("Gui_private_Checkbox_playback___new_Checkbox"), false, options);
    Panel mainPanel = new Panel();    
    
    /**
     * Last choice made in openDialog or saveDialog.
     */
    File fileObj;
    String fileName = "";
    /**
     * ss is the listening socket and s the one connection accepted in run; serverRunning stops
     * checkRecordInput from binding a second listener.
     */
    ServerSocket ss = null;
    Socket s = null;
    boolean serverRunning = false;    
    /**
     * Runs this.run(), so the blocking accept stays off the event thread.
     */
    Thread clientThread;
    
//record panel
    public TextField textOutputFile = new TextField(20);  
    public TextField textTNServer = new TextField(20);
    private TextField textTNPort = new TextField(5); 
    TextArea textRecord = new TextArea(9,50);      
    private Button startRecordButton = 
	new Button(guiBundle.getString("Gui_private_Button_startRecordButton___new_Button"));
    private Button stopRecordButton = 
	new Button(guiBundle.getString("Gui_private_Button_stopRecordButton___new_Button"));
    private Button cancelRecordButton = 
	new Button(guiBundle.getString("Gui_private_Button_cancelRecordButton___new_Button"));
    private Button recordClear = 
	new Button(guiBundle.getString("Gui_private_Button_recordClear___new_Button"));
    private Button logonEnd = 
	new Button(guiBundle.getString("Gui_private_Button_logonEnd___new_Button"));
    private Button dataEnd = 
	new Button(guiBundle.getString("Gui_private_Button_dataEnd___new_Button"));
    /**
     * Set by checkOutputFile, checkTNAddr and checkTNPort, and cleared at each start and by
     * stopRecording.
     */
    boolean validOutputFile = false;
    private Button browseButton =
	new Button(guiBundle.getString("Gui_private_Button_browseButton___new_Button"));
    boolean validTNPort = false;
    boolean validTNAddr = false;
    /**
     * Values that passed validation and are handed to the Recording in run.
     */
    String outputFile;
    String tnAddr;
    int tnPort;
    /**
     * Created by run only once a client connects, so it stays null until then.
     */
    Recording r;

 //playback panel
    private TextField textInputFile = new TextField(20);   
    private Button inputFileButton = 
	new Button(guiBundle.getString("Gui_private_Button_inputFileButton___new_Button")); 
    private Button playbackButton = 
	new Button(guiBundle.getString("Gui_private_Button_playbackButton___new_Button"));
    private Button playbackClear = 
	new Button(guiBundle.getString("Gui_private_Button_playbackClear___new_Button"));
    private Button playbackStop = 
	new Button(guiBundle.getString("Gui_private_Button_playbackStop___new_Button"));
    private TextField textPort2 = new TextField(5);
    /**
     * Public and static, so these are reachable as Gui.textConnected and so on without a Gui
     * instance; the three counters start at "0".
     */
    public static TextField textEverConnected = new TextField(28);
    public static TextField textDisconnected = new TextField(27);    
    public static TextField textConnected = new TextField(24);
    public static TextArea playbackTextArea = new TextArea(9,50);   
    String inputFile;
    String timeDelayChoice;
    int playbackPort;
    /**
     * Set only when the Random mode passes checkTimeDelay; for the other modes they keep their
     * earlier values, which start at 0.
     */
    long minTimeDelay = 0;
    long maxTimeDelay = 0;
    Label minTimeLabel = 
	new Label(guiBundle.getString("Gui_Label_minTimeLabel___new_Label"));
    Label maxTimeLabel = 
	new Label(guiBundle.getString("Gui_Label_maxTimeLabel___new_Label"));
    Label secondsLabel = 
	new Label(guiBundle.getString("Gui_Label_secondsLabel___new_Label"));    
    /**
     * In command-line mode checkPlaybackInput_com skips any check whose flag is already true;
     * checkPlaybackInput and stopPlayback clear all three.
     */
    boolean validInputFile = false;
    boolean validPlaybackPort = false;
    boolean validTimeDelay = false;      
    public Playback pb;    
    private static int ids  = 0;
    /**
     * Holds three delay modes whose labels come from the bundle; minTime and maxTime start at "0"
     * and stay disabled until enableTimeDelayFields enables them.
     */
    Choice timeDelay = new Choice();   
    TextField maxTime = new TextField("0", 2);
    TextField minTime = new TextField("0",2);    
    


    /**
     * Chooses by argument count: none opens the window, while 2, 3 or 5 run a playback with file
     * and port, then delay mode, then min and max. For example, "trace.txt 7021" becomes
     * Gui("trace.txt", "7021"), which checks with the no-delay text and bounds "0", "0". Any other
     * count prints the arguments and the usage lines.
     */
    public static void main(String[] args) {	
		
	// Each argument is followed by one space, so the arguments a and b give "a b ".
	String failedInput = "";
	if (args.length == 0) {
	    command_line = false;
	    new Gui();
	}
	else if (args.length == 2) {
	    command_line = true;
	    new Gui(args[0], args[1]);
	}	
	else if (args.length == 3) {		
	    command_line = true;
	    new Gui(args[0], args[1], args[2]);
	}	
	else if (args.length == 5) {
	    command_line = true;
	    new Gui(args[0], args[1], args[2], args[3], args[4]);
	} 	
	else {
            
	    for (int y = 0; y < args.length; y++) {   
		failedInput = failedInput + args[y] + " " ;
	    }	    
	    System.out.println(guiBundle.getString("System_out_println") + failedInput);  
            System.out.println(guiBundle.getString("System_out_println_1")); 
            System.out.println(guiBundle.getString("System_out_println_2")); 
            System.out.println(guiBundle.getString("System_out_println_3")); 
            System.out.println(guiBundle.getString("System_out_println_4")); 
            System.out.println(guiBundle.getString("System_out_println_5"));                        
            System.out.println(guiBundle.getString("System_out_println_6"));
            System.out.println(guiBundle.getString("System_out_println_7"));
            System.out.println(guiBundle.getString("System_out_println_8"));
            System.out.println(guiBundle.getString("System_out_println_9"));
            System.out.println(guiBundle.getString("System_out_println_10"));	    
	}	
    }


    /**
     * Only this constructor builds and shows the window; closing it ends the whole process.
     */
    public Gui () {
	super(guiBundle.getString("Gui_super"));	
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		    System.exit(0);
		}
	    });
	createDisplay();		
    }	   
    
    
    //shortest cmd line
    public Gui(String fileName, String port){	
	// No window is built here, because createDisplay is not called.
	checkPlaybackInput_com(fileName, port, 
			       guiBundle.getString("No_Delay"), "0", "0");
    }
    
    //one more argument
    public Gui(String fileName, String port, String timeDelay){
	checkPlaybackInput_com(fileName, port, timeDelay, "0", "0");
    }
    
    
    //full cmd line
    public Gui(String fileName, String port, String timeDelay, String minTimeDelay, 
	       String maxTimeDelay) {
	checkPlaybackInput_com(fileName, port, timeDelay, minTimeDelay, maxTimeDelay);	
    }
    
    /**
     * Runs on clientThread and blocks in accept until one client connects, so each start takes one
     * connection. If stopRecording closes ss while accept waits, accept throws and the message is
     * appended to textRecord instead.
     */
    public void run() {
	try{	    	    
	    s = ss.accept();	    
	    textRecord.append(guiBundle.getString("textRecord_append"));    
	    r = new Recording(s, outputFile, tnAddr, tnPort, textRecord);
	} catch (IOException io){
	    textRecord.append(io.toString() + guiBundle.getString("ClientThread_n"));
	}	
    }		

    /**
     * Builds the left column of mode checkboxes and the card panel in the centre; the sizes are
     * fixed because resizing is off.
     */
    private void createDisplay() {
	setResizable(false);
	setLayout(new BorderLayout());
	
	Panel rp =   createRecordPanel();
	Panel rlp = createReplaylPanel();
	Panel rbp = createReplaybPanel();
        Panel pp = createPlaybackPanel();
	
	mainPanel.setLayout(cardlayout);
	mainPanel.add("record", rp);
        mainPanel.add("playback", pp);
	mainPanel.add("replay_l", rlp);
	mainPanel.add("replay_b", rbp);
	
	Panel choices = new Panel();
	choices.setBackground(Color.gray);
	choices.setLayout(new GridLayout(0, 1, 5, 5));
	choices.add(record);
        choices.add(playback);
	choices.add(replay_l);
	choices.add(replay_b);
	// Their cards are empty panels, and hiding the boxes keeps those cards from being chosen.
	replay_l.setVisible(false);
	replay_b.setVisible(false);
	
	Panel quitPanel = new Panel();
        quitPanel.add(quit);
        choices.add(quitPanel);

	quit.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ev) {
		    System.exit(0);		    
		}
	    });
	
	record.addItemListener(this);
	replay_l.addItemListener(this);
	replay_b.addItemListener(this);
        playback.addItemListener(this);

	add("West", choices);
	add("Center", mainPanel);
	setSize(550, 500);	
	show();
    }

    /**
     * Each mode checkbox registers this listener, so the source identifies which card to show.
     */
    public void itemStateChanged(ItemEvent e) {
	Object what = e.getSource();
	if (what == record)
	    cardlayout.show(mainPanel, "record");
	else if (what == replay_l)
	    cardlayout.show(mainPanel, "replay_l");
	else if (what == replay_b)
	    cardlayout.show(mainPanel, "replay_b");	
	else if (what == playback) 
	    cardlayout.show(mainPanel, "playback");
    }
    
    
    /**
     * Runs on every edit of any watched field and recomputes both start buttons. Recording needs
     * no server running and all three record fields non-empty. Playback needs the stop button
     * disabled, meaning no playback is active, and a non-empty file and port.
     */
    class TextActionListener implements TextListener {
	public void textValueChanged (TextEvent e) {
	    startRecordButton.setEnabled(!serverRunning && !textOutputFile.getText().equals("") 
				     && !textTNPort.getText().equals("")
				     && !textTNServer.getText().equals(""));
	    playbackButton.setEnabled(!playbackStop.isEnabled() && !textInputFile.getText().equals("") 
				      && !textPort2.getText().equals(""));
	}
    }

    /**
     * Each panel gets its own instance, and the source picks the action. The second chain starts a
     * fresh if, but since a source matches one branch at most, each click runs at most one action.
     */
    class ButtonActionListener implements ActionListener {
	public void actionPerformed(ActionEvent ae) {
	    
	    Object src = ae.getSource();    
	    if (src == startRecordButton) {
		checkRecordInput();    
	    }
	    else if ((src == stopRecordButton)||(src == cancelRecordButton)) {
		stopRecording();
	    }
	    if (src == recordClear) {		
		clearRecordPanel();
	    }
	    else if (src == logonEnd) {
		writeLogonEnd();
	    }
	    else if (src == dataEnd) {
		writeDataEnd();
	    }
	    else if (src == browseButton){
		saveDialog();		
	    }
	    else if (src == inputFileButton) {
		openDialog();
	    }
	    else if (src == playbackButton) {
		checkPlaybackInput();
            }  
	    else if (src == playbackClear) {
		clearPlaybackPanel();
	    }	    
	    else if (src == playbackStop) {
               stopPlayback();	       
	    }	    
	}	
    }
      
    
    /**
     * Uses a null layout, so every setBounds value is an absolute pixel position. Only start,
     * clear and browse can be used at first, and start stays disabled until all three fields hold
     * text.
     */
    private Panel createRecordPanel() { 
	Panel recordPanel = new Panel();
	ButtonActionListener ba = new ButtonActionListener();
	TextActionListener ta = new TextActionListener();		
	Label textOutputFileLabel = 
	    new Label(guiBundle.getString("Gui_Label_textOutputFileLabel___new_Label"));	
	textOutputFile.setEditable(true);
	Label textTNServerLabel = new Label(guiBundle.getString("Gui_Label_textTNServerLabel___new_Label"));
	textTNServer.setEditable(true);
	Label textTNPortLabel = new Label(guiBundle.getString("Gui_Label_textTNPortLabel___new_Label"));
	textTNPort.setEditable(true);
	// The default port is only text; validTNPort stays false until checkTNPort parses it.
	textTNPort.setText("23");
	validTNPort = false;	
	Label textRecordLabel = new Label(guiBundle.getString("Gui_Label_textRecordLabel___new_Label"));
	textRecord.setEnabled(false);
	textRecord.setEditable(false);
	stopRecordButton.setEnabled(false);		
	cancelRecordButton.setEnabled(false); 	
	logonEnd.setEnabled(false);
	dataEnd.setEnabled(false);

	recordPanel.setBackground(Color.lightGray);
	recordPanel.setLayout(null);
	recordPanel.add(textOutputFileLabel);
	textOutputFileLabel.setBounds(5, 12, 200, 14);
	recordPanel.add(textOutputFile);
	textOutputFile.setBounds(5, 28, 200, 20);
	recordPanel.add(browseButton);
	browseButton.setBounds(208, 28, 85, 20);
	recordPanel.add(textTNServerLabel);
	textTNServerLabel.setBounds(5, 60, 200, 14);
	recordPanel.add(textTNServer);
	textTNServer.setBounds(5, 76, 96, 20);
	recordPanel.add(textTNPortLabel);
	textTNPortLabel.setBounds(5, 108, 200, 14);
	recordPanel.add(textTNPort);
	textTNPort.setBounds(5, 124, 48, 20);
	recordPanel.add(textRecordLabel);
	textRecordLabel.setBounds(5, 156, 200, 14);
	recordPanel.add(textRecord);
	textRecord.setBounds(5, 172, 400, 200);	
	recordPanel.add(startRecordButton);
	startRecordButton.setBounds(5, 394, 100, 20);
	// Starts false here because the output file field is still empty.
	startRecordButton.setEnabled(!textOutputFile.getText().equals("") 
				     && !textTNPort.getText().equals("")
				     && !textTNServer.getText().equals("")); 
	recordPanel.add(logonEnd);
	logonEnd.setBounds(107, 394, 100, 20);  
	recordPanel.add(dataEnd);
	dataEnd.setBounds(209, 394, 100, 20);
	recordPanel.add(stopRecordButton);
	stopRecordButton.setBounds(311, 394, 100, 20);	
	recordPanel.add(cancelRecordButton);
	cancelRecordButton.setBounds(5, 418, 100, 20);
	recordPanel.add(recordClear);
	recordClear.setBounds(107,418,100,20);
	
	textOutputFile.addTextListener(ta);		
	textTNServer.addTextListener(ta);
	textTNPort.addTextListener(ta);
	startRecordButton.addActionListener(ba);
	stopRecordButton.addActionListener(ba); 
	cancelRecordButton.addActionListener(ba);
	recordClear.addActionListener(ba);
	logonEnd.addActionListener(ba);  
	dataEnd.addActionListener(ba);
	browseButton.addActionListener(ba);

	return recordPanel;
    }   


    private Panel createReplaylPanel() {
	return new Panel();	
    }
        
    private Panel createReplaybPanel() {
	return new Panel();	
    }    
    
                                  
    /**
     * Builds the playback card with absolute positions like the record card. The port field starts
     * with simulatorPort, the min and max controls start disabled, and the status fields start at
     * "0".
     */
    private Panel createPlaybackPanel() {
 
        Panel playbackPanel = new Panel();
	ButtonActionListener pba = new ButtonActionListener();	
	TextActionListener ta = new TextActionListener();
	
	textInputFile.setEditable(true);
	textInputFile.addTextListener(ta);
	Label textInputLabel = new Label(guiBundle.getString("Gui_Label_textInputLabel___new_Label"));	
	inputFileButton.addActionListener(pba);	
	
	Label portPanelLabel = new Label(guiBundle.getString("Gui_Label_portPanelLabel___new_Label"));
	textPort2.addTextListener(ta);
	textPort2.setText(String.valueOf(simulatorPort));
      	
	Label timeDelayLabel = new Label(guiBundle.getString("Gui_Label_timeDelayLabel___new_Label"));
	// The delay mode labels come from the bundle; enableTimeDelayFields and checkTimeDelay compare
	// the selection against bundle strings.
	timeDelay.add(guiBundle.getString("timeDelay_add"));
	timeDelay.add(guiBundle.getString("timeDelay_add_1"));
	timeDelay.add(guiBundle.getString("timeDelay_add_2"));
	timeDelay.addItemListener(new ItemListener(){
	    public void itemStateChanged(ItemEvent ie) {		
		enableTimeDelayFields();
	    }
	});	

	minTime.setEnabled(false);
	minTimeLabel.setEnabled(false);
	maxTime.setEnabled(false);
	maxTimeLabel.setEnabled(false);	
	secondsLabel.setEnabled(false);

	
	Label textConnectedLabel = 
	    new Label(guiBundle.getString("Gui_Label_textConnectedLabel___new_Label"));	
	textConnected.setText("0");
	textConnected.setEnabled(false);
	Label textDisconnectedLabel = 
	    new Label(guiBundle.getString("Gui_Label_textDisconnectedLabel___new_Label"));	
	textDisconnected.setText("0");
	textDisconnected.setEnabled(false);	
	Label textEverConnectedLabel = 
	    new Label(guiBundle.getString("Gui_Label_textEverConnectedLabel___new_Label"));	
	textEverConnected.setText("0");
	textEverConnected.setEnabled(false);
	Label playbackTextAreaLabel = 
	    new Label(guiBundle.getString("Gui_Label_playbackTextAreaLabel___new_Label"));
	playbackTextArea.setEnabled(false);
	playbackTextArea.setEditable(false);
	
	
	playbackButton.addActionListener(pba);
	// Later enabled by TextActionListener once a file and a port are entered, or by openDialog.
	playbackButton.setEnabled(false);	
	playbackClear.addActionListener(pba);
	playbackStop.addActionListener(pba);
	playbackStop.setEnabled(false);
	
	
	playbackPanel.setBackground(Color.lightGray);
	playbackPanel.setLayout(null);
	playbackPanel.add(textInputLabel);
	textInputLabel.setBounds(5, 12, 200, 14);
	playbackPanel.add(textInputFile);
	textInputFile.setBounds(5, 28, 200, 20);
	playbackPanel.add(inputFileButton);
	inputFileButton.setBounds(208, 28, 85, 20);	
	
	playbackPanel.add(portPanelLabel);
	portPanelLabel.setBounds(5, 60, 200, 14);
	playbackPanel.add(textPort2);
	textPort2.setBounds(5, 76, 48, 20); 
	
	playbackPanel.add(timeDelayLabel);
	timeDelayLabel.setBounds(5, 108, 80, 14);
	playbackPanel.add(timeDelay);
	timeDelay.setBounds(87, 105, 80, 14);

	
	playbackPanel.add(minTimeLabel);
	minTimeLabel.setBounds(181, 108, 36, 14);
	playbackPanel.add(minTime);
	minTime.setBounds(219, 108, 36, 20);
	playbackPanel.add(maxTimeLabel);
	maxTimeLabel.setBounds(270, 108, 36, 14);
	playbackPanel.add(maxTime);
	maxTime.setBounds(308, 108, 36, 20);	
	playbackPanel.add(secondsLabel);
	secondsLabel.setBounds(350, 108, 80, 14);

	
	playbackPanel.add(textConnectedLabel);
	textConnectedLabel.setBounds(5, 150, 170, 14);
	playbackPanel.add(textConnected);
	textConnected.setBounds(176, 150, 48, 20);

	playbackPanel.add(textEverConnectedLabel);
	textEverConnectedLabel.setBounds(5, 182, 170, 14);
	playbackPanel.add(textEverConnected);
	textEverConnected.setBounds(176, 182, 48, 20);
	
	playbackPanel.add(textDisconnectedLabel);
	textDisconnectedLabel.setBounds(5, 214, 170, 14);
	playbackPanel.add(textDisconnected);
	textDisconnected.setBounds(176, 214, 48, 20);

	playbackPanel.add(playbackTextAreaLabel);
	playbackTextAreaLabel.setBounds(5, 246, 62, 14);	
	playbackPanel.add(playbackTextArea);
	playbackTextArea.setBounds(5, 263, 400, 150);

	playbackPanel.add(playbackButton);
	playbackButton.setBounds(5, 425, 96, 20);
	playbackPanel.add(playbackStop);
	playbackStop.setBounds(104,425,96,20);
	playbackPanel.add(playbackClear);
	playbackClear.setBounds(203, 425, 96, 20);

	return playbackPanel;
    }

    
    /**
     * Emptying the fields fires the text listener, which disables the start button; this button
     * itself is disabled while a recording runs.
     */
    public void clearRecordPanel() {
	textOutputFile.setText("");
	textTNServer.setText("");
	textTNPort.setText("");
    }
        

    /**
     * Each start clears the flags and checks every field as it is now.
     */
    public void checkRecordInput(){
	// The output file check runs first and creates or empties the file, so a start that then fails
	// on the address or port still leaves an empty file.
	validOutputFile = false;
	validTNAddr = false;
	validTNPort = false;
	checkOutputFile();
	checkTNAddr(); 
	checkTNPort();
	if (validTNPort && validTNAddr && validOutputFile) {
	    textRecord.setEnabled(true);
	    textRecord.setEditable(true);
	    try{			
		// After a stop, serverRunning is false, so the next start binds a fresh listener.
		if(!serverRunning)
		  {
		    // Throws BindException when the port is already bound, for example by a second
		    // instance.
		    ss = new ServerSocket(simulatorPort);	
		    textRecord.append(guiBundle.getString("textRecord_append_1") + simulatorPort + ".\n");
		  }				
		clientThread = new Thread(this);	
		clientThread.start();		
	    }  catch (BindException bind){
		textRecord.append(bind.toString()+".\n");		
		// Returning here leaves serverRunning false and the buttons unchanged, so the user can try
		// again.
		return;
	    }    
	    catch (IOException io) {
		textRecord.append(io.toString()+".\n");		
		return;
	    } 
	    // Only cancel and logon end stay usable, which forces the order: logon end, then data end,
	    // then stop.
	    serverRunning = true;
	    startRecordButton.setEnabled(false);
	    cancelRecordButton.setEnabled(true);
	    logonEnd.setEnabled(true);
	    dataEnd.setEnabled(false);
	    stopRecordButton.setEnabled(false);  
	    recordClear.setEnabled(false);	    
	}
    }

    
    /**
     * Closes the Recording sockets before the server socket. If ss or r is null, the
     * NullPointerException is swallowed and every step after that point is skipped. With no client
     * connected yet, r is null, so only the thread stop below does not run; the flags are reset first.
     */
    public void stopRecording(){    
	try{
	    // The sockets are static on Recording, and nulling them keeps a later stop from closing
	    // them twice.
	    if(Recording.sLocal != null) {
		Recording.sLocal.close();
		Recording.sLocal = null;
	    }
	    if(Recording.sHost != null) {
		Recording.sHost.close();
		Recording.sHost = null;
	    }
	    // Closing the listener ends a run that is still blocked in accept. An IOException from any
	    // close here skips the remaining steps, so the buttons and flags keep their recording
	    // state.
	    ss.close();    
	    serverRunning = false;
	    startRecordButton.setEnabled(true);
	    logonEnd.setEnabled(false);
	    dataEnd.setEnabled(false);
	    stopRecordButton.setEnabled(false);
	    cancelRecordButton.setEnabled(false);
	    recordClear.setEnabled(true);	    
	    validOutputFile = false;
	    validTNAddr = false;
	    validTNPort = false;	  

	    r.destroyThreads();
	    if(clientThread.isAlive()){
		clientThread.stop();
	    }
	    

	} catch(IOException io) {		
	} catch(NullPointerException npe) {		
	} 
	catch(SecurityException se) {	   
	}    
    }


    /**
     * Appends the marker to the stored outputFile that is being recorded, not the field's text.
     * Append mode keeps what was recorded so far. close() flushes, since autoflush is off.
     */
    public void writeLogonEnd(){	   
	PrintWriter out = null;
	try{	
	    out = 
		new PrintWriter(new FileOutputStream(this.outputFile, true), false); 
	    out.print(LOGON_END);
	    out.close();
	} catch(IOException ioe) {
	    // On failure the button states are left as they were, so the marker can be retried.
	    textRecord.append(ERR_FILE_NOT_CREATED);
	    return;
	}   
	// Once the logon marker is written, only the data end button (and cancel) moves the recording
	// forward.
	logonEnd.setEnabled(false);	
	dataEnd.setEnabled(true);
	stopRecordButton.setEnabled(false);
    }


    /**
     * Appends the data marker the same way writeLogonEnd appends its own marker; after it, stop is
     * the only forward step left.
     */
    public void writeDataEnd(){	   
	PrintWriter out = null;
	try{	    
	    out = 
		new PrintWriter(new FileOutputStream(this.outputFile, true), false); 
	    out.print(DATAMACRO_END);
	    out.close();
	} catch(IOException ioe) {
	    textRecord.append(ERR_FILE_NOT_CREATED);
	    return;
	}   
	logonEnd.setEnabled(false);
	dataEnd.setEnabled(false);
	stopRecordButton.setEnabled(true);
    }
    

    /**
     * The local outputFile shadows the field, and this.outputFile changes only on success. On an
     * empty name or a failure, the field text is replaced by the error message, which then counts
     * as non-empty text for the start button.
     */
    public void checkOutputFile () {
	String outputFile = this.textOutputFile.getText();		    
	File f = new File(outputFile);	
	if(outputFile.equals("")) {
	    this.textOutputFile.setText(ERR_STR_FILE);
	    validOutputFile = false;
	}
	else {
	    try{
                // Opening without append mode creates the file or cuts an existing one to zero
                // length; a missing folder or a denied write throws IOException.
                FileWriter fw = new FileWriter(f);
                fw.close();
		//truncate if already exists. 
		PrintWriter out = new PrintWriter
		     (new FileOutputStream(f), false);		
                out.close();
		validOutputFile = true;
		this.outputFile = outputFile;
	    } catch (IOException io) {
		this.textOutputFile.setText(ERR_FILE_NOT_CREATED);
		validOutputFile = false;		
	    } 
	}		
	startRecordButton.setEnabled(!textOutputFile.getText().equals("") 
				     && !textTNPort.getText().equals("")
				     && !textTNServer.getText().equals(""));
    }


    /**
     * getByName("") does not throw and resolves to the loopback address, so the emptiness test
     * after it is what rejects an empty field.
     */
    public void checkTNAddr() {
	String inputAddr = this.textTNServer.getText ();		
	try {
	    // Resolution may do a DNS lookup, which blocks the event thread. Only whether it throws
	    // matters.
	    InetAddress.getByName(inputAddr);
	} catch (UnknownHostException uh) {
	    this.textTNServer.setText(ERR_INVALID_ADDR);
	    validTNAddr = false;
	    return;
	}
	if(inputAddr.equals("")){
	    this.textTNServer.setText(ERR_INVALID_ADDR);
	    validTNAddr = false;
	    return;
	}	    
	tnAddr = inputAddr;
	validTNAddr = true;
	startRecordButton.setEnabled(!textOutputFile.getText().equals("") 
				     && !textTNPort.getText().equals("")
				     && !textTNServer.getText().equals(""));
    }

    /**
     * A parse failure leaves input at 0, so the range test below then overwrites the first
     * message. For example, "abc" shows ERR_NOT_NUM and then ERR_STR_PORT, while "70000" parses
     * and is refused by range. A failure leaves validTNPort as it was, which checkRecordInput has
     * already cleared.
     */
    public void checkTNPort() {
	int input = 0;
	String inputS = this.textTNPort.getText ();				
	try {
	    input = Integer.parseInt(inputS);	  	    
	} catch  (NumberFormatException nfe) {
	    this.textTNPort.setText(ERR_NOT_NUM);
	} catch (IllegalArgumentException e) {
	    this.textTNPort.setText(ERR_ILLEGAL_ARG);
	}
	// Zero, negative and values above 65535 are rejected here.
	if (input <= 0 || input > 65535) {
	    this.textTNPort.setText(ERR_STR_PORT);
	   return;
	}	
	tnPort = input;
	validTNPort = true;     
	startRecordButton.setEnabled(!textOutputFile.getText().equals("") 
				     && !textTNPort.getText().equals("")
				     && !textTNServer.getText().equals(""));
    }


    /**
     * In window mode the argument is ignored (callers pass null) and the field text is used; only
     * a name that exists as a regular file is stored in inputFile.
     */
    public void checkPlaybackInputFile(String input_file) {
	String inputF;
	if (!command_line)
	    inputF = this.textInputFile.getText ();		    
	else 
	    inputF = input_file;
	File f = new File(inputF);	
	if(inputF.equals("")) {
	    if (!command_line){
		this.textInputFile.setText(ERR_STR_FILE);
		this.playbackTextArea.append(ERR_STR_FILE);
	    }
	    else 
		System.out.println(ERR_STR_FILE);
	    validInputFile = false;
	}
	else if(!f.isFile()) {	    
	     // A folder is refused like a missing file: the trace reader could not open it.
	     if (!command_line) {
                this.textInputFile.setText(ERR_FILE_NOT_FOUND);
		this.playbackTextArea.append(ERR_FILE_NOT_FOUND);
	     }
	     else 
		 System.out.println(ERR_FILE_NOT_FOUND);
	    validInputFile = false;
        }
	else {
                inputFile = inputF;
		validInputFile = true;      	 
	}
    }   
    
    
    /**
     * Parsing works like checkTNPort: an unparsable value leaves input at 0 and also fails the
     * range test. For example, "x" reports ERR_NOT_NUM and then ERR_STR_PORT, and the field ends
     * showing the port-range message.
     */
    public void checkPlaybackPort(String input_port) {
	String inputP;
	int input = 0;	
	if (!command_line)
	    inputP = this.textPort2.getText ();
	else
	    inputP = input_port;
	try {
	    input = Integer.parseInt(inputP);	  	    
	} catch  (NumberFormatException nfe) {
	    if (!command_line){
		this.textPort2.setText(ERR_NOT_NUM);
		this.playbackTextArea.append(ERR_NOT_NUM);
	    }
	    else 
		System.out.println(ERR_NOT_NUM);
	} catch (IllegalArgumentException e) {
	     if (!command_line) {
		 this.textPort2.setText(ERR_ILLEGAL_ARG);
		 this.playbackTextArea.append(ERR_ILLEGAL_ARG);
	     }
	     else 
		 System.out.println(ERR_ILLEGAL_ARG);
	}
	if (input <= 0 || input > 65535) {
	     if (!command_line) {
		 this.textPort2.setText(ERR_STR_PORT);	
		 this.playbackTextArea.append(ERR_STR_PORT);
	     }
	     else
		 System.out.println(ERR_STR_PORT);
	    return;
	}	
	playbackPort = input;
	validPlaybackPort = true;   	
    }
    

    /**
     * Random enables the five bound controls, and the other two modes disable them; a selection
     * matching none of the three strings changes nothing.
     */
    public void enableTimeDelayFields(){  	
	if (timeDelay.getSelectedItem().equals(guiBundle.getString("Random"))) {
	    minTime.setEnabled(true);
	    maxTime.setEnabled(true);
	    minTimeLabel.setEnabled(true);
	    maxTimeLabel.setEnabled(true);
	    secondsLabel.setEnabled(true);	    
	}	
	else if (timeDelay.getSelectedItem().equals(guiBundle.getString("Actual_1"))) {
            minTime.setEnabled(false);
	    maxTime.setEnabled(false);
	    minTimeLabel.setEnabled(false);
	    maxTimeLabel.setEnabled(false);
	    secondsLabel.setEnabled(false);	   
	}      
	else if (timeDelay.getSelectedItem().equals(guiBundle.getString("No_Delay_1"))) {
            minTime.setEnabled(false);
	    maxTime.setEnabled(false);
	    minTimeLabel.setEnabled(false);
	    maxTimeLabel.setEnabled(false);
	    secondsLabel.setEnabled(false);	   
	}      
    }    
    
    
    /**
     * Only Random reads the bounds. Both must parse as whole seconds from 0 to 100 inclusive, and
     * min must not exceed max. For example, min 5 and max 3 gives ERR_MIN_MAX, and 0 and 101 gives
     * the range error. Only a parse error resets the fields to "0", and each failure returns with
     * validTimeDelay unchanged.
     */
    public void checkTimeDelay(String td, String mind, String maxd) {
	String minimumTimeDelay, maximumTimeDelay;
	if (!command_line) {
	    minimumTimeDelay = minTime.getText();
	    maximumTimeDelay = maxTime.getText();
	    timeDelayChoice = timeDelay.getSelectedItem();	    
	}
	else {
	    minimumTimeDelay = mind;
	    maximumTimeDelay = maxd;
	    timeDelayChoice = td;
	}
	
	// compareTo returning 0 here means the two strings are equal.
	if (timeDelayChoice.compareTo(guiBundle.getString("Random_1")) == 0) {
	    //if choice = random...                             
	    long minDelay, maxDelay;
	    try {
		minDelay = Long.parseLong(minimumTimeDelay);
		maxDelay = Long.parseLong(maximumTimeDelay);
	    } catch (NumberFormatException nfe) {
		if (!command_line){
		    this.playbackTextArea.append(ERR_DELAY_NOT_NUM);
		    minTime.setText("0");
		    maxTime.setText("0");
		}
		else 
		    System.out.println(ERR_DELAY_NOT_NUM);
		return;	
	    } catch (IllegalArgumentException e) {		
		if (!command_line) {
		     this.playbackTextArea.append(ERR_ILLEGAL_ARG);
		     minTime.setText("0");
		     maxTime.setText("0");
		 }
		else 
		    System.out.println(ERR_ILLEGAL_ARG);
		return;
	    }     
	    if(minDelay < 0 || maxDelay < 0) {		
		if (!command_line)
		     this.playbackTextArea.append(ERR_STR_TIMEDELAY);
		else 
		    System.out.println(ERR_STR_TIMEDELAY);		 
		 return;		
	     }
	    else if(maxDelay > 100 || minDelay > 100){  
		if (!command_line)
		     this.playbackTextArea.append(ERR_STR_TIMEDELAY);
		else 
		    System.out.println(ERR_STR_TIMEDELAY);		
		 return;
	     }  
	    else if (maxDelay < minDelay) {		
		if (!command_line) {
		     this.playbackTextArea.append(ERR_MIN_MAX);		 
		}
		else 
		    System.out.println(ERR_MIN_MAX);
		return;
	    }
	    validTimeDelay = true;	
	    minTimeDelay = minDelay;
	    maxTimeDelay = maxDelay;
	}
	else if (timeDelayChoice.compareTo(guiBundle.getString("Actual_2")) == 0) {
	    validTimeDelay = true;
	}
	else if (timeDelayChoice.compareTo(guiBundle.getString("No_Delay_2")) == 0) {
	    validTimeDelay = true;
	}
	else {
	    // This message goes to standard output even in window mode, and validTimeDelay stays as it
	    // was.
	    System.out.println(guiBundle.getString("ERROR_Illegal_TimeDelay"));
	    return;
	}
    }
    
    /**
     * A fresh instance has all flags false, so all three checks run. The Playback is not kept in
     * pb, and any failed check leaves just the printed messages.
     */
    public void checkPlaybackInput_com(String fileName, String port, 
				       String timeDelay, String mind, 
				       String maxd) {
	if (!validInputFile)	    
	    checkPlaybackInputFile(fileName); 
        if (!validPlaybackPort) 
	    checkPlaybackPort(port); 
        if (!validTimeDelay)
	    checkTimeDelay(timeDelay, mind, maxd);
	if (validInputFile && validPlaybackPort && validTimeDelay) {	    
	    new Playback(inputFile, playbackPort, timeDelayChoice, 
			 minTimeDelay, maxTimeDelay);
	}   
    }

    public void checkPlaybackInput(){	
	// Each start clears the flags and checks every field as it is now.
	validInputFile = false;
	validPlaybackPort = false;
	validTimeDelay = false;
	// The nulls are ignored in window mode, where the checks read the fields.
	checkPlaybackInputFile(null); 
	checkPlaybackPort(null); 
	checkTimeDelay(null, null, null);
	if (validInputFile && validPlaybackPort && validTimeDelay) {	    
	    // Only after all three checks pass does the playback start; a failure leaves the buttons
	    // unchanged, with the messages already shown by the checks.
	    playbackTextArea.setEnabled(true);
	    playbackTextArea.setEditable(true);
	    pb = new Playback(inputFile, playbackPort, timeDelayChoice, 
			      minTimeDelay, maxTimeDelay);
	    playbackButton.setEnabled(false);
	    playbackStop.setEnabled(true);
	    playbackClear.setEnabled(false);	//have to stop before you can clear
	}
    } 
    
    /**
     * The delay choice and the bounds are left as they are.
     */
    private void clearPlaybackPanel() {
	textInputFile.setText("");
	textPort2.setText("");
    }
    
    public void stopPlayback() {
       // Any exception from either close is ignored, so the buttons and flags below are always
       // reset, and the next start runs every check again.
       try{
	 if(pb != null) {
	     pb.closeClientSocket();
	     pb.closeServerSocket();
	 }
       }catch (Exception e) {}
       playbackClear.setEnabled(true);
       playbackButton.setEnabled(true);
       playbackStop.setEnabled(false);
       validInputFile = false;
       validPlaybackPort = false;
       validTimeDelay = false;
    }

     
    /**
     * Returns -1 for text that does not parse, for example "12" gives 12 and "x" gives -1; a null
     * string also throws NumberFormatException and so gives -1.
     */
    private int parseInt(String s) {
	int result;
	try {
	    result = Integer.valueOf(s);
	} catch (NumberFormatException nfe) {
	    result = -1;
	}
	return result;
    }
    
    /**
     * The dialog is modal, so show returns once the user picks or cancels. On cancel getFile
     * returns null, and building the File then throws NullPointerException, which resets fileName.
     */
    private void openDialog(){
        try {
	    FileDialog fd = 
		new FileDialog(this, guiBundle.getString("Load_file"), FileDialog.LOAD);
	    fd.setDirectory(".");
	    fd.setFile("");
	    fd.show();
	    fileObj = new File(fd.getDirectory(), fd.getFile());
	    fileName = fileObj.toString();
	    if (!fileName.equals("") && fileObj.isFile(  )) {
		// Playback is enabled only if the port was already validated.
		if (validPlaybackPort)
		    playbackButton.setEnabled(true);
		// Stored for display only; checkPlaybackInput clears this flag and checks the field again
		// at start.
		validInputFile = true;
		textInputFile.setText(fileName);
		inputFile = fileName;
	    }
	}	
	catch(NullPointerException npe) {
	  fileName = "";	   
	}	
	catch(SecurityException se) {	
	     playbackTextArea.append(ERR_STR_FILE);
	     fileName = "";
	}	
    }
    
    /**
     * Only puts the chosen name in the field; the file is created or emptied later by
     * checkOutputFile at start, and cancelling lands in the NullPointerException catch without
     * changing anything.
     */
    private void saveDialog(){
        try {
	    FileDialog fd = 
		new FileDialog(this, guiBundle.getString("Save_file"), FileDialog.SAVE);
	    fd.setDirectory(".");
	    fd.setFile("");
	    fd.show();
	    fileObj = new File(fd.getDirectory(), fd.getFile());
	    fileName = fileObj.toString();  
	    if (!fileName.equals("")) {
		textOutputFile.setText(fileName);
	    }
	} catch(NullPointerException npe) {	    
	   
	}	
	catch(SecurityException se) {
	    textOutputFile.setText(ERR_STR_FILE);  
	}
    }

    /**
     * Loaded once at class initialization by base name; a missing bundle or key throws
     * MissingResourceException.
     */
    static ResourceBundle guiBundle = java.util.ResourceBundle.getBundle("HostSimBundle");
}

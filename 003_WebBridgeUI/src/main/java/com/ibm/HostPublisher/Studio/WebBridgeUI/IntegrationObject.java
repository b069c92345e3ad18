package com.ibm.HostPublisher.Studio.WebBridgeUI;

import com.ibm.HostPublisher.Studio.BeanGen.HPBeanBuilder;
import com.ibm.HostPublisher.Studio.common.HODIOXMLReaderWriter;
import com.ibm.HostPublisher.Studio.common.HPVariableInfo;
import com.ibm.HostPublisher.Studio.common.IOXMLFileEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLMacroEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLReaderWriterListener;
import com.ibm.HostPublisher.Studio.common.IOXMLSQLEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLSessionEvent;
import com.ibm.HostPublisher.Studio.common.IOXMLVariableEvent;
import com.ibm.HostPublisher.Studio.common.StudioRAS;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;
import java.util.Vector;

/*
** Integration Object representation class
*/

public class IntegrationObject implements IOXMLReaderWriterListener {

  /**
   * Holds the PropertyDescriptors kept during a bean Load. Used for property lookups and output
   * descriptions.
   */
  Vector properties;
  public IntegrationObject() {
    outputVars = new Vector();
    properties= new Vector();
    entryPoint = new String();
    startState = new String();
    endState = new String();
    chainName = new String();
    classPathName=new String();
    isIO = false;
    isBean = false;
    modified = false;
    propertiesToInclude =  new Vector();
    // hPub properties are skipped during Load unless named here.
    propertiesToInclude.addElement("hPubNumberOfRowsChanged");
  }
  /*
  ** Class data declarations 
  */
  Vector    inputs        = new Vector();    // Strings containing method names
  Vector    outputs       = new Vector();    // Strings containing method names
  Vector    outputVars;
  Class     containedClass; 
  String    entryPoint;                    // Name of method to invoke for execution
  String    startState;
  String    endState;
  String    classPathName;
  boolean   isIO;
  boolean   isBean;
  boolean   modified;
  Vector    propertiesToInclude; //Allows hPub Props to be added e.g. hPubNumberOfRowsChanged
  boolean   chained;
  boolean   firstInChain;
  boolean   lastInChain;
  String    chainName;
  Vector outputDescriptions=new Vector();
  
  /*
  ** IntegrationObject constructor 
  */

  public IntegrationObject(File f) {
    this();
    // The boolean result of Load is dropped, so this constructor gives no sign of failure.
    Load(f);
  }

  /*
  ** Accessor methods for getting information about objects under consideration
  */

  public String getClassName() {
    // containedClass is null until a Load succeeds, so this throws before that.
    return containedClass.getName();
  }

  public Class getBeanClass() {
    return containedClass;
  }

  public BeanInfo getBeanInfo() {
   
	  try {
		  // Any failure, including Errors while linking the class, yields null. Load then treats
		  // the class as a non-bean.
		  return Introspector.getBeanInfo(containedClass);
	  }  catch (Exception e) {
		  return null;
	  }catch (Throwable t) {
		    return null;
	  }
     }
 

  public String getName() {
    String tmpStr = containedClass.getName();
    // Strips the package, e.g. "a.b.MyIO" gives "MyIO". With no dot, lastIndexOf returns -1 and
    // the whole name is kept.
    return (tmpStr.substring(tmpStr.lastIndexOf(".")+1)); 
  }

  public boolean isModified() {
    return modified;
  }
    
  public boolean isIntegrationObject() {
    return isIO;
  }
      
  public boolean isBean() {
    return isBean;
  }
    
  public boolean isChained() {
    return chained;
  }

  public boolean isFirstInChain() {
    return firstInChain;
  }

  public boolean isLastInChain() {
    return lastInChain;
  }

  public String getStartState() {
    return startState;
  }
  
  public String getEndState() {
    return endState;
  }

  public String getChainName() {
    return chainName;
  }

  public void setChainName(String nChainName) {
    chainName = nChainName;
  }
  public Vector getInputs() {
    return inputs;
  }

  public String[] getInputArray() {
    String []tmpS=new String[inputs.size()];
    inputs.copyInto(tmpS);   // Makes a shallow copy of the elements
    return tmpS;
  }
    

  public void setInputs(Vector inputNames) {
    // Stores the caller's Vector itself, so later changes on either side are shared.
    inputs = inputNames;
    modified = true;
  }

  public void setInputs(String[] inputVector){
      // Clears in place, so a Vector obtained from getInputs sees the new content.
      inputs.removeAllElements();
      for(int i=0;i<inputVector.length;i++)
        {
            inputs.addElement(inputVector[i]);
        }  
        modified = true;
  }

 

  public void addInput(String inputName) {
    if (!inputs.contains(inputName)) {
      inputs.addElement(inputName);    
    }
    // modified is set even when the name was already present.
    modified = true;
  }

  public Vector getOutputs() {
    return outputs;
  }

  public String[] getOutputArray() {
    String []tmpS=new String[outputs.size()];
    outputs.copyInto(tmpS);   // Makes a shallow copy of the elements
    return tmpS;
  }
    
 
  public void setOutputs(Vector outputNames) {
    outputs = outputNames;
    modified = true;
  }  

  public void setOutputs(String[] outputVector){
      outputs.removeAllElements();
      for(int i=0;i<outputVector.length;i++)
        {
            outputs.addElement(outputVector[i]);
        }
        
        modified = true;
  }

  public void addOutput(String outputName) {
    if (!outputs.contains(outputName)) {
      outputs.addElement(outputName);
    }
    modified = true;
  }

  public String getOutputDescription(int outputIndex) {
    // Only the upper bound is checked. This relies on outputDescriptions being parallel to
    // outputs.
    if(outputIndex>outputs.size()-1)  return null;
    return (String)outputDescriptions.elementAt(outputIndex);
    
  }

  public String getOutputDescription(String outputName) {
      int index=-1;
      // If a name occurs more than once, the last index wins.
      for(int j=0;j<outputs.size();j++){
          if(((String)outputs.elementAt(j)).equals(outputName)) index=j;
      }
      
      if(index==-1) return null;
      return (String)outputDescriptions.elementAt(index);
  }
  public Vector getUnspecifiedMethods() {
   
    StudioRAS.entryPoint(this,"getUnspecifiedMethods");
    Vector unspecified = new Vector();

    // Exclude entry point and inputs and output methods from the list
    Method methodArray[] = containedClass.getDeclaredMethods();       // methods declared by the class itself
    // getDeclaredMethods leaves out inherited methods.
    for (int i=0; i < methodArray.length; i++) {
      
      if (Modifier.isPublic(methodArray[i].getModifiers())) {
        String candidate = methodArray[i].getName();
        
        if (!candidate.equals(entryPoint) && !inputs.contains(candidate) && !outputs.contains(candidate)) 
        unspecified.addElement(candidate);
      }
    }
    StudioRAS.exitPoint(this,"getUnspecifiedMethods",1);
    return unspecified;
  }
  
  public String[] getUnspecifiedMethodArray() {
    Vector v=getUnspecifiedMethods();    
    String []tmpS=new String[v.size()];
    v.copyInto(tmpS);   // Makes a shallow copy of the elements
    return tmpS;
  }
  public String getEntryPoint() {
    return entryPoint;
  }
    
  public void setEntryPoint(String newEntryPoint) {
    entryPoint = newEntryPoint;
    modified = true;
  }

    /**
     * This method returns the public Method object with a given name. Names starting with "get" only match methods without parameters. If a method with a given name is not found then a NoSuchMethodException is thrown.
     * @param name  - the name of the method required. This name is case sensitive.
     */

public Method getMethodByName(String name) throws NoSuchMethodException {
    // Return the method named name from the Class.
  

    StudioRAS.entryPoint(this,"getMethodByName", new Object[]{name});
    
    // Names starting with "get" skip methods that take parameters, so an indexed or overloaded
    // getter is never returned for them. getMethods includes inherited public methods; when other
    // names are overloaded, whichever comes first in that array wins.
    boolean getters = name.startsWith("get");
   
    Method methodArray[] = containedClass.getMethods();
    for (int i=0; i < methodArray.length; i++) {
    	if(getters && getters && methodArray[i].getParameterTypes().length!=0) continue;
      if (methodArray[i].getName().equals(name)) {
        StudioRAS.exitPoint(this,"getMethodByName",1);
        return methodArray[i];
      }
    }

    // The bundle message has the requested name appended.
    throw new NoSuchMethodException(integrationObjectBundle.getString("IntegrationObject_throw_new_NoSuchMethodException")+name);
  }
  

  public String getOutputProperty(String outputName){
      String propName=null;
      // Stops at the first descriptor whose read method has the given name. Returns null when none
      // matches.
      for(int j=0;propName==null&&(j<properties.size());j++){
          Method writeProp=((PropertyDescriptor)properties.elementAt(j)).getReadMethod();
          if(writeProp!=null)
            {if(outputName.equals(writeProp.getName())) 
                {
                    propName=((PropertyDescriptor)properties.elementAt(j)).getName();
                }
            }
      }      
      return propName;
  }
  
  public String getInputProperty(String inputName){
      String propName=null;
      for(int j=0;propName==null&&(j<properties.size());j++){
          Method writeProp=((PropertyDescriptor)properties.elementAt(j)).getWriteMethod();
          if(writeProp!=null)
            {if(inputName.equals(writeProp.getName())) 
                {
                    propName=((PropertyDescriptor)properties.elementAt(j)).getName();
                }
            }
      }      
      return propName;
  }
  
  public boolean isMethodMultivalued(String methodName){
      boolean isMultivalued=false;
      Method theMethod;
      
      
      Class returnType=null;
      
      try{
          theMethod=getMethodByName(methodName);
          if(theMethod==null) System.out.print("Method not found:"+methodName);
          else {
              returnType=theMethod.getReturnType();
          }
      }catch (Exception e){
          System.out.println(e);
      }
      if(returnType!=null) {
          // Class.toString gives e.g. "class java.util.Vector", so any return type whose name ends
          // in Vector counts. Lookup failures are only printed, and the result is then false.
          if(returnType.isArray()) isMultivalued=true;
          else if(returnType.toString().endsWith("Vector")) isMultivalued=true;
      }
      return isMultivalued;
  }
public void saveRepresentation(FileOutputStream stream)
  {
    
  }
  /*
  ** Load the named Class file from the current location, validate it as a valid class, 
  ** then and save it as  the containedClass to get or set properties on.
  */
  

  public boolean Load(File theFile) {
    StudioRAS.entryPoint(this,"Load",new Object[]{theFile});
    // Set before loading, so the path is kept even when Load fails.
    classPathName=theFile.getPath();
    
    try {
        PrivateClassLoader cl=new PrivateClassLoader(false);
        containedClass = cl.loadClass(theFile,false);
        
        cl.setQuietMode(true);
        
        try{
            // The class must be instantiable with a no-argument constructor. If it isn't,
            // containedClass is cleared and Load returns false with exit code 3.
            containedClass.newInstance();
        }catch(Throwable t){
            containedClass=null;
            System.out.println("couldn't open specified class Throwable: "+t.toString()+" "+t.getMessage());
            StudioRAS.exitPoint(this,"Load",3);
            return false;
        }
        
        if (containedClass != null) { // Successfully loaded the class

          BeanInfo beanInfo = getBeanInfo();
          // With no BeanInfo, fall back to the public declared methods: set* become inputs and
          // no-argument get* become outputs, skipping setHPub*, getHPub* and getClass.
          if (beanInfo == null) {
                Method methodArray[] = containedClass.getDeclaredMethods();

                for (int i=0; i < methodArray.length; i++) {
                    if (Modifier.isPublic(methodArray[i].getModifiers())) {
                            if (methodArray[i].getName().startsWith("set")) {
                              if(!methodArray[i].getName().startsWith("setHPub"))
                               inputs.addElement(methodArray[i].getName());
                            }else if (methodArray[i].getName().startsWith("get") && (methodArray[i].getParameterTypes().length==0)) {
                              if(!methodArray[i].getName().startsWith("getHPub") && 
                                 !methodArray[i].getName().equals("getClass"))
                                outputs.addElement(methodArray[i].getName());
                            }
                    }
                }
            }else{
                //If this is a Bean then find the Property Descriptors and record the Set inputs and Get outputs
                
                PropertyDescriptor[] propList = beanInfo.getPropertyDescriptors();
                
                
                if(propList!=null&&propList.length>0){
                    for(int i=0;i<propList.length;i++){
                        String propertyName=propList[i].getName();
                        //Internal HostPub properties begin with hPub and are skipped unless explicitly included
                        if(propertyName.startsWith("hPub")){
                            if(!propertiesToInclude.contains(propertyName)) continue;
                        }
                        {
                            properties.addElement(propList[i]);
                        //Find the Set Methods of the class to use as inputs
                        Method m=propList[i].getWriteMethod();
                        if(m!=null){
                            inputs.addElement(m.getName());
                        }
                        //Find the Get Methods of the class to use as outputs
                        m=propList[i].getReadMethod();
                        
                        // getClass is no output, as in Load(File, String).
                        if(m!=null&&!m.getName().equals("getClass")){
                          // A description is added only when a read method exists, which keeps
                          // outputDescriptions in step with outputs.
                          outputDescriptions.addElement(propList[i].getShortDescription());
                            outputs.addElement(m.getName());
                        }
                        }
                    }
                }
                // Having any BeanInfo counts as a bean, even one with no properties.
                isBean=true;
            }
            // Now determine if I'm loading an Hostpublisher Integration Object or a plain Java Bean.
            if(isBean){
                Method methodArray[] = containedClass.getMethods();       // returns all methods, also inherrited methods
        
                Object initInstance=null;
                for (int i=0; i < methodArray.length; i++) {
                    //Only the HostPublisher execution wrapper methods begin with 'doHPTransaction' so if we find such a method it will be an IO
                    if (methodArray[i].getName().startsWith("doHPTransaction")!=false){
                        isIO = true;
                        entryPoint=methodArray[i].getName();
                    }
                    //getHPubStartType and getHPubEndType allow the IO to be chained with others
                    //getHPubStartChainName and getHPubEndChainName define the entry and exit states for this IO
                    else if ((methodArray[i].getName()).equals("getHPubStartType")) {
                        if(initInstance==null){
                            // One instance is created lazily and shared by all four HPub getters.
                            // It is only made if one of them exists.
                            initInstance = containedClass.newInstance();
                        }
                        
                        // The result must be an Integer, otherwise the outer catch fails Load. A
                        // value of 1 sets chained; any other value marks this as first in chain
                        // and leaves chained untouched.
                        if(((Integer)methodArray[i].invoke(initInstance,null)).intValue()==1)  {
                            chained = true;
                            firstInChain = false;
                        }
                        else firstInChain=true;

                    }else if ((methodArray[i].getName()).equals("getHPubEndType")) {
                        if(initInstance==null){
                            initInstance = containedClass.newInstance();
                        }
                        if(((Integer)methodArray[i].invoke(initInstance,null)).intValue()==1) {
                            chained = true;
                            lastInChain = false;
                        }
                        else lastInChain=true;
                    }
                    else if ((methodArray[i].getName()).equals("getHPubStartChainName")) {
                        if(initInstance==null){
                            initInstance = containedClass.newInstance();
                        }
                        try{
                            // An exception thrown inside the getter is swallowed, and startState
                            // keeps its earlier value.
                            startState = (String)methodArray[i].invoke(initInstance,null);
                        }catch(InvocationTargetException vte){
                        }
                    }
                    else if ((methodArray[i].getName()).equals("getHPubEndChainName")) {
                        if(initInstance==null){
                            initInstance = containedClass.newInstance();
                        }
                        try{
                            endState = (String)methodArray[i].invoke(initInstance,null);
                        }catch(InvocationTargetException vte){
                        }
                    }
                }
            }
        }
        cl.setQuietMode(true);
      }  catch (Exception e) {
        System.out.println("couldn't open specified class Exception: "+e.toString()+" "+e.getMessage());
        StudioRAS.exception(this, "Load", e);
        StudioRAS.exitPoint(this,"Load",2);
        return false;
      }


      // Filling inputs and outputs during Load does not count as a change. Only later setter calls
      // mark the object modified.
      modified = false;
      StudioRAS.exitPoint(this,"Load",1);

      return true;
  }

  /*
  ** Load the named Class file from the current location, validate it as a valid class, 
  ** then and save it as  the containedClass to get or set properties on.
  */
  public boolean Load(File theFile, String className) {
    StudioRAS.entryPoint(this,"Load",new Object[]{theFile,className});
    classPathName=theFile.getPath();

    try {
      PrivateClassLoader cl=new PrivateClassLoader(false);
      containedClass = cl.loadClass(theFile,className,false);

      cl.setQuietMode(true);

      try{
        containedClass.newInstance();
      }catch(Throwable t){
        containedClass=null;
        System.out.println("couldn't open specified class Throwable: "+t.toString()+" "+t.getMessage());
        StudioRAS.exitPoint(this,"Load",3);
        return false;
      }

      if (containedClass != null) { // Successfully loaded the class

        BeanInfo beanInfo = getBeanInfo();
        if (beanInfo == null) {
          Method methodArray[] = containedClass.getDeclaredMethods();

          for (int i=0; i < methodArray.length; i++) {
            if (Modifier.isPublic(methodArray[i].getModifiers())) {
              if (methodArray[i].getName().startsWith("set")) {
                inputs.addElement(methodArray[i].getName());
              }else if (methodArray[i].getName().startsWith("get") && (methodArray[i].getParameterTypes().length==0)) {
                outputs.addElement(methodArray[i].getName());
              }
            }
          }
        }else{
          //If this is a Bean then find the Property Descriptors and record the Set inputs and Get outputs

          PropertyDescriptor[] propList = beanInfo.getPropertyDescriptors();

          if(propList!=null&&propList.length>0){
            for(int i=0;i<propList.length;i++){
              //read the property name as convert it to upper case to examine the first four characters                            
              String propertyName=propList[i].getName();
              //Internal HostPub properties begin with hPub and are skipped unless explicitly included
              if(propertyName.toUpperCase().startsWith("HPUB")){
                if(!propertiesToInclude.contains(propertyName)) continue;
              }
              {
                properties.addElement(propList[i]);
                //Find the Set Methods of the class to use as inputs
                Method m=propList[i].getWriteMethod();
                if(m!=null){
                  inputs.addElement(m.getName());
                }
                //Find the Get Methods of the class to use as outputs
                m=propList[i].getReadMethod();

                if(m!=null){
                  String methName=m.getName();

                  if(methName!=null){
                    // getClass is excluded because Object's class property is reported by the
                    // Introspector.
                    if(!methName.equals("getClass")){
                      outputDescriptions.addElement(propList[i].getShortDescription());
                      outputs.addElement(methName);
                    }
                  }
                }
              }
            }
          }
          isBean=true;
          
          String hpiFileName; 
          String outputFilePathName;

          // The .hpi companion file is only read when the path does not end in ".class".
          if((!classPathName.endsWith(".class"))){
              // The .hpi name replaces the extension, e.g. "dir/MyIO.jar" gives "dir/MyIO.hpi". A
              // path with no dot makes substring throw, and the outer catch then makes Load return
              // false. A path with no separator uses the file's parent directory.
              int iPos=classPathName.lastIndexOf('.');
              hpiFileName=classPathName.substring(0,iPos)+".hpi";
              iPos=classPathName.lastIndexOf(File.separatorChar);
              if(iPos>=0) outputFilePathName=classPathName.substring(0,iPos);
              else outputFilePathName=theFile.getAbsoluteFile().getParent();

              // Fills outputVars through the sqlLoaded and variableLoaded callbacks.
              findOutputMethods(hpiFileName, outputFilePathName);

              // Outputs named in the hpi file come first, followed by the remaining bean outputs
              for(int i=0;i<outputVars.size();i++){
                  // The outputs named in the .hpi come first, followed by the remaining bean
                  // outputs. E.g. outputVars [getB_] and outputs [getA, getB_] become [getB_,
                  // getA].
                  if(outputs.contains((String)outputVars.elementAt(i))) outputs.removeElement(outputVars.elementAt(i));
              }
              for(int i=0;i<outputs.size();i++){
                  outputVars.addElement(outputs.elementAt(i));
              }
              outputs.removeAllElements();
              // From here outputs and outputVars are the same Vector object.
              outputs=outputVars;
              outputDescriptions.removeAllElements();
              for(int i=0;i<outputs.size();i++){
                
                for(int j=0;j<properties.size();j++){
                  Method m=((PropertyDescriptor)properties.elementAt(j)).getReadMethod();
                  if(m!=null)
                  {
                    if(m.getName().equals((String)outputs.elementAt(i))) outputDescriptions.addElement( ((PropertyDescriptor)properties.elementAt(j)).getShortDescription() );
                  }
                }
              }           
          }
        }
        // Now determine if I'm loading an Hostpublisher Integration Object or a plain Java Bean.
        if(isBean){
            Method methodArray[] = containedClass.getMethods();       // returns all methods, also inherrited methods
            // Unlike the single-argument Load, the instance here is created before the scan, even
            // if no HPub getters exist.
            Object initInstance=containedClass.newInstance();
            for (int i=0; i < methodArray.length; i++) {
                //Only the HostPublisher execution wrapper methods begin with 'doHPTransaction' so if we find such a method it will be an IO
                if (methodArray[i].getName().startsWith("doHPTransaction")!=false){
                    isIO = true;
                    entryPoint=methodArray[i].getName();
                }
                //getHPubStartType and getHPubEndType allow the IO to be chained with others
                //getHPubStartChainName and getHPubEndChainName define the entry and exit states for this IO
                else if ((methodArray[i].getName()).equals("getHPubStartType")) {
                    if(((Integer)methodArray[i].invoke(initInstance,null)).intValue()==1)  {
                        chained = true;
                        firstInChain = false;
                    }
                    else firstInChain=true;

                }else if ((methodArray[i].getName()).equals("getHPubEndType")) {
                    if(((Integer)methodArray[i].invoke(initInstance,null)).intValue()==1) {
                        chained = true;
                        lastInChain = false;
                    }
                    else lastInChain=true;
                }
                else if ((methodArray[i].getName()).equals("getHPubStartChainName")) {

                    try{
                        startState = (String)methodArray[i].invoke(initInstance,null);
                    }catch(InvocationTargetException vte){
                    }
                }
                else if ((methodArray[i].getName()).equals("getHPubEndChainName")) {

                    try{
                        endState = (String)methodArray[i].invoke(initInstance,null);
                    }catch(InvocationTargetException vte){
                    }
                }

            }
        }
      }
        cl.setQuietMode(true);
      }  catch (Exception e) {
        System.out.println("couldn't open specified class Exception: "+e.toString()+" "+e.getMessage());
        StudioRAS.exception(this, "Load", e);
        StudioRAS.exitPoint(this,"Load",2);
        return false;
      }


      modified = false;
      StudioRAS.exitPoint(this,"Load",1);

      return true;
  }

  public  String getClassPathName()
  { return classPathName;}
  
  public void setModified(boolean val){
    modified=val;
  }
  
  /**
   * Reads the .hpi as UTF-8 with this object as listener. Failures are only printed, so outputVars
   * keeps whatever was added before the failure.
   */
  void findOutputMethods(String hpiFileName, String outputFileDirectory)     {

    HODIOXMLReaderWriter hpiReader=new HODIOXMLReaderWriter();

    FileInputStream hpiFis=null;
    BufferedReader reader=null;
    try{
      hpiFis=new FileInputStream(hpiFileName);
    }catch(Exception e){
      System.out.println(e);
    }


    if(hpiFis!=null){
      try{
        reader=new BufferedReader(new InputStreamReader(hpiFis,"UTF8"));
      }catch(Exception e){
        System.out.println(e);
      }
      hpiReader.addIOXMLReaderListener(this);

      try{

        hpiReader.readFile(reader,outputFileDirectory);

      }catch (Exception e) {
        System.out.println(e);

      }finally{
        try{
          if(reader!=null) reader.close();
          else hpiFis.close();
        }catch(Exception e){
        }
      }
    }

  }

  public void sessionLoaded(IOXMLSessionEvent event){
    
  }
  public void fileLoaded(IOXMLFileEvent fileEvent){
    
  }
  /**
   * Builds one output getter name per selected column from the SQL text. The keyword searches are
   * case-sensitive. FROM is the first word FROM outside parentheses after SELECT, and DISTINCT
   * counts only right after SELECT. E.g. "SELECT T.NAME, T.AGE FROM T" yields getTNAME_ and getTAGE_.
   */
  public void sqlLoaded(IOXMLSQLEvent sqlEvent) {
  
    String statement=sqlEvent.getSQL().getSQL();

    int selectStart=0;
    int selectEnd=0;
    int distinctStart;

      String statementFiltered=statement.replace('"', ' ');
    
    int selectAt=statementFiltered.indexOf("SELECT");
    int fromStart=HPBeanBuilder.findFrom(statementFiltered,selectAt+6);

    String stateAlias=new String();

    distinctStart=statementFiltered.indexOf("DISTINCT");
    if(distinctStart>selectAt&&selectAt>=0&&statementFiltered.substring(selectAt+6,distinctStart).trim().length()==0){
        stateAlias="DISTINCT";
        selectEnd=distinctStart+stateAlias.length();
        stateAlias="";
    }else{
        selectEnd=statementFiltered.indexOf("SELECT");
        if(selectEnd>=0) selectEnd+=6;
    }

    // Each selected column becomes an output getter named get<qualifiers><column>_
    int nextChar;
    while(selectEnd>0&&selectEnd<fromStart){
        selectStart=selectEnd;
        nextChar=statementFiltered.indexOf(',',selectStart+1);
        // The last column ends where FROM starts.
        if((nextChar==-1)||(nextChar>fromStart)) nextChar=fromStart;
        selectEnd=nextChar;
        // The field begins one character after selectStart, which skips the space or comma found
        // there.
        String fieldName=statementFiltered.substring(selectStart+1,selectEnd);
        fieldName.trim();
        int dotPos;
        int lastCharRead=0;
        // The dot test uses > 0, so a dot at index 0 of the field is not split on. The qualifiers
        // are joined without separators.
        while ((dotPos=fieldName.indexOf('.',lastCharRead))>0){
            String part=fieldName.substring(lastCharRead,dotPos);
            stateAlias+=part.trim();
            lastCharRead=dotPos+1;
        }
        String part=fieldName.substring(lastCharRead);
        stateAlias="get"+stateAlias+part.trim()+"_";

        outputVars.addElement(stateAlias);
        stateAlias="";
        // The next field starts at the comma.
        if(nextChar>0)  selectEnd=nextChar;

    }

    

  }

  /**
   * If outputs already holds "get" plus the raw extract name, that spelling is kept. Otherwise the
   * first letter is upper-cased, e.g. "acct" gives "getAcct". An empty extract name makes
   * substring(0,1) throw.
   */
  public void variableLoaded(IOXMLVariableEvent variableEvent) {
    HPVariableInfo tmpHPVI=variableEvent.getVariable();
    String extractName=tmpHPVI.getExtractName();
    if(!outputs.contains("get"+extractName)){
        String firstLetter=(extractName.substring(0,1)).toUpperCase();
        if(extractName.length()>1) extractName="get"+firstLetter+extractName.substring(1);
        else  extractName="get"+firstLetter;
    }else{
      extractName="get"+extractName;
    }
    
    Vector subVariables = new Vector();
    
    subVariables = tmpHPVI.getAllSubVariables();
    
    HPVariableInfo section = null;
    String tmpStr1;
    for(int i=0;i<subVariables.size();i++){
        section = (HPVariableInfo)subVariables.elementAt(i);

        // Each subvariable adds one output, e.g. subvariable "Balance" of "acct" gives
        // "getAcctBalance". A variable with no subvariables adds nothing.
        tmpStr1 = extractName + section.getName();
        outputVars.addElement(tmpStr1);
    }                               
    
           
    
  }

  public void macroLoaded(IOXMLMacroEvent macroEvent){
    
  }
  /**
   * Loaded when the class is initialised. A missing bundle makes initialisation fail.
   */
  static ResourceBundle integrationObjectBundle = 
      ResourceBundle.getBundle("com.ibm.HostPublisher.Studio.WebBridgeUI.WebBridgeBundle");
}

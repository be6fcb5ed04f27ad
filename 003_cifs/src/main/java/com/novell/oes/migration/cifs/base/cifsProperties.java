/*
 * Holds the CIFS migration settings (shares with their names, source and target paths, password
 * policies and the two server contexts) and moves them to and from the shared MigConfModel
 * configuration under the CIFS service. The fields are public and are filled by a constructor, by
 * loadProperties reading the configuration, or directly by the GUI; saveProperties writes them
 * back. Both directions use the same key strings from the inner key class, so changing one key
 * affects loading and saving together. The two password-policy lists are carried in the object but
 * are neither loaded nor saved here.
 */
package com.novell.oes.migration.cifs.base;

import com.novell.oes.migration.framework.base.MigConfModel;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.ServicesEnum;

import java.util.ArrayList;
import java.util.Vector;

public class cifsProperties
{
 /**
  * Shares and share names are kept in two parallel vectors; ParseCIFSShares fills its lists one
  * pair per entry, so index i in each refers to the same share.
  */
 public Vector <String> m_cifsShares;
 public Vector <String> m_cifsShareNames;
 public ArrayList<String> sourcePaths; 
 public ArrayList<String> targetPaths;
 public ArrayList<String> m_PasswdPolices;
 public ArrayList<String> m_selectedPasswdPolices;
 public String srcServerContext;
 public String destServerContext;
 
 /**
  * Configuration key names used by both loadProperties and saveProperties; renaming one makes
  * values saved under the old key unreadable.
  */
 class cifsPrintProperty {
  public static final String sourcePaths="Source Path";
  public static final String targetPaths="Target Path";
  public static final String m_cifsShares="CIFS Shares";
  public static final String m_cifsShareNames="CIFS Shares Name";
  public static final String m_PasswdPolices = "Password Polices";
  public static final String srcServerContext = "Source Server Context";
  public static final String destServerContext = "Destination Server Context";
  public static final String m_selectedPasswdPolices = "Selected Password Polices";
 }
 
 /**
  * A fresh object has every field null, and saveProperties skips null fields, so saving it before
  * a load or assignment makes no configuration calls.
  */
 public cifsProperties()
 {
  m_cifsShares =null;
  m_cifsShareNames=null;
  sourcePaths=null;
  targetPaths=null; 
  srcServerContext= null;
  destServerContext= null;
  m_PasswdPolices = null;
  m_selectedPasswdPolices = null;
 }
 
 /**
  * The caller's collections are stored by reference, not copied, so later changes the caller makes
  * to them appear in this object too.
  */
 public cifsProperties(Vector <String> _cifsShares,
		 Vector <String> _cifsShareNames,
                 ArrayList<String> _sourcePaths
                 , ArrayList<String> _targetPaths,
                 ArrayList<String> _passwdPolicies,
                 ArrayList<String> _selectedPasswdPolices,
                 String _srcServerContext,
                 String _destServerContext)
 {
  m_cifsShares =_cifsShares;
  m_cifsShareNames = _cifsShareNames;
  sourcePaths=_sourcePaths;
  targetPaths=_targetPaths;
  srcServerContext=_srcServerContext;
  destServerContext=_destServerContext;
  m_PasswdPolices = _passwdPolicies;
  m_selectedPasswdPolices = _selectedPasswdPolices;
 }
 

 /**
  * Each array setting replaces its field only when the configuration returns a non-null, non-empty
  * array; otherwise the field keeps its current value (null for a new object). The two context
  * strings are assigned unconditionally, so a missing value can overwrite an earlier context with
  * null.
  */
 public void loadProperties()
 {
  MigrationMain.log.debug("cifsProperties:loadProperties start");
  MigConfModel conf=MigConfModel.getInstance();
  String [] cifsShares=conf.getServiceStringArraryProperty(ServicesEnum.CIFS, cifsPrintProperty.m_cifsShares);
  if(cifsShares!=null)
  {
  if(cifsShares.length>0)
   {   
     // Sized to the configured array so the copy loop needs no growth.
     m_cifsShares=new Vector<String>( cifsShares.length); 
     for(int i=0;i< cifsShares.length;i++)
     {
      m_cifsShares.add( cifsShares[i]);
     }
   }
  }
  String [] cifsShareNames=conf.getServiceStringArraryProperty(ServicesEnum.CIFS, cifsPrintProperty.m_cifsShareNames);
  if(cifsShareNames!=null)
  {
  if(cifsShareNames.length>0)
   {   
     m_cifsShareNames=new Vector<String>( cifsShareNames.length); 
     for(int i=0;i< cifsShareNames.length;i++)
     {
      m_cifsShareNames.add( cifsShareNames[i]);
     }
   }
  }
  String [] srcPaths=conf.getServiceStringArraryProperty(ServicesEnum.CIFS, cifsPrintProperty.sourcePaths);
  if(srcPaths!=null)
  {
  if(srcPaths.length>0)
   {
    sourcePaths=new ArrayList<String>(srcPaths.length); 
    for(int i=0;i< srcPaths.length;i++)
    {
     sourcePaths.add(srcPaths[i]);
    }
   }
  }
  String [] destPaths=conf.getServiceStringArraryProperty(ServicesEnum.CIFS, cifsPrintProperty.targetPaths);
  if(destPaths!=null)
  {
  if(destPaths.length>0)
   {
    targetPaths=new ArrayList<String>(destPaths.length); 
    for(int i=0;i< destPaths.length;i++)
    {
     targetPaths.add(destPaths[i]);
    }
   }
  }
  // Unlike the lists above, these are not guarded, so the configuration's result is taken as is.
  srcServerContext = conf.getServiceStringProperty(ServicesEnum.CIFS, cifsPrintProperty.srcServerContext );
  destServerContext = conf.getServiceStringProperty(ServicesEnum.CIFS, cifsPrintProperty.destServerContext );
  MigrationMain.log.debug("cifsProperties:loadProperties end");
 }
 
 /**
  * Only non-null fields are written, so a field left null makes no call for its key.
  */
 public void saveProperties()
 {
  MigrationMain.log.debug("cifsProperties:saveProperties start");
  MigConfModel conf=MigConfModel.getInstance();
  if(m_cifsShares!=null)   
    conf.addServiceProperty(ServicesEnum.CIFS,  cifsPrintProperty.m_cifsShares,convertVectorToArray(m_cifsShares));
  
  if(m_cifsShareNames!=null)   
	    conf.addServiceProperty(ServicesEnum.CIFS,  cifsPrintProperty.m_cifsShareNames,convertVectorToArray(m_cifsShareNames));
  
  if(srcServerContext!=null)   
    conf.addServiceProperty(ServicesEnum.CIFS,  cifsPrintProperty.srcServerContext ,srcServerContext);
  
  if(destServerContext!=null)   
    conf.addServiceProperty(ServicesEnum.CIFS,  cifsPrintProperty.destServerContext,destServerContext);

  if(sourcePaths!=null)
    conf.addServiceProperty(ServicesEnum.CIFS,  cifsPrintProperty.sourcePaths,convertArrayListToArray(sourcePaths));
  
  if(targetPaths!=null)
    conf.addServiceProperty(ServicesEnum.CIFS,  cifsPrintProperty.targetPaths,convertArrayListToArray(targetPaths));
  
  MigrationMain.log.debug("cifsProperties:saveProperties end");
 } 
 /**
  * The array is sized exactly to the list, so toArray fills it and returns it; an empty list
  * yields a zero-length array. Callers check for null before calling, since size() on null would
  * throw.
  */
 String[] convertArrayListToArray(ArrayList<String> strList)
 {
  String [] strArray= new String[strList.size()];
  strList.toArray(strArray);
  return strArray;
 }
 String[] convertVectorToArray(Vector<String> strList)
 {
  String [] strArray= new String[strList.size()];
  strList.toArray(strArray);
  return strArray;
 }
}

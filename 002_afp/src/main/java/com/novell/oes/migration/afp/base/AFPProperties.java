/*
 * Holds the AFP source server, target server and list of objects to migrate. It moves them to and
 * from the shared MigConfModel under the AFP service keys: loadProperties fills the fields from
 * the configuration, and saveProperties writes back only the fields that are set.
 */
package com.novell.oes.migration.afp.base;

import com.novell.oes.migration.framework.base.MigConfModel;
import com.novell.oes.migration.framework.base.MigrationMain;
import com.novell.oes.migration.framework.base.ServicesEnum;

import java.util.ArrayList;

public class AFPProperties {
 public String m_source = null;

 public String m_target = null;
    
 /**
  * Null means no objects are selected. AFPMigTool then writes an empty input file.
  */
 public ArrayList<String> m_MigObjects = null; 

public  AFPProperties()
    {
      m_MigObjects = null;         
    } 

public AFPProperties(ArrayList<String> _MigObjects, String _source, String _target)
{
  m_source = _source;
  m_target = _target;
			       
  m_MigObjects = _MigObjects;
}

public void loadProperties ()
{

  MigrationMain.log.debug("AFPProperties:loadProperties start");
  MigConfModel conf = MigConfModel.getInstance ();
  String []afpObjects = conf.getServiceStringArraryProperty(ServicesEnum.AFP,"AFP Password Policies"); 
    // An absent or empty array leaves m_MigObjects as it was, so a list set earlier is kept.
    if(afpObjects  != null && (afpObjects.length > 0)) {
      m_MigObjects = new ArrayList<String> ((afpObjects.length));
      for(int i = 0; i < afpObjects.length; i++){
          m_MigObjects.add(afpObjects[i]);
      }
    }
  // Source and target are always overwritten with whatever the configuration returns for these
  // keys.
  m_source = conf.getServiceStringProperty(ServicesEnum.AFP, "Source Server");
  m_target = conf.getServiceStringProperty(ServicesEnum.AFP, "Target Server");
  MigrationMain.log.debug("AFPProperties:loadProperties end");
    
} 

public void saveProperties ()
  {
  MigrationMain.log.debug("AFPProperties:saveProperties start");
  MigConfModel conf = MigConfModel.getInstance();
  // Null fields are skipped, so saving never clears a value already in the configuration.
  if (m_source != null) {  
     conf.addServiceProperty(ServicesEnum.AFP,"Source Server", m_source);
     }
  if (m_target != null ) {
     conf.addServiceProperty(ServicesEnum.AFP,"Target Server", m_target);
     }
     
    if (m_MigObjects != null) {
      // The array is sized to the list, so toArray fills it in place: three objects give a
      // three-element array under the same key that loadProperties reads.
      String migObjects[] = new String[m_MigObjects.size()];
      migObjects = m_MigObjects.toArray(migObjects);
      conf.addServiceProperty(ServicesEnum.AFP,"AFP Password Policies", migObjects);
    }            
   MigrationMain.log.debug("AFPProperties:saveProperties end");
  }

}

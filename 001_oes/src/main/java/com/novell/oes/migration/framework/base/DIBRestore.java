/*
 * Defines the DIB restore step of the server ID swap task list. action runs the eDirectory restore
 * through a SwapMigTool built on the ServerIDSwap framework controller and sends a success mail
 * when the restore returns 0. Like the other swap steps, it keeps its own state and error message,
 * takes its button from the shared ServerIDSwap dialog and reads its texts from the
 * ServerIDSwapBundle bundle. It also has its own helpers Description, UpdateGUI, Ignore and
 * HasChildren beside the interface methods.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DIBRestore implements ServerIDSwapTasksInterface{
    public final String TASKDESCRIPTION ="DIB Restore";
	ServerIDSwapTasksStateEnum currentState = null;
        boolean canIgnore;
        int numberOfChildren;
        /**
         * The first getInstance call creates this shared instance, and later calls reuse it.
         */
        static DIBRestore dibRestore = null;
        String errorMessage = "";
	
	public DIBRestore()
	{		
            currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
            // Can be ignored
            canIgnore = true;
            // Are there any children?
            numberOfChildren = 0;
	}
	
	 public static DIBRestore getInstance()
        {
            if (dibRestore != null) {
                return dibRestore;
            }
            dibRestore = new DIBRestore();
            return dibRestore;
        }
        @Override
        public ServerIDSwapTasksStateEnum getState ()
        {
            return currentState;
        }
	
        @Override
	public void setState (ServerIDSwapTasksStateEnum state)
	{
            currentState = state;
	}
	
	
       /**
        * Unlike the copy and precheck steps, this writes no start message to the framework log;
        * only the restore status goes to the debug log. A result of 0 triggers the success mail,
        * and any other value is returned as is.
        */
       @Override
	public int action() 
	{
            ServerIDSwap.getInstance();
            SwapMigTool swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
            int returnVal = 0;
            returnVal = swapMigTool.edirRestore();
            MigrationMain.log.debug("Executed migedir  restore"+returnVal);
            if (returnVal == 0) {
                EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP",TASKDESCRIPTION);
            }
            return returnVal;
 	}
        
        public String Description() {
           return TASKDESCRIPTION;
        }
        
         @Override
        public void setErrorMessage(String message)
        {
            errorMessage = message;
        }
        
        @Override
        public String getErrorMessage()
        {
            return errorMessage;
        }
        /**
         * Function used to get Button handle
         */
            @Override
          public JButton getButtonHandle()
          {              
                // Reads DibRestoreButton from the static sidsd dialog, which must already be set.
                return ServerIDSwap.sidsd.DibRestoreButton;
          }
        
         /**
          * Sets the ok_16.png icon, loaded from the classpath, on the restore button each time it
          * is called; the icon is not cached.
          */
         public void UpdateGUI()
        {
            ImageIcon ICON_COMPUTER = new javax.swing.ImageIcon(getClass().getResource("/com/novell/oes/migration/framework/gui/resources/ok_16.png"));
            ServerIDSwap.sidsd.DibRestoreButton.setIcon(ICON_COMPUTER);
        }
      
        /**
         * Reports the canIgnore flag, which the constructor sets to true; the interface method
         * ignore below returns false regardless of this flag.
         */
        public boolean Ignore()
        {
            return canIgnore;
        }
        
        /**
         * Returns true only when numberOfChildren is positive, so with the constructor's 0 it
         * returns false.
         */
        public boolean HasChildren()
        {
            if (numberOfChildren > 0) {
               return true;
            }
            return false;
        }
        
        public String getDescription() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
  
       public void subSteps() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

     @Override
     public boolean ignore() {
             return false;
        }

     @Override
     public boolean hasChildren() {
             return false;
        }

     @Override
     public ArrayList getChildren() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

      @Override
     public void load() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

      @Override
     public void save() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

      /**
       * Back, forward and ignore are reported as enabled unconditionally.
       */
      @Override
     public boolean backEnabled() {
            return true;
        }

     @Override
     public boolean forwardEnabled() {
             return true;
        }

     @Override
     public boolean ignoreEnabled() {
             return true;
        }

     @Override
     public void helpButton() {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    /**
     * Loads the bundle on every call; an absent bundle or key raises MissingResourceException.
     */
    @Override
     public String getMessage() {
              ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
             return bundle.getString("DIB_RESTORE_MESSAGE");
     }
      @Override
         public String getIgnoreMessage() {
              ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
             return bundle.getString("DIB_RESTORE_IGNORE");
      }
        @Override
         public String getTaskName() {
              return  ServerIDSwapTasksEnum.DIBRESTORE.toString();
          }
    @Override
    public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state)
    {
        //Do nothing.
    }
}

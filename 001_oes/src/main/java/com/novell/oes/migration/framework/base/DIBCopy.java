/*
 * Defines the DIB copy step of the server ID swap task list. action builds a SwapMigTool from the
 * framework controller held by ServerIDSwap, logs the start, runs the eDirectory DIB backup and
 * sends a success mail when the backup returns 0. The step keeps its own state and error message
 * for the caller, takes its button from the shared ServerIDSwap dialog and reads its prompt texts
 * from the ServerIDSwapBundle resource bundle.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class DIBCopy implements ServerIDSwapTasksInterface
{			
	public static final String TASKDESCRIPTION = "DIB Copy";
	ServerIDSwapTasksStateEnum currentState = null;
        boolean canIgnore;
        int numberOfChildren;
        /**
         * getInstance creates this shared instance on first use and hands it out after that; the
         * public constructor still allows separate instances with their own state.
         */
        static DIBCopy dibc = null;
        String errorMessage = "";
        
	public DIBCopy ()
	{
		currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
		canIgnore = true;
		numberOfChildren = 0;
	}
	
	public static DIBCopy getInstance()
    {
        if (dibc != null) {
            return dibc;
        }
        dibc = new DIBCopy();
        return dibc;
    }
        
        @Override
        public void setState (ServerIDSwapTasksStateEnum state)
        {
            currentState = state;
        }

        @Override
        public ServerIDSwapTasksStateEnum getState()
        {
                return currentState;
        }
        
        /**
         * Returns the backup tool's status unchanged. Only 0 sends the success mail; any other
         * value is passed back without notification. The ServerIDSwap.getInstance calls are made
         * before fwController is read, and their results are not used.
         */
        @Override
	public int action () 
	{
            ServerIDSwap.getInstance();
            SwapMigTool swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
            ServerIDSwap.getInstance();
            MigLogger migLogger = ServerIDSwap.fwController.getLogHandle();
            int returnVal = 0;
            migLogger.info("ServerIDSwap", "Prepartion",  "Starting eDirectory DIB backup phase.....",false);
            returnVal = swapMigTool.executeMigedirBackup();
            MigrationMain.log.debug("Executed migedir  Backup"+returnVal);
            if (returnVal == 0) {
                EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP",TASKDESCRIPTION);
            }
            return returnVal;
	}

        /**
         * Function used to get Button handle
         */

         @Override
	public JButton getButtonHandle()
	{
		// Reads the button from the static sidsd dialog field, so that dialog must exist before
		// this is called.
		return ServerIDSwap.sidsd.dibCopyButton1;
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
         * Both message getters load the bundle on each call; a missing bundle or key raises
         * MissingResourceException.
         */
        @Override
         public String getMessage() {
                  ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
                  return bundle.getString("DIB_COPY_MESSAGE");
          }
      
          @Override
             public String getIgnoreMessage() {
                  ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
                  return bundle.getString("DIB_COPY_IGNORE");
          }
        
          /**
           * Uses the enum constant's name, so the task name follows the DIBCOPY constant.
           */
          @Override
        public String getTaskName() {
            return  ServerIDSwapTasksEnum.DIBCOPY.toString();
        }
          
           @Override
           public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state)
           {
               //Do nothing.
           }
        
         @Override
        public ArrayList getChildren() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

          @Override
         public boolean ignore() {
            throw new UnsupportedOperationException("Not supported yet.");
        }

          /**
           * Reports no sub-tasks, matching the numberOfChildren of 0 set by the constructor.
           */
          @Override
         public boolean hasChildren() {
             return false;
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
          * Back, forward and ignore are reported as enabled unconditionally for this step.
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

}

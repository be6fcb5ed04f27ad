/*
 * Defines the eDirectory check step of the server ID swap task list. action removes LUM and
 * eDirectory through a SwapMigTool built on the ServerIDSwap framework controller, then runs the
 * migedir precheck and sends a success mail when the steps it gates on return 0. State and error
 * message are held per instance for the caller. The button comes from the shared ServerIDSwap
 * dialog and the texts from the ServerIDSwapBundle bundle.
 */
package com.novell.oes.migration.framework.base;

import com.novell.oes.migration.framework.gui.ServerIDSwap;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class EDirPrecheck implements ServerIDSwapTasksInterface     
{    
    public final String TASKDESCRIPTION = "eDir Check";
    ServerIDSwapTasksStateEnum currentState = null;
    boolean canIgnore;
    int numberOfChildren;   
    /**
     * The first getInstance call creates this shared instance, and later calls reuse it.
     */
    static EDirPrecheck edirPrecheck = null;
    String errorMessage = "";
    
    public EDirPrecheck()
    {    
        currentState = ServerIDSwapTasksStateEnum.NOTSTARTED;
        // Can be ignored
        canIgnore = true;
        // Are there any children?
        numberOfChildren = 0;
    }
    
    public static EDirPrecheck getInstance()
    {
        if (edirPrecheck != null) {
            return edirPrecheck;
        }
        edirPrecheck = new EDirPrecheck();
        return edirPrecheck;
    }

    /**
     * Function used to get Button handle
     */

    @Override
    public JButton getButtonHandle()
    {
        // The static sidsd dialog must be set before this is called.
        return ServerIDSwap.sidsd.edirCheckButton;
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
     * Only removeEdir's result decides whether the precheck runs, because the removeLUM status is
     * logged and then overwritten. For example, removeLUM 1, removeEdir 0 and precheck 0 returns 0
     * and sends mail. If removeEdir returns 2, the precheck is skipped and 2 is returned without
     * mail.
     */
    @Override
    public int action() 
    {
        ServerIDSwap.getInstance();
        SwapMigTool swapMigTool = new SwapMigTool(ServerIDSwap.fwController);
        ServerIDSwap.getInstance();
        MigLogger migLogger = ServerIDSwap.fwController.getLogHandle();
        int returnVal = 0;
        migLogger.info("ServerIDSwap", "Prepartion",  "Starting eDirectory Preparation phase.....",false);
        returnVal = swapMigTool.removeLUM();
        MigrationMain.log.debug("Executed removeLUM "+returnVal);
        returnVal = swapMigTool.removeEdir();
        MigrationMain.log.debug("Executed removeEdir"+returnVal);
        if(returnVal == 0){
            returnVal = swapMigTool.executeMigedirPrecheck(true);
            MigrationMain.log.debug("Executed migedir Precheck"+returnVal);
        }
        if (returnVal == 0) {
            EmailNotificationListener.getInstance().sendSuccessMail("SERVERIDSWAP",TASKDESCRIPTION);
        }
            return returnVal;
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
      * Both message getters reload the bundle on each call and raise MissingResourceException for
      * a missing bundle or key.
      */
     @Override
     public String getMessage() {
             ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
             return bundle.getString("PRECHECK_MESSAGE");
     }
     

     @Override
     public String getIgnoreMessage() {
              ResourceBundle bundle = ResourceBundle.getBundle("com/novell/oes/migration/framework/gui/resources/messages/ServerIDSwapBundle");
             return bundle.getString("PRECHECK_IGNORE");
     }
     
     @Override
     public String getTaskName() {
              return  ServerIDSwapTasksEnum.EDIRCHECK.toString();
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
     * Reports no sub-tasks, matching the constructor's numberOfChildren of 0.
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
            * This step has no sub-task icons, so the state passed in is ignored.
            */
           @Override
           public void setSubTasksStateIcon(ServerIDSwapTasksStateEnum state)
           {
               //Do nothing.
           }

}

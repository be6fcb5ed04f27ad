package com.novell.oes.migration.framework.base;

/**
 * Exception thrown during the sending of email notification.
 */
public class SendMigrationMailException extends MigrationException {

    /**
     * As a MigrationException subclass, it is also caught by handlers written for
     * MigrationException.
     */
    public SendMigrationMailException(String exceptionMessage) {
        super(exceptionMessage);
    }

    public SendMigrationMailException() {
        super();
    }
}

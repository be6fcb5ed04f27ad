package com.novell.oes.migration.framework.base;

/**
 * Enum used to represent the email options of users
 *
 */

public enum EmailNotificationEnum {
    /**
     * Reordering these constants changes their ordinal() values.
     */
    SUCCESS,
    FAILURE,
    ERROR,
    SCHEDULE,
    TESTMAIL
}

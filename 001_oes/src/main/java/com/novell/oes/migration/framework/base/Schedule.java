/*
 * Holds one migration window as a start instant and a length in minutes. It converts to and from a
 * text form made of the start in epoch milliseconds, a colon and the minutes.
 */
package com.novell.oes.migration.framework.base;

import java.util.Date;

/**
 * Schedule Class
 * This class defined migration schedule object.
 * The migration schedule have two properties
 * <ul>
 * <li> start date
 * <li> duration
 * </ul>
 */
public class Schedule {
   
	private Date startDate;
	private int duration;
                
    /**
     * Parses the text form. For example, "1000:90" gives a start 1000 ms after the epoch and a
     * 90-minute duration. Input that does not split into exactly two colon-separated parts, or
     * that has a non-numeric part, raises MigrationException.
     */
    public Schedule(String sch) throws MigrationException {
        
    	this.startDate = null;
    	this.duration = 0;
    	
    	if (sch == null) throw new MigrationException("Schedule cannot be null.");
		        
        String[] schSplit = sch.split(":");
        
        if (schSplit.length != 2)
        	throw new MigrationException("Cannot parse given schedule: "+sch);
		
        try {
			startDate = new Date(Long.parseLong(schSplit[0]));
		} catch (NumberFormatException e) {
			throw new MigrationException("Cannot parse given start date, exception occurred."+e.getMessage());
		}
		
		try {
			duration = Integer.parseInt(schSplit[1]);
		} catch (NumberFormatException e) {
			throw new MigrationException("Cannot parse given duration, exception occurred."+e.getMessage());
		}
    
    }
        
    public Schedule ( Date date, int dur ) {
    	
    	startDate = date;
    	duration = dur;
    
    }

	public Date getStartDate() {
    return startDate;
    }
    
    public Date getEndDate() {
    	
    	// Duration is in minutes, so 90 adds 90*60*1000 = 5,400,000 ms. The 60L widens the product
    	// to long before it can overflow int. A null start date makes this throw.
    	Date endDate = new Date(startDate.getTime()+duration*60L*1000L);
    	
    	return endDate;
    }
	
	public int getDuration() {
		return duration;
	}
    
    public void setStartDate( Date date ) {
		startDate = date;
	}
	
	public void setDuration( int dur ) {
		duration = dur;
	}
	    
    public String toString() {
    	
    	// With no start date the text is ":90", which the parsing constructor rejects because the
    	// empty first part fails Long.parseLong.
    	String date="";
		
    	if(startDate!=null)
    		date = new Long(startDate.getTime()).toString();
    	
    	String dur = new Integer(duration).toString();
    	
    	return date+":"+dur;
    }
    
}

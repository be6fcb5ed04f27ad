/*
 * Keeps the migration schedules in one shared model, with at most one schedule per calendar day.
 * Each day is keyed by its midnight in milliseconds in the default time zone. Schedules are loaded
 * from and saved to the configuration model as an array under one global property. Each change to
 * a day is announced through firePropertyChange under the name "Schedule". A schedule with a
 * duration of zero or less acts as a removal for its day.
 */
package com.novell.oes.migration.framework.base;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class SchedulerModel extends AbstractModel {

	/**
	 * Keyed by getInitDate of the start date, so a second schedule on the same day replaces the
	 * first.
	 */
	private HashMap<Long,Schedule> scheduleMap = new HashMap<Long,Schedule>();
	private static SchedulerModel m_instance = new SchedulerModel();
	/**
	 * Shared by all getInitDate calls and reset from the given date on each call.
	 */
	private static final Calendar calendar = Calendar.getInstance();
	private static final String MIGRATION_SCHEDULE_ARRAY = "MIGRATION_SCHEDULE_ARRAY";	
	private SchedulerModel() {	}

    public static SchedulerModel getInstance() {
        return m_instance;
    }
    
    public void getFromMigConf() throws MigrationException {
    	MigrationMain.log.debug("SchedulerModel : getFromMigConf() - Loading schedule information.");
    	MigConfModel confModel = MigConfModel.getInstance();
    	// The property must hold a Schedule[] or be absent, because any other type makes this cast
    	// throw ClassCastException.
    	Schedule[] schArray = (Schedule[]) confModel.getGlobalProperty(MIGRATION_SCHEDULE_ARRAY);
    	    	
		if (schArray != null) {
			// The map is cleared only when an array was found, so when nothing is stored the
			// current schedules are kept.
			scheduleMap.clear();
			for (Schedule sch: schArray) {
				setSchedule(sch);
			}
		} else {
			MigrationMain.log.debug("SchedulerModel : getFromMigConf() - No schedule found.");
		}
		
    }
    
    public void storeInMigConf() {
    	
    	MigConfModel confModel = MigConfModel.getInstance();
    	Collection<Schedule> schCollection = scheduleMap.values();
    	Iterator itr= schCollection.iterator();
    	
    	// The array follows HashMap iteration order, not date order.
    	Schedule[] schArray = new Schedule[schCollection.size()];
    	
    	int i=0;
    	while(itr.hasNext()) {
    		schArray[i] = (Schedule)itr.next();
    		i++;
    	}
    	MigrationMain.log.debug("SchedulerModel : storeInMigConf() - Saving schedule, length is: "+schArray.length);
    	confModel.addGlobalProperty(MIGRATION_SCHEDULE_ARRAY, schArray);
    }
    
    public boolean isConfigured( Schedule sch ) {
    	
    	if ( sch != null )
    		return scheduleMap.containsKey(getInitDate(sch.getStartDate()));
    	else
    		return false;
    
    }
    
    public boolean isConfigured( Date d ) {
        
    	if ( d != null )
    		return scheduleMap.containsKey(new Long(getInitDate(d)));
    	else
    		return false;
    	    
    }
    
    /**
     * For example, 14:35 on a given day maps to 00:00:00.000 of that same day, so every time
     * within one day yields the same key.
     */
    private long getInitDate ( Date d ) {
    	    	
    	//set initial date with zero hours, minutes, second and milliseconds
    	
    	calendar.setTime(d);
    	calendar.set(Calendar.HOUR_OF_DAY, 0);
    	calendar.set(Calendar.MINUTE, 0);
    	calendar.set(Calendar.SECOND, 0);
    	calendar.set(Calendar.MILLISECOND, 0);
    	
    	return calendar.getTimeInMillis();
    	
    }
    
    public void setSchedule( Schedule sch ) {
    	
    	if ( sch != null ) {
    	
    		// A duration of 0 or less deletes the day's entry instead of storing it. The change is
    		// still fired with the schedule, so listeners can tell a removal by its duration.
    		if ( sch.getDuration() <= 0 )
    			scheduleMap.remove(new Long(getInitDate(sch.getStartDate())));
    		else
    			scheduleMap.put(new Long(getInitDate(sch.getStartDate())),sch);
   
    		firePropertyChange("Schedule", null, sch);
    	}
    }
    
    public Schedule getSchedule ( Date d ) {
        	
    	if ( d != null )
    		return scheduleMap.get(new Long(getInitDate(d)));
    	else
    		return null;
    	
    }
    
    /**
     * Adds one schedule per day for the given number of days, each one calendar day after the last. For
     * example, days 3 fills the start day and the next two. A null start, dur 0 or less, or days 0
     * or less does nothing.
     */
    public void setScheduleRange ( Date startDate, int dur, int days ) {
    	    	
    	if ( startDate != null && dur > 0 ) {
    		
    		while ( days>0 ) {
    			
    			setSchedule(new Schedule(startDate, dur));
    			   			
    			// Steps by calendar day rather than by a fixed 24 hours, so the time of day stays
    			// the same across a daylight-saving change.
    			Calendar next = Calendar.getInstance();
    			next.setTime(startDate);
    			next.add(Calendar.DAY_OF_MONTH, 1);
    			startDate = next.getTime();
    			
    			days--;
    		}
    		
    	}
    	
    }
    
    public Collection<Schedule> getAllSchedules() {
    	
    	// Returns the map's live values view, so later changes to the model show through it and
    	// removing an element from it removes that schedule from the model.
    	Collection<Schedule> schCollection = scheduleMap.values();
    	return schCollection;
    }
    
    public void clear() {
    	
    	Collection<Schedule> schCollection = scheduleMap.values();
    	
    	if (!schCollection.isEmpty()) {
    		
    		MigrationMain.log.debug("Total schedules count: "+schCollection.size());
    		
    		Iterator itr= schCollection.iterator();
    		while(itr.hasNext()) {
    			Schedule sch = (Schedule) itr.next();
    			// Durations are zeroed before each event is fired, so listeners see the same
    			// removal signal that setSchedule sends. The map is cleared once after the loop,
    			// not while iterating.
    			sch.setDuration(0);
    			
    			firePropertyChange("Schedule", null, sch);
    			MigrationMain.log.debug("Removing Schedule at "+sch.getStartDate().toString());
    		}
    		scheduleMap.clear();
    	}
    }

}

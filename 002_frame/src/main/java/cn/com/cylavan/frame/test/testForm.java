/*
 * Form bean whose ID, NAME, ADDRESS and DM_FLAG fields match the WZ_TEST columns. It moves values
 * between these fields and the form map, and it times one round trip. assembleToHM stamps
 * begintime and sends the values out. separateFromHM copies results back and stamps endtime.
 * getClong then gives the seconds between the two stamps.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.action.FrameForm;
import cn.com.cylavan.frame.utility.DateStyle;

import java.util.ArrayList;
import java.util.Calendar;

public class testForm extends FrameForm {
	private String ID;
	private String NAME;
	private String ADDRESS;
	private String DM_FLAG;
	private String reportId;

	private String clong;
	private String jls;
	/**
	 * Both stamps start as the construction time, so getClong gives about 0 until assembleToHM and
	 * separateFromHM have reset them.
	 */
	private String begintime = DateStyle.getSystemTime();
	private String endtime = DateStyle.getSystemTime();

	public void separateFromHM() {
		// Each value is copied only when the map holds it, so a missing key keeps the field's
		// earlier value instead of clearing it.
		if ( (String) getFormHM().get( "jls" ) != null )
			setJls( (String) getFormHM().get( "jls" ) );

		if ( (String) getFormHM().get( "ID" ) != null )
			setID( (String) getFormHM().get( "ID" ) );
		if ( (String) getFormHM().get( "NAME" ) != null )
			setNAME( (String) getFormHM().get( "NAME" ) );
		if ( (String) getFormHM().get( "ADDRESS" ) != null )
			setADDRESS( (String) getFormHM().get( "ADDRESS" ) );
		ArrayList retlist = (ArrayList) getFormHM().get( "retlist" );
		if ( retlist != null ) {
			// A retlist, such as the one test004 stores, replaces the list form's contents;
			// without one this method leaves the list form untouched.
			getListForm().setList( retlist );
		}
		setEndtime( DateStyle.getSystemTime() );
	}

	public void assembleToHM() {
		setBegintime( DateStyle.getSystemTime() );
		// A supplied ID is kept only when DM_FLAG is 1 and the ID is not blank. Otherwise the ID
		// becomes characters 17 to 19 of the system time, the seconds, for example 45 from a time
		// ending in :45.
		if ( getDM_FLAG() != null && getDM_FLAG().trim().equals( "1" ) ) {
			if ( getID() != null && !getID().trim().equals( "" ) )
				getFormHM().put( "ID", getID() );
			else {
				setID( DateStyle.getSystemTime().substring( 17, 19 ) );
				getFormHM().put( "ID", getID() );
			}
		}
		else {
			setID( DateStyle.getSystemTime().substring( 17, 19 ) );
			getFormHM().put( "ID", getID() );
		}
		getFormHM().put( "NAME", getNAME() );
		// The map's ADDRESS is always the current system time, whatever the ADDRESS field holds.
		getFormHM().put( "ADDRESS", DateStyle.getSystemTime() );
		getFormHM().put( "reportId", getReportId() );
	}

	public static void main( String[] args ) {
		new testForm();
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS( String ADDRESS ) {
		this.ADDRESS = ADDRESS;
	}

	public String getID() {
		return ID;
	}

	public void setID( String ID ) {
		this.ID = ID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME( String NAME ) {
		this.NAME = NAME;
	}

	public String getDM_FLAG() {
		return DM_FLAG;
	}

	public void setDM_FLAG( String DM_FLAG ) {
		this.DM_FLAG = DM_FLAG;
	}

	/**
	 * Parses both stamps by fixed positions as yyyy-MM-dd HH:mm:ss, lowering the month by one
	 * because Calendar counts months from zero. It returns the difference in whole seconds as a
	 * string, so 10:00:05 to 10:01:07 on the same day gives 62. The clong field is not read here.
	 * A shorter or differently laid-out stamp makes substring or parseInt throw.
	 */
	public String getClong() {
		Calendar c1 = Calendar.getInstance();
		int c1year = Integer.parseInt( begintime.substring( 0, 4 ) );
		int c1month = Integer.parseInt( begintime.substring( 5, 7 ) );
		int c1day = Integer.parseInt( begintime.substring( 8, 10 ) );
		int c1hour = Integer.parseInt( begintime.substring( 11, 13 ) );
		int c1minute = Integer.parseInt( begintime.substring( 14, 16 ) );
		int c1second = Integer.parseInt( begintime.substring( 17, 19 ) );
		c1.set( c1year, c1month - 1, c1day, c1hour, c1minute, c1second );

		Calendar c2 = Calendar.getInstance();
		int c2year = Integer.parseInt( endtime.substring( 0, 4 ) );
		int c2month = Integer.parseInt( endtime.substring( 5, 7 ) );
		int c2day = Integer.parseInt( endtime.substring( 8, 10 ) );
		int c2hour = Integer.parseInt( endtime.substring( 11, 13 ) );
		int c2minute = Integer.parseInt( endtime.substring( 14, 16 ) );
		int c2second = Integer.parseInt( endtime.substring( 17, 19 ) );
		c2.set( c2year, c2month - 1, c2day, c2hour, c2minute, c2second );

		long ll = ( c2.getTime().getTime() - c1.getTime().getTime() ) / 1000;
		return Long.toString( ll );
	}

	public String getBegintime() {
		return begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getJls() {
		return jls;
	}

	public void setClong( String clong ) {
		this.clong = clong;
	}

	public void setBegintime( String begintime ) {
		this.begintime = begintime;
	}

	public void setEndtime( String endtime ) {
		this.endtime = endtime;
	}

	public void setJls( String jls ) {
		this.jls = jls;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId( String reportId ) {
		this.reportId = reportId;
	}
}

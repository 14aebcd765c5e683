/*
 * Holds one talk post parsed from JSON and turns it into display text. getContent flattens the
 * body to one line. getContentDate shifts the creation timestamp by the device's zone offset, then
 * picks a relative or absolute label from the elapsed seconds and the distance in calendar days.
 * The list parser sets listType.
 */
package com.callalin.handsplus.struct;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NHPPlayTalkInfo {
	private long talkNo;
	private String writerName;
	private String content;
	private int reportCount;
	private String createDate;
	private String modifiedDate;
	private boolean isOwner;
	private int listType;

	public void setListType(int listType) { this.listType = listType;}
	public int getListType() { return this.listType;}
	public long getTalkNo() {
		return talkNo;
	}
	public void setTalkNo(long talkNo) {
		this.talkNo = talkNo;
	}
	public String getWriterName() {
		return writerName;
	}
	public void setWriterName(String writerName) {
		this.writerName = writerName;
	}
	public String getContent() {
		// Trims the text, turns runs of line breaks into single spaces and squeezes repeated
		// spaces, then stores the result back. Content of "a", two line breaks, "b", then three
		// spaces and "c" becomes "a b c". Null or empty content is returned unchanged.
		if (!TextUtils.isEmpty(content)) {
			content = content.trim().replaceAll("\n+", "\n").replaceAll("\n"," ").replaceAll(" +", " ");
		}
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getReportCount() {
		return reportCount;
	}
	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}
	
	public String getContentDate() {
				DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date contentDate=null;
		try {
			contentDate = dateFormat.parse(DateStringToDateFormat2(createDate,"yyyyMMddHHmmss") ) ;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// If parsing fails, the raw server string is returned in place of a label.
		if(contentDate == null){
			return createDate;
		}
		return formatTimeString(contentDate);
	}
	
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public boolean getIsOwner() {
		return isOwner;
	}
	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}
	
	
	private String DateStringToDateFormat2(String strDate,String format)
	{
		//날짜형식을 맞춰야 한다.
		SimpleDateFormat dd = new SimpleDateFormat(format);
		Date fmtDate = null;
		try
		{
			fmtDate = strDate == null ? null : dd.parse(strDate);
		}
		catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		try
		{
			cal.setTime(fmtDate);
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}

		// Adds the zone offset in whole hours only: a UTC+9 zone adds 9 hours, and a +5:30 zone
		// adds 5.
		cal.add(Calendar.HOUR, cal.get(Calendar.ZONE_OFFSET)/(60*60*1000));
		return dd.format(cal.getTime());
	}
	

	private String formatTimeString(Date contentDate) {
		String result = null;
		
		Date nowDate = new Date();
		
		// 밀리세컨드를 1000으로 나눠야 합니다
		long time_sec = (System.currentTimeMillis() - contentDate.getTime()) / 1000;

		long diff_content_day = 0;
		SimpleDateFormat sdf = null;
		try {
						sdf = new SimpleDateFormat("yyyyMMdd");

			String curYYYYY = sdf.format(nowDate);
			String contentDay = sdf.format(contentDate);

						Date cur_date = sdf.parse(curYYYYY);
			Date content_date = sdf.parse(contentDay);

						long diff = cur_date.getTime() - content_date.getTime();

						// Counts whole days between the two dates cut to midnight, so 23:50
						// yesterday against 00:10 today counts as 1.
						diff_content_day = diff / 1000 / 60 / 60 / 24;

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (diff_content_day <= 0) {
						// On the same day, 9000 seconds elapsed is 150 minutes, which is not under
						// 60, so the label becomes 2 hours ago. A future time gives negative
						// seconds and falls into the just-now label.
						if (time_sec < 60)
				result = "방금";
			else if (time_sec / 60 < 60)
				result = time_sec / 60 + "분전";
			else if (time_sec / 60 / 60 < 24)
				result = time_sec / 60 / 60 + "시간전";
			else {
				result = null;
			}

		} else if (diff_content_day <= 1) {
			// A date one calendar day back gets the yesterday prefix and an AM/PM time. Older
			// dates show the full date and time.
			sdf = new SimpleDateFormat("a h:mm");
			result = "어제 " + sdf.format(contentDate);
		} else {
			sdf = new SimpleDateFormat("yyyy.MM.dd a h:mm");
			result = sdf.format(contentDate);
		}

		return result;
	}
}
